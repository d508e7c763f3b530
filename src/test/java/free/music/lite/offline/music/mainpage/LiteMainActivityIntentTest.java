/*
 * Opens the main page with the intents that other apps and the launcher send, and checks what
 * plays. The first test resolves a VIEW intent for an audio file URI through the package manager,
 * so the manifest must route it to LiteMainActivity. The song it plays must carry the title from
 * the host media store entry and the path from the URI. The second test reads the launcher
 * shortcuts from res/xml/shortcuts.xml into intents and starts the main page with the first,
 * expecting the search page. It then hands the second shortcut to the running page and expects the
 * stored local song to play.
 */
package free.music.lite.offline.music.mainpage;

import static free.music.lite.offline.music.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import free.music.lite.offline.music.HostMediaStore;
import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page opened from outside: another app's "open with" for an audio file (VIEW with the
 * file's URI), and the launcher's shortcuts from res/xml/shortcuts.xml.
 */
@RunWith(StandInRunner.class)
public class LiteMainActivityIntentTest {

    @Test
    public void audioFileOpenedFromAnotherAppIsLookedUpInTheMediaStoreAndPlayed() {
        // Sources report 60 s and become prepared after 100 ms, so playback reaches the playing
        // state.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Application app = RuntimeEnvironment.getApplication();
        // Reading the media store needs this permission, so it is granted before the lookup that
        // the VIEW intent leads to.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HostMediaStore.install(HostMediaStore.song(9301L, "Opened", "Band", 77L, 200_000L));
        PlayService service = TestApp.playService();

        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("file:///sdcard/Music/Opened.mp3"), "audio/mpeg");
        // resolveActivity reads the manifest's intent filters, so this fails if LiteMainActivity
        // no longer declares VIEW for audio files.
        assertEquals(LiteMainActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Done right before each build of the main page, together with the first-use flag switched
        // off.
        TestApp.dropLeftoverScreens();
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        Robolectric.buildActivity(LiteMainActivity.class, view).setup();
        assertTrue(TestApp.waitFor(service::isPlaying));
        assertEquals("Opened", service.getCurrentMusic().getTitle());
        // The expected path is the URI's path with the file scheme dropped.
        assertEquals("/sdcard/Music/Opened.mp3", service.getCurrentMusic().getPath());
    }

    @Test
    public void launcherShortcutsOpenSearchAndPlayTheLocalSongs() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 100));
        Music local = new Music();
        local.setMusicId(9302L);
        local.setTitle("Local");
        local.setPath("/sdcard/Music/Local.mp3");
        local.setMusicType(Music.MusicType.LOCAL_MP3);
        // The local song is in the database before the play service and the shortcut run.
        DaoManager.getInstance().getSession().getMusicDao().insert(local);
        PlayService service = TestApp.playService();
        List<Intent> shortcuts = shortcutIntents();
        // Exactly two shortcuts are expected: index 0 opens search and index 1 plays the local
        // songs.
        assertEquals(2, shortcuts.size());

        TestApp.dropLeftoverScreens();
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        ActivityController<LiteMainActivity> controller =
                Robolectric.buildActivity(LiteMainActivity.class, shortcuts.get(0)).setup();
        idle(1000);
        assertNotNull(controller.get().getSupportFragmentManager()
                .findFragmentByTag(LiteSearchActivity.class.getName()));

        // newIntent delivers the second shortcut to the page that is already running.
        controller.newIntent(shortcuts.get(1));
        assertTrue(TestApp.waitFor(service::isPlaying));
        assertEquals("Local", service.getCurrentMusic().getTitle());
    }

    /** The shortcut intents as the launcher reads them from the manifest's shortcuts.xml. */
    private static List<Intent> shortcutIntents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> intents = new ArrayList<>();
        XmlResourceParser xml = app.getResources().getXml(R.xml.shortcuts);
        // The Android resource attribute namespace; the attributes in shortcuts.xml are looked up
        // in it.
        String android = "http://schemas.android.com/apk/res/android";
        // Pulls events until END_DOCUMENT and acts only on start tags.
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("intent".equals(xml.getName())) {
                // Each intent tag starts a new Intent with its action and an explicit target
                // class.
                intents.add(new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass")));
            } else if ("extra".equals(xml.getName())) {
                // An extra attaches to the most recent intent, so in the XML each extra must
                // follow its intent tag; an extra before any intent would index -1 and throw.
                intents.get(intents.size() - 1).putExtra(xml.getAttributeValue(android, "name"),
                        xml.getAttributeValue(android, "value"));
            }
        }
        return intents;
    }
}
