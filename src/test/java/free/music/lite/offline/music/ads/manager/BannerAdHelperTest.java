package free.music.lite.offline.music.ads.manager;

import static free.music.lite.offline.music.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.splash.LiteSplashActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * No ad ever loads here (the ads stand-in fails every load): the splash asks for its interstitial
 * and, when that fails, still opens the main page on its timer.
 */
@RunWith(StandInRunner.class)
public class BannerAdHelperTest {

    @Test
    public void splashOpensTheMainPageWhenItsInterstitialFails() {
        // Not the first run, and the server's rate (control/music, stored by PreloadService) asks
        // for the splash interstitial every time.
        PrefUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        PrefUtils.put("splash_inner_times_rate", 1f);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        LiteSplashActivity splash = Robolectric.buildActivity(LiteSplashActivity.class, launch).setup().get();
        idle(4500);
        BaseAd ad = AdManager.getInstance().getAd(R.array.splash_intervatial_nonlike_ad_ids);
        assertNotNull(ad);
        assertFalse(ad.isLoaded());

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
