package free.music.lite.offline.music.util;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.installApp;
import static free.music.lite.offline.music.TestApp.mainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Feedback and rating: the drawer's Feedback writes a mail to the feedback address, and the rate
 * prompt, once due, sends the user to the store page or to a feedback mail.
 */
@RunWith(StandInRunner.class)
public class DialogHelperTest {

    @Test
    public void feedbackMailAndRatePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        installApp("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // The server's rating switch is on and the user has played and liked enough.
        PrefUtils.putBoolean("score_switch", true);
        PrefUtils.putInt(DataManager.KEY_SCORE_COUNT, 10);
        LiteMainActivity activity = mainPage();

        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());
        assertTrue(DataManager.isScoreAlreadyGiven());
        assertFalse(DataManager.shouldShowScoreDialog());

        assertTrue(clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.feedback)));
        idle(100);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }
}
