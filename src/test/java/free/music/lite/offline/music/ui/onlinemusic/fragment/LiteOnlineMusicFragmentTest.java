package free.music.lite.offline.music.ui.onlinemusic.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The online tab of the main page: the sections of the app API's music list in the app's order,
 * with "Made for you" made from the custom mix and the last genre; a card opens its playlist.
 */
@RunWith(StandInRunner.class)
public class LiteOnlineMusicFragmentTest {

    @Test
    public void sectionsShowInTheirOrderAndACardOpensItsPlaylist() {
        LiteMainActivity activity = TestApp.mainPage();
        RecyclerView sections = activity.findViewById(R.id.online_recyclerView);
        assertTrue(waitFor(() -> sections.getAdapter().getItemCount() > 0));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            idle(100);
            collect(sections, shown);
        }
        // The server gives "Top playlists" (Charts) and "Moods" (Genres: Calm, Drive).
        assertEquals("[Made for you, Your mix, Drive, Top playlists, Charts, Moods, >, Calm]", shown.toString());

        sections.scrollToPosition(0);
        idle(100);
        // "Your mix" shows the app's own cover (an asset), not the placeholder of a failed load.
        ImageView mix = (ImageView) ((View) findText(sections, "Your mix").getParent()).findViewById(R.id.music_img);
        assertTrue(waitFor(() -> shadowOf(mix.getDrawable()).getCreatedFromResId() != R.mipmap.img_secound_default_img_lite));
        assertTrue(clickText(sections, "Drive"));
        idle(500);
        View page = activity.getSupportFragmentManager().findFragmentByTag(LiteYoutubePlayListFragment.class.getName()).getView();
        ViewGroup videos = page.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> videos.getChildCount() == 3));
        List<String> titles = new ArrayList<>();
        collect(videos, titles);
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Night Drive", "City Lights", "Desert Winds")));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that show under the view, in order, each once. */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && !texts.contains(text)) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
