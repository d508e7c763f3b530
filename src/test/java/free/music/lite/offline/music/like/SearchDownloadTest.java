/*
 * Walks the search page to a SoundCloud result, presses that row's download button and waits for
 * the download to land. Host state is set up inline as in LikeManagerDownloadTest: granted
 * permissions, an active Wi-Fi network, external storage with free blocks, and FileDownloader's
 * service bound in-process. Downloads are switched on before the main page is built. The search is
 * entered from the main page, the query is typed into the search page and submitted with its own
 * button, and the results list is read from the first child fragment of LiteSearchFragment.
 * Success needs both a non-empty downloaded list and the row's button turning selected.
 */
package free.music.lite.offline.music.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.repository.LikeRepository;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchFragment;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download button of a search result row: the search list (SearchAdapter on BaseQuickAdapter,
 * under its SoundCloud header) hands the button's click to the search page, which stores the track
 * and downloads it from the stand-in SoundCloud stream; the row then shows it as downloaded.
 */
@RunWith(StandInRunner.class)
public class SearchDownloadTest {

    @Test
    public void downloadButtonOfASearchResultDownloadsTheTrack() {
        // The host's part: permissions granted at install and by the user, Wi-Fi up, storage with
        // room, and FileDownloader's service answering the bind in this process.
        Application app = RuntimeEnvironment.getApplication();
        // Both the network-state and the storage-write permissions are granted before any page is
        // built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The same in-process binding as in LikeManagerDownloadTest: the service's binder is
        // registered for its component, so FileDownloader's bind returns it.
        Class<FileDownloadService.SeparateProcessService> serviceClass = FileDownloadService.SeparateProcessService.class;
        IBinder binder = Robolectric.setupService(serviceClass).onBind(new Intent(app, serviceClass));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), binder);
        // Downloads are on, as the shield config's answer turns them on.
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);

        LiteMainActivity activity = TestApp.mainPage();
        // The main page's search button opens the search page, which is found below by its class
        // name used as the fragment tag.
        activity.findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);
        LiteSearchActivity search = (LiteSearchActivity) activity.getSupportFragmentManager()
                .findFragmentByTag(LiteSearchActivity.class.getName());
        ((TextView) search.getView().findViewById(R.id.search_et)).setText("night market");
        // The search page's own button with the same id submits the typed query.
        search.getView().findViewById(R.id.search_item_btn).performClick();
        TestApp.idle(500);
        // The results list lives two fragment levels down: LiteSearchFragment inside the search
        // page, then that fragment's first child fragment.
        RecyclerView results = search.getChildFragmentManager().findFragmentByTag(LiteSearchFragment.class.getName())
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // Row 0 is the header, so the wait needs at least two children and a title view in row 1
        // before any row is read.
        TestApp.waitFor(() -> results.getChildCount() > 1 && results.getChildAt(1).findViewById(R.id.tvName) != null);

        // The header row, then the track's row with its download button.
        assertEquals("SoundCloud results", ((TextView) results.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        View row = results.getChildAt(1);
        assertEquals("Night Market", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        View download = row.findViewById(R.id.iv_anim);
        // Before the click the button is visible and not selected; its selected state is what
        // marks the row as downloaded.
        assertTrue(download.isShown() && !download.isSelected());
        download.performClick();

        LikeRepository downloads = new LikeRepository();
        // Both conditions are needed: the stored download alone does not show that the row was
        // refreshed, and the selected button alone does not show that the track was stored.
        TestApp.waitFor(() -> !downloads.loadLikedMusic(true).toBlocking().single().isEmpty()
                && results.getChildAt(1).findViewById(R.id.iv_anim).isSelected());
        List<Music> downloaded = downloads.loadLikedMusic(true).toBlocking().single();
        assertEquals(1, downloaded.size());
        assertEquals("Night Market", downloaded.get(0).getTitle());
        // A non-zero length shows that bytes were written to the path the entity reports.
        assertTrue(new File(downloaded.get(0).getDownloadPath()).length() > 0);
        assertTrue(results.getChildAt(1).findViewById(R.id.iv_anim).isSelected());
    }
}
