/*
 * Runs the YouTube playlist import from the store tab. The static HostPlayServices.picked decides
 * what the account pick returns. The first test follows the whole path: the button, the playlist
 * dialog, the import, the saved OnlinePlayList row, back to the tab, and opening and playing the
 * list. The second sets picked to null and checks that the account chooser was started, no dialog
 * is left showing and nothing is saved, and that a second tap starts the chooser again. Both tests
 * reach the tab through storeTab().
 */
package free.music.lite.offline.music.ui.onlinemusic.youtube;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.HostPlayServices;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/**
 * "Import YouTube playlists" from the music-store tab, on a host with Google Play services and a
 * Google account: the account the user picks is asked for its own playlists, the ones the user
 * chooses are saved as imported playlists, listed on the tab, and open and play.
 */
@RunWith(StandInRunner.class)
public class YouTubeImportManagerTest {

    @Test
    public void importsAChosenPlaylistThatShowsOnTheStoreTabAndPlays() {
        PrefUtils.putBoolean("USE_IN_APP_PLAYER", true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 100));
        PlayService service = TestApp.playService();
        LiteMainActivity activity = storeTab();
        RecyclerView store = activity.findViewById(R.id.rvSongs);
        // The import button is a row inside the store list, so it is found through rvSongs.
        store.findViewById(R.id.import_youtube_playlist).performClick();

        // The account is picked; the user's playlists are offered; the user picks "Road Trip".
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(clickText(dialog, "Road Trip"));
        // replaceAll strips every non-digit, so a label such as "Selected: 1" reads "1" whatever
        // its wording.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_count)).getText().toString().replaceAll("\\D", ""));
        dialog.findViewById(R.id.btn_import).performClick();

        // imported() loads all rows, so a size of exactly 1 means only the chosen playlist was
        // saved.
        assertTrue(waitFor(() -> imported().size() == 1));
        OnlinePlayList saved = imported().get(0);
        assertEquals("Road Trip", saved.getPlayListName());
        assertEquals(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT, saved.getPlayListType());
        // The saved address is the playlist's YouTube id, and its type marks it as imported.
        assertEquals("PLmineRoadTrip", saved.getOnlineAddress());

        // The import opened the list; back on the tab it is listed, opens and plays.
        idle(500);
        // The import opened the list page, and back pops it to reveal the tab.
        activity.onBackPressed();
        idle(500);
        assertTrue(waitFor(() -> clickText(store, "Road Trip")));
        idle(500);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The page just opened is the last fragment in the manager.
        View page = fragments.get(fragments.size() - 1).getView();
        // The count label is polled because it changes once the playlist's tracks have loaded.
        assertTrue(waitFor(() -> "4 songs".contentEquals(((TextView) page.findViewById(R.id.tv_music_count)).getText())));
        page.findViewById(R.id.floating_bar).performClick();
        assertTrue(waitFor(service::isPlaying));
        assertEquals("Night Drive", service.getCurrentMusic().getTitle());
        assertEquals(4, service.getQueue().size());
    }

    @Test
    public void noAccountPickedImportsNothingAndTheRowStartsAgain() {
        // With no account picked, the flow must stop after the chooser.
        HostPlayServices.picked = null;
        LiteMainActivity activity = storeTab();
        View button = activity.findViewById(R.id.rvSongs).findViewById(R.id.import_youtube_playlist);
        button.performClick();
        idle(1000);
        // getNextStartedActivity removes the intent it returns, so the read on the second tap must
        // see a new chooser intent.
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", shadowOf(activity).getNextStartedActivity().getAction());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever shown, or one was shown and then closed.
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals(0, imported().size());

        button.performClick();
        idle(500);
        assertEquals("com.google.android.gms.common.account.CHOOSE_ACCOUNT", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The main page on its music-store tab, the user having allowed the app to see the accounts. */
    private static LiteMainActivity storeTab() {
        // Granted before the main page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        LiteMainActivity activity = TestApp.mainPage();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle(500);
        assertTrue(waitFor(() -> activity.findViewById(R.id.rvSongs).findViewById(R.id.import_youtube_playlist) != null));
        return activity;
    }

    /**
     * Reads every saved online playlist without filtering by type.
     */
    private static List<OnlinePlayList> imported() {
        return DaoManager.getInstance().getSession().getOnlinePlayListDao().loadAll();
    }
}
