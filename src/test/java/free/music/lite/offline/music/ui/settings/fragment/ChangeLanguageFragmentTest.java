package free.music.lite.offline.music.ui.settings.fragment;

import static free.music.lite.offline.music.TestApp.clickText;
import static free.music.lite.offline.music.TestApp.idle;
import static free.music.lite.offline.music.TestApp.mainPage;
import static free.music.lite.offline.music.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.View;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Settings > Language: a tap on a language of assets/language.json saves and applies it; leaving the
 * screen drops the cached API answers and rebuilds the open activities in the new language, whose
 * main page then shows the app's texts in it and loads its online tab again.
 */
@RunWith(StandInRunner.class)
public class ChangeLanguageFragmentTest {

    @Test
    public void pickedLanguageIsSavedAppliedAndRebuildsTheActivity() throws Exception {
        LiteMainActivity activity = mainPage();
        clickText(activity.findViewById(R.id.rvMenu), activity.getString(R.string.settings));
        idle(1000);
        activity.findViewById(R.id.setting_language).performClick();
        idle(1000);

        // "Follow the system" first, then the asset's list.
        View screen = activity.getSupportFragmentManager().findFragmentByTag(ChangeLanguageFragment.class.getName()).getView();
        assertTrue(clickText(screen.findViewById(R.id.recyclerView), "Español"));
        idle(200);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Idioma", toolbar.getTitle().toString());
        assertEquals("ES", LanguageManager.getCurrentLanguage().getCountry());
        assertEquals(new Locale("es", "ES"), RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);

        // An answer cached in the old language; the reloaded main page caches new ones beside it.
        File cachedAnswer = new File(activity.getCacheDir(), "/soundmusic/request/old.1");
        cachedAnswer.getParentFile().mkdirs();
        cachedAnswer.createNewFile();
        activity.onBackPressed();
        idle(1000);
        assertFalse(cachedAnswer.exists());
        assertTrue(activity.isDestroyed());
        assertNotSame(activity, ActivityUtils.getCurrentActivity());
        assertTrue(ActivityUtils.getCurrentActivity() instanceof LiteMainActivity);

        // The rebuilt activity still shows settings; back leads to the main page's online tab.
        LiteMainActivity recreated = (LiteMainActivity) ActivityUtils.getCurrentActivity();
        recreated.onBackPressed();
        idle(1000);
        // "Made for you" is the app's own text; "Top playlists" comes from the server.
        View sections = recreated.findViewById(R.id.online_recyclerView);
        assertTrue(waitFor(() -> shows(sections, "Hecho para ti") && shows(sections, "Top playlists")));
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
