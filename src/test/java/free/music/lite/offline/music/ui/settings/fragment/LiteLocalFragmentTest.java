package free.music.lite.offline.music.ui.settings.fragment;

import static free.music.lite.offline.music.HostMediaStore.song;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.fragment.LiteLocalMusicActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local songs reach the library from the device's media store: once at the storage grant on the
 * main page, and again from the rescan screen that the local songs header opens.
 */
@RunWith(StandInRunner.class)
public class LiteLocalFragmentTest {

    @Test
    public void storageGrantScansTheMediaStoreAndARescanFindsTheNewSong() throws Exception {
        // On the device: two songs and a 5 s ringtone, which the scan leaves out.
        HostMediaStore.install(song(11, "Alpha", "Ann", 5, 180_000), song(12, "Beta", "Bob", 6, 200_000),
                song(13, "Ring", "Bob", 6, 5_000));
        LiteMainActivity activity = TestApp.mainPage();

        // The main page asks for storage; the user allows it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        HostMediaStore.allowStorage(activity);
        TestApp.waitFor(() -> storedSongs().size() == 2);
        assertEquals(Arrays.asList("Alpha by 5", "Beta by 6"), storedSongs());

        // Music store tab → Local music: the songs tab counts them.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestApp.idle(500);
        activity.findViewById(R.id.play_list_local).performClick();
        TestApp.idle(1000);
        Fragment local = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalMusicActivity.class.getName());
        TestApp.waitFor(() -> text(local, R.id.tv_count).equals("2 songs"));
        assertEquals("2 songs", text(local, R.id.tv_count));

        // A new song is on the device; the header's scan button opens the rescan screen.
        HostMediaStore.install(song(11, "Alpha", "Ann", 5, 180_000), song(12, "Beta", "Bob", 6, 200_000),
                song(13, "Ring", "Bob", 6, 5_000), song(14, "Gamma", "Ann", 5, 240_000));
        local.getView().findViewById(R.id.local_scan).performClick();
        TestApp.idle(500);
        Fragment scan = activity.getSupportFragmentManager().findFragmentByTag(LiteLocalFragment.class.getName());
        // The scan gives the media scanner 5 s before it reads the media store, while the screen
        // animates for 13 s; the main looper waits in real time until the new song is stored.
        for (long end = System.currentTimeMillis() + 20000; storedSongs().size() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        TestApp.idle(14000);
        assertEquals("1 songs", text(scan, R.id.tv_scan_status));
        assertEquals(Arrays.asList("Alpha by 5", "Beta by 6", "Gamma by 5"), storedSongs());

        // Back on the songs tab, the new song is counted.
        scan.getView().findViewById(R.id.tv_cancel).performClick();
        TestApp.waitFor(() -> text(local, R.id.tv_count).equals("3 songs"));
        assertEquals("3 songs", text(local, R.id.tv_count));
    }

    private static List<String> storedSongs() {
        List<String> songs = new ArrayList<>();
        for (Music music : DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
                .orderAsc(MusicDao.Properties.MusicId).list()) {
            songs.add(music.getTitle() + " by " + music.getArtistId());
        }
        return songs;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
