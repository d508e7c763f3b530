/*
 * Drives the drawer's recommended-apps entry on the main page, then checks the fragment's list and
 * where each row's tap leads. Two packages are installed first, the store app and one listed app,
 * so the list holds one installed app and one missing app. The recommended-apps switch is set
 * before the main page is built, and the drawer entry is clicked only after that. Taps are checked
 * through the intents the application records as started, which are read one at a time in order.
 */
package free.music.lite.offline.music.family;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.installApp;
import static free.music.lite.offline.music.TestApp.mainPage;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The drawer's "More apps" (offered while the server lists apps) shows the app API's store/music
 * list; a tap opens an installed app, or the store page of one that is not installed.
 */
@RunWith(StandInRunner.class)
public class LiteFamilyFragmentTest {

    @Test
    public void listsTheServersAppsAndOpensThem() {
        Application app = RuntimeEnvironment.getApplication();
        // The store package must be installed for the missing app's tap to resolve to it; the
        // market intent's component is later checked against this package.
        installApp("com.android.vending", "com.android.vending.AssetBrowserActivity");
        installApp("com.example.podcasts", "com.example.podcasts.MainActivity");
        // As PreloadService's INIT_MAIN stores it from apps/music (PreloadServiceTest).
        PrefUtils.putBoolean("PREFS_KEY_RECOMMENDED_APPS_SWITCH", true);
        LiteMainActivity activity = mainPage();
        assertTrue(clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.drawer_apps_recommendation_lite)));
        idle(1000);

        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(LiteFamilyFragment.class.getName())
                .getView().findViewById(R.id.recyclerView);
        // Two rows are expected, one per listed app; waitFor polls because the list may still be
        // filling after the idle above.
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        TextView description = list.getChildAt(0).findViewById(R.id.family_item_description_text);
        assertEquals("Stations from everywhere.", description.getText().toString());

        // Radio Lite has no installed package, so its tap opens the store's details page for
        // com.example.radio instead of launching it.
        assertTrue(clickText(list, "Radio Lite"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.radio", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        // Podcasts Lite's package was installed above, so the started intent targets that package
        // directly.
        assertTrue(clickText(list, "Podcasts Lite"));
        assertEquals("com.example.podcasts", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }
}
