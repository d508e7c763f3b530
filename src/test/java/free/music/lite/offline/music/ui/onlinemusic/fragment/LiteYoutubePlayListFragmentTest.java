/*
 * Opens the first playlist of the featured "Charts" row, "Top Hits", and uses the three actions
 * above its video list in order: play all, favourite and download all. Each step is checked
 * against state outside the page: the PlayService queue, the OnlinePlayList table, and the
 * download page pushed as a fragment. Preferences, media info and the storage permission are all
 * set before the main page is built.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.activity.LitePlayListLikeAllActivity;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/**
 * The page of a server playlist: its videos from the YouTube Data API, played all in the app, kept
 * as a favourite, and handed on to download-all.
 */
@RunWith(StandInRunner.class)
public class LiteYoutubePlayListFragmentTest {

    @Test
    public void playlistPagePlaysAllFavouritesAndDownloadsAll() {
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        // Downloads are switched on under DataManager's key for the download-all step at the end.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        // Granting the permission on the application makes its permission checks report granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayService service = TestApp.playService();
        LiteMainActivity activity = TestApp.mainPage();

        // The featured "Charts" opens its first playlist, "Top Hits".
        assertTrue(waitFor(() -> clickText(activity.findViewById(R.id.online_recyclerView), "Charts")));
        idle(500);
        View page = page(activity, LiteYoutubePlayListFragment.class);
        RecyclerView videos = page.findViewById(R.id.recyclerView);
        // Four videos, and a native ad's row at index 3.
        assertTrue(waitFor(() -> videos.getAdapter().getItemCount() == 5));
        // The first row's title is read from the page, so the play check does not hard-code it.
        String first = ((TextView) videos.getChildAt(0).findViewById(R.id.yt_title)).getText().toString();
        // The action buttons share a parent with shuffle_text, so they are looked up inside that
        // parent only.
        View actions = (View) page.findViewById(R.id.shuffle_text).getParent();

        actions.findViewById(R.id.floating_bar).performClick();
        assertTrue(waitFor(service::isPlaying));
        // Four, because of the five items only the ad row is not queued.
        assertEquals(4, service.getQueue().size());
        assertEquals(first, service.getCurrentMusic().getTitle());

        actions.findViewById(R.id.add_favorite).performClick();
        // The favourite is saved asynchronously, so the table is polled until a row appears.
        assertTrue(waitFor(() -> !favourites().isEmpty()));
        OnlinePlayList favourite = favourites().get(0);
        assertEquals("Top Hits", favourite.getDisPlayNameLiteMethod());
        // The playlist's server id is stored as the string "101".
        assertEquals("101", favourite.getOnlineAddress());
        assertTrue(actions.findViewById(R.id.add_favorite).isSelected());

        actions.findViewById(R.id.floating_download).performClick();
        idle(500);
        // The download page's adapter may be set after the page opens, so null is checked first;
        // its four items match the four queued videos.
        RecyclerView downloads = page(activity, LitePlayListLikeAllActivity.class).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> downloads.getAdapter() != null && downloads.getAdapter().getItemCount() == 4));
    }

    /**
     * Loads every row of the table, not only this playlist's.
     */
    private static List<OnlinePlayList> favourites() {
        return DaoManager.getInstance().getSession().getOnlinePlayListDao().loadAll();
    }

    /**
     * Finds a fragment by the tag of its class name and returns its view; a missing tag gives a
     * NullPointerException.
     */
    private static View page(LiteMainActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }
}
