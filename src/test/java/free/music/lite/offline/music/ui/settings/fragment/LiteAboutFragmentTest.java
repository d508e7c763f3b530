/*
 * Installs a store app and stores latest version 2, then opens About from the drawer. It checks
 * that the version text matches the package's versionName and that the "new" dot shows. It then
 * clicks the update, share, score and privacy entries in turn and reads each started intent from
 * the shadow application. Each read comes right after its click, since getNextStartedActivity
 * takes the started intents one at a time in order.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.installApp;
import static free.music.lite.offline.music.TestApp.mainPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's About: the version, the "new" dot while the server names a newer version, and the
 * store, share and document links it opens.
 */
@RunWith(StandInRunner.class)
public class LiteAboutFragmentTest {

    @Test
    public void showsTheVersionAndOpensItsLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installing this package gives the update intent a store activity to resolve to, which
        // the component check below expects.
        installApp("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // As PreloadService's INIT_APPLICATION stores update/music's latest version (PreloadServiceTest).
        PrefUtils.putInt(DataManager.KEY_LATEST_VERSION, 2);
        LiteMainActivity activity = mainPage();
        assertTrue(clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.about_us_lite)));
        idle(1000);
        View about = activity.getSupportFragmentManager().findFragmentByTag(LiteAboutFragment.class.getName()).getView();

        // The version label is the word Version plus the package's versionName, which the next
        // line confirms is 1.0.5.
        assertEquals("Version 1.0.5", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("1.0.5", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        // With the latest version stored as 2, the dot is expected to be visible.
        assertTrue(about.findViewById(R.id.tvNew).isShown());

        about.findViewById(R.id.update).performClick();
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), update.getDataString());
        // The update intent is pinned to the store app's package, not left to a chooser.
        assertEquals("com.android.vending", update.getComponent().getPackageName());

        about.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share opens a chooser; the real share intent rides inside it as EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The full share text is compared exactly, link included.
        assertEquals("Listen to free music with this app: https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare",
                share.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.score).performClick();
        // Score opens the store's web details page for this package rather than a market URI.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        about.findViewById(R.id.privacy).performClick();
        // Only the file name of the privacy document is checked, not the whole address.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("PrivacyPolicy.txt"));
    }
}
