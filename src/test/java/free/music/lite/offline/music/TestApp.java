package free.music.lite.offline.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Drives the app in tests as the host would: the main looper, and the main page after a first run. */
public final class TestApp {

    /** Lets the main looper run for the given app time, while background work (network, database) finishes. */
    public static void idle(long ms) {
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - done), TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The main page as the launcher opens it once the first run (guide, music-taste page) is done. */
    public static LiteMainActivity mainPage() {
        PrefUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        LiteMainActivity activity = Robolectric.buildActivity(LiteMainActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /**
     * The play service as the system runs it: created once, and every bindService of the app's
     * screens to it is answered with its binder.
     */
    public static PlayService playService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PlayService.class);
        PlayService service = Robolectric.buildService(PlayService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(intent));
        return service;
    }

    /** Hands the commands the app started PlayService with to the running service, as the system does. */
    public static void deliverCommands(PlayService service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && PlayService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 0);
            }
        }
    }

    /** Taps the row or button under root that shows the text, as a user would; false when none shows it. */
    public static boolean clickText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners()) {
                    return view.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the main looper run until the condition holds (background work, network), at most 20 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * The host has the app installed with a launcher entry (the Play Store is com.android.vending),
     * but not Google Play services: binding their advertising-id service (AppsFlyer does once a
     * store is present) fails, as on a device without them.
     */
    public static void installApp(String packageName, String activityName) {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ComponentName activity = new ComponentName(packageName, activityName);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(activity, launcher);
    }

    /**
     * A new process, as the app starts in on a device: the screens earlier tests in this JVM left
     * open are dropped from the app's static state (its screen tracker, the event bus).
     */
    public static void dropLeftoverScreens() {
        Object tracker = ReflectionHelpers.getStaticField(LiteMusicApplication.class, "activityTracker");
        for (int i = LiteMusicApplication.getInstance().getActivityCount(); i > 0; i--) {
            Activity activity = LiteMusicApplication.getInstance().getCurrentActivity();
            ReflectionHelpers.ClassParameter<Activity> param = ReflectionHelpers.ClassParameter.from(Activity.class, activity);
            ReflectionHelpers.callInstanceMethod(tracker, "onActivityPaused", param);
            ReflectionHelpers.callInstanceMethod(tracker, "onActivityDestroyed", param);
            EventBus.getInstance().unregister(activity);
            if (activity instanceof FragmentActivity) {
                unregister(((FragmentActivity) activity).getSupportFragmentManager());
            }
        }
    }

    /** A song of the device's own, as the media store lists it. */
    public static Music localSong(long id, String title) {
        Music music = new Music();
        music.setMusicId(id);
        music.setTitle(title);
        music.setPath("/sdcard/Music/" + title + ".mp3");
        music.setMusicType(Music.MusicType.LOCAL_MP3);
        return music;
    }

    /** A video of the device's own, as the media store lists it. */
    public static Music localVideo(long id, String title) {
        Music music = new Music();
        music.setMusicId(id);
        music.setTitle(title);
        music.setPath("/sdcard/Movies/" + id + ".mp4");
        music.setMusicType(Music.MusicType.LOCAL_MP4);
        return music;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void unregister(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            EventBus.getInstance().unregister(fragment);
            if (fragment.isAdded()) {
                unregister(fragment.getChildFragmentManager());
            }
        }
    }
}
