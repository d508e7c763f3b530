package free.music.lite.offline.music.ui.onlinemusic.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.activity.LiteLikeActivity;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Import YouTube playlists" on the downloads screen, on a host without Google Play services (the
 * sign-in service is not part of this build): the import stops at the services check with the
 * services' error dialog, imports nothing, and can be started again.
 */
@RunWith(StandInRunner.class)
public class YouTubeImportManagerTest {

    @Test
    public void importWithoutPlayServicesShowsTheServicesDialogAndImportsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        PrefUtils.putBoolean(DataManager.KEY_DOWN_ENABLE, true);
        // One downloaded song, so the downloads list shows its import row.
        Music music = new Music();
        music.setMusicType(Music.MusicType.SOUND_CLOUD);
        music.setTitle("Night Swim");
        music.setDownloaded(true);
        DaoManager.getInstance().getSession().getMusicDao().insert(music);

        LiteMainActivity activity = TestApp.mainPage();
        activity.findViewById(R.id.gift_item_btn).performClick();
        TestApp.idle(500);
        View like = activity.getSupportFragmentManager().findFragmentByTag(LiteLikeActivity.class.getName()).getView();
        View importRow = like.findViewById(R.id.import_youtube);
        TestApp.waitFor(importRow::isShown);
        importRow.performClick();
        TestApp.idle(500);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(com.google.android.gms.base.R.string.common_google_play_services_unsupported_text,
                app.getString(R.string.app_name)), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(PrefUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false));
        assertEquals(0, DaoManager.getInstance().getSession().getOnlinePlayListDao().count());
        assertTrue(importRow.isShown());

        // The import is over, so the row starts it again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        importRow.performClick();
        TestApp.idle(500);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
