/*
 * Covers the downloads page in three steps, against two songs that downloaded writes straight into
 * the database and onto disk. It first opens the page from the store tab's download entry and
 * checks its title, goes back, then opens it again from the main page and checks the list and its
 * count. The manage page then deletes the first song through the confirm dialog, and the list, the
 * count and the file on disk must all show the deletion. Last, the page's search filters by
 * keyword, and a tap plays the match from the file downloaded wrote.
 */
package free.music.lite.offline.music.like.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.fragment.LiteMusicSearchActivity;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloads screen, opened by the store tab's "Download" and the main page's download button:
 * it lists the downloaded songs, its manage screen deletes a selected one, and its search finds a
 * song by keyword and plays it from its file.
 */
@RunWith(StandInRunner.class)
public class LiteLikeActivityTest {

    @Test
    public void downloadsScreenListsManagesAndSearchesDownloadedSongs() throws Exception {
        // Each media source reports a three-minute duration (180000 ms) and becomes prepared after
        // 100 ms, so the tapped song can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();
        // Both songs exist before the main page is built, so the first load of the downloads list
        // already sees them.
        File swim = downloaded("Night Swim");
        File boats = downloaded("Paper Boats");
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);

        LiteMainActivity activity = TestApp.mainPage();
        // The store tab's "Download" opens the page under the downloads' own name.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        View store = activity.findViewById(R.id.rvSongs);
        // The store list fills asynchronously, so the download entry is clicked only once it has
        // been bound.
        assertTrue(TestApp.waitFor(() -> store.findViewById(R.id.play_list_dl) != null));
        store.findViewById(R.id.play_list_dl).performClick();
        TestApp.idle(500);
        View page = activity.getSupportFragmentManager().findFragmentByTag(LiteLikeActivity.class.getName()).getView();
        assertEquals("Downloads", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // Back returns to the main page, so the second route starts from there.
        activity.onBackPressed();
        TestApp.idle(500);

        activity.findViewById(R.id.gift_item_btn).performClick();
        TestApp.idle(500);
        View like = activity.getSupportFragmentManager().findFragmentByTag(LiteLikeActivity.class.getName()).getView();
        // titles skips children without a tvName, so only song rows count; two are expected, in
        // insertion order.
        TestApp.waitFor(() -> titles(like.findViewById(R.id.recyclerView), R.id.tvName).size() == 2);
        assertEquals("[Night Swim, Paper Boats]", titles(like.findViewById(R.id.recyclerView), R.id.tvName).toString());
        // The play-all label counts the listed songs, 2 here.
        assertEquals("Play all (2)", ((TextView) like.findViewById(R.id.tv_count)).getText().toString());

        // Manage: select the first song, delete it and confirm.
        like.findViewById(R.id.iv_manager).performClick();
        TestApp.idle(500);
        View manager = activity.getSupportFragmentManager().findFragmentByTag(LiteLikeManagerActivity.class.getName()).getView();
        // The manage list shows both songs before one is selected.
        TestApp.waitFor(() -> ((ViewGroup) manager.findViewById(R.id.add_music_list)).getChildCount() == 2);
        ((ViewGroup) manager.findViewById(R.id.add_music_list)).getChildAt(0).performClick();
        // One 1024-byte song is reported as 1.02 kB: 1024 / 1000 = 1.024, shown to two decimals.
        assertEquals("1 songs selected (1.02 kB)", ((TextView) manager.findViewById(R.id.tv_selected)).getText().toString());
        manager.findViewById(R.id.delete_selected).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> titles(like.findViewById(R.id.recyclerView), R.id.tvName).size() == 1);
        assertEquals("[Paper Boats]", titles(like.findViewById(R.id.recyclerView), R.id.tvName).toString());
        assertEquals("Play all (1)", ((TextView) like.findViewById(R.id.tv_count)).getText().toString());
        // The delete removes the song's file from disk, not only its row.
        assertFalse(swim.exists());

        // Search within the downloads, then play the song found.
        like.findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag(LiteMusicSearchActivity.class.getName());
        ((TextView) search.getView().findViewById(R.id.search_et)).setText("boats");
        TestApp.waitFor(() -> titles(search.getView().findViewById(R.id.rvSongs), R.id.tvName).size() == 1);
        assertEquals("[Paper Boats]", titles(search.getView().findViewById(R.id.rvSongs), R.id.tvName).toString());
        ((ViewGroup) search.getView().findViewById(R.id.rvSongs)).getChildAt(0).performClick();
        TestApp.waitFor(service::isPlaying);
        assertEquals("Paper Boats", service.getCurrentMusic().getTitle());
        // getMusicPlayPath(activity) must equal the file that downloaded wrote, which shows the
        // song plays from disk rather than from its http path.
        assertEquals(boats.getPath(), service.getCurrentMusic().getMusicPlayPath(activity));
    }

    /** A SoundCloud song as a finished download leaves it: its file, and its row marked downloaded. */
    private static File downloaded(String title) throws Exception {
        Music music = new Music();
        music.setMusicType(Music.MusicType.SOUND_CLOUD);
        music.setTitle(title);
        // The path is only an http address in SoundCloud form; playback is expected to use the
        // file instead, as the last assertion of the test checks.
        music.setPath("http://127.0.0.1:1/stream");
        music.setDownloaded(true);
        // 1024 matches the bytes written below and is the size the manage page reports.
        music.setFileSize(1024);
        // The path is taken from the entity once its type, title and path are set, and that same
        // entity is inserted below, so the stored row and the file agree.
        File file = new File(music.getDownloadPath());
        // mkdirs creates the download folder if it does not yet exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        DaoManager.getInstance().getSession().getMusicDao().insert(music);
        return file;
    }

    /**
     * Collects the text of titleId from each child of list, in child order; children without that
     * view, such as headers, are skipped, and an empty list gives an empty result.
     */
    private static List<String> titles(ViewGroup list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(titleId);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
