package free.music.lite.offline.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * The start: runs the app as Android starts it, with Robolectric as the host. Robolectric creates
 * the manifest's Application; this then starts the manifest's MAIN/LAUNCHER activity through its
 * launch intent, lets the main looper run (the splash's timer included), follows every activity
 * the app starts, prints what shows and writes a screenshot to target/app-start.png (the app's log
 * goes to target/app-start.log). {@link ServiceHost} runs the services the app starts and binds.
 * Not part of the default test run: {@code mvn -B test -Dtest=AppStart}.
 * <p>
 * Optional system properties open the app with another intent, as another app or the launcher
 * would: {@code start.class} (an activity class, default: the launcher's), {@code start.action},
 * {@code start.data} (a URI) and {@code start.extras} ({@code key=value;key2=true}; true/false
 * become booleans, whole numbers ints).
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ServiceHost.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/app-start.log"), true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 100));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(System.getProperty("start.permissions", "").split(","));
        System.out.println("Application: " + app.getClass().getName());

        Intent intent = launchIntent(app);
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
            System.out.println("Started " + type.getSimpleName() + " with " + intent);
            settle(5);
            for (String id : System.getProperty("start.clicks", "splash_start_btn,skip_btn").split(",")) {
                View view = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                if (view != null && view.isShown()) {
                    System.out.println("Clicking " + id + " as a user would");
                    int toasts = ShadowToast.shownToastCount();
                    view.performClick();
                    settle(1);
                    if (ShadowToast.shownToastCount() > toasts) {
                        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                    }
                }
            }
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("Outside the app: " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null && activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
        }

        System.out.println("Showing: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible text:");
        printText(root);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog showing:");
            printText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        screenshot(root, new File("target/app-start.png"));
    }

    /** Lets the main looper run for the given seconds of app time, while background work (network, database) finishes. */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static Intent launchIntent(Application app) {
        String type = System.getProperty("start.class");
        Intent intent = type == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, type));
        if (System.getProperty("start.action") != null) {
            intent.setAction(System.getProperty("start.action"));
        }
        if (System.getProperty("start.data") != null) {
            intent.setData(Uri.parse(System.getProperty("start.data")));
        }
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded()) {
                System.out.println(indent + "Fragment " + fragment.getClass().getSimpleName()
                        + (fragment.isVisible() ? "" : " (hidden)"));
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
