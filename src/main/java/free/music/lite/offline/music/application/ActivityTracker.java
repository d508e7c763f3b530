/*
 * Keeps, as the Application's activity lifecycle callbacks, which activities are alive and which
 * are resumed, and switches the float window of FloatWindowManager between NONE and FLOAT as the
 * app comes to the foreground or leaves it. Activities go into an ad list or a normal list by
 * comparing their component class name with a fixed table; both lists are newest-first, filled on
 * create and emptied on destroy. A separate stack of resumed class names is pushed on resume and
 * popped on pause. That stack answers whether anything is visible and which alive activity is on
 * top.
 */
package free.music.lite.offline.music.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.ui.settings.activity.LitePermissionsActivity;
import free.music.lite.offline.music.ui.splash.LiteSplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Track alive activities
 */
class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Normal activities alive now, with the newest created at index 0; getLatestNormalActivity
     * reads that head.
     */
    private final List<Activity> normalActivities = new ArrayList<>();
    /**
     * Alive ad activities, also newest-first; finishAdActivities walks this list.
     */
    private final List<Activity> adActivities = new ArrayList<>();
    /**
     * Class names of activities that are resumed and not yet paused, most recent at index 0. A
     * name can appear twice when two instances of one class are resumed; each pause removes one
     * occurrence.
     */
    private final List<String> resumedActivityNames = new ArrayList<>();

    //AD class name
    private String[] adActivityClasses = {
            "com.google.android.gms.ads.AdActivity",
            "com.pingstart.adsdk.InterstitialAdActivity",
            "com.facebook.ads.InterstitialAdActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "free.music.lite.offline.music.ads.view.AdsNativeActivity"
    };

    public ActivityTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (isAdActivity(activity)) {
            // Inserting at 0 keeps the newest first, so getTopActivity meets the most recent
            // instance of a class before older ones.
            adActivities.add(0, activity);
        } else {
            normalActivities.add(0, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("LiteActivityLifecycle", "isTop: " + activity);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Pushed before the checks below, so hasResumedActivities and getTopActivity also count
        // the permission, splash and ad screens.
        resumedActivityNames.add(0, activity.getComponentName().getClassName());
        // Permission, splash and ad screens leave the float window as it is; any other resumed
        // activity sets NONE.
        if (TextUtils.equals(activity.getClass().getName(), LitePermissionsActivity.class.getName())
                || TextUtils.equals(LiteSplashActivity.class.getName(), activity.getClass().getName())
                || isAdActivity(activity)) {
            //do not change float window
        } else {
            if (resumedActivityNames.size() > 0) {
                //屏幕切换到前台
                free.music.lite.offline.music.play.FloatWindowManager.getInstance().setDisplayMode(WindowMode.NONE);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // List.remove(Object) drops the first match, which is the most recent entry with this
        // class name.
        resumedActivityNames.remove(activity.getComponentName().getClassName());
    }

    /**
     * Is there at least one visible form
     */
    public boolean hasResumedActivities() {
        return resumedActivityNames.size() > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android pauses the old activity, resumes the new one and only then stops the old one, so
        // moving between this app's own screens still leaves a name in the list here and keeps the
        // window mode. FLOAT is set only when nothing is resumed and the stopped activity is not
        // an ad.
        if (resumedActivityNames.size() > 0 || isAdActivity(activity)) {
            //App在前台
        } else {
            //屏幕切换到后台
            free.music.lite.offline.music.play.FloatWindowManager.getInstance().setDisplayMode(WindowMode.FLOAT);
        }
        Logger.log("LiteActivityLifecycle", "isTop: " + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Uses the same classification as on create, so each activity leaves the list it joined.
        if (isAdActivity(activity)) {
            adActivities.remove(activity);
        } else {
            normalActivities.remove(activity);
        }
    }

    /**
     * Get the number of surviving normal activities
     */
    public int getNormalActivityCount() {
        return normalActivities.size();
    }


    /**
     * Determine whether the current activity is advertising
     */
    private boolean isAdActivity(Activity activity) {
        for (int i = 0; i < adActivityClasses.length; i++) {
            ComponentName componentName = activity.getComponentName();
            // A null component name counts as not an ad. Example: an activity whose component
            // class is com.facebook.ads.AudienceNetworkActivity matches the fourth entry and
            // returns true.
            if (componentName != null && adActivityClasses[i].equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void finishAdActivities() {
        // finish() only requests the close and removal happens later in onActivityDestroyed, so
        // the list does not shrink while this loop indexes it.
        for (int i = 0; i < adActivities.size(); i++) {
            Activity activity = adActivities.get(i);
            activity.finish();
        }
    }

    /**
     * Alive activity whose class was resumed most recently, or null
     */
    public Activity getTopActivity() {
        if (resumedActivityNames.size() <= 0) {
            return null;
        }
        String activityName = resumedActivityNames.get(0);
        // An empty name also yields null.
        if (TextUtils.isEmpty(activityName))
            return null;
        // Normal activities are searched before ad ones, and within each list the newest instance
        // of the class wins because the lists are newest-first.
        if (normalActivities.size() > 0) {
            for (Activity activity : normalActivities) {
                if (TextUtils.equals(activity.getClass().getName(), activityName)) {
                    return activity;
                }
            }
        }
        if (adActivities.size() > 0) {
            for (Activity activity : adActivities) {
                if (TextUtils.equals(activity.getClass().getName(), activityName)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getLatestNormalActivity() {
        // Null when no normal activity is alive, for instance after every one has been destroyed.
        if (normalActivities.size() <= 0) {
            return null;
        }
        return normalActivities.get(0);
    }

}
