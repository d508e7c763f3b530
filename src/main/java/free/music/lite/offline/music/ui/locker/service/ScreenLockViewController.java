/*
 * Binds a lock-screen layout to behaviour: it finds the clock, date, charge, battery, camera and
 * ad views, refreshes their text, and routes camera and ad clicks to a Callback. Instances come
 * only from create(). setCallback must be called before attach, because attach calls
 * onViewAttached without a null check. updateDateTime, updateBattery and updateTextSizes use the
 * text views found in attach, so they need attach to have run first.
 */
package free.music.lite.offline.music.ui.locker.service;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.lite.offline.music.ui.locker.helper.LockDateUtils;
import free.music.lite.offline.music.ui.locker.view.CameraImageView;
import free.music.lite.offline.music.ui.locker.view.ScreenLockShowAdView;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

public class ScreenLockViewController implements View.OnClickListener, ScreenLockShowAdView.OnAdClickListener {


    /**
     * Only the application context is kept, so the controller holds no reference to an activity.
     */
    private Context appContext;

    private ScreenLockShowAdView adView;

    private boolean adLoaded;

    private ConstraintLayout rootLayout;
    private LayoutInflater inflater;

    /**
     * Guards onAdClicked, so for one added ad view the removal and onAdRemoved happen at most
     * once. attach resets it to false.
     */
    private boolean adAdded;

    private int adCount;

    private Callback callback;
    private ViewGroup adLayout;
    private CameraImageView cameraView;



    private FrameLayout adsContainer;

    private ScreenLockViewController(Context context) {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(appContext);
    }

    @Override
    public void onClick(View v) {
        // Only the camera id is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {

            case R.id.locker_camera:
                if (callback != null) {
                    callback.onCameraClicked();
                }
                break;
        }
    }

    @Override
    public void onAdClicked() {
        if (adAdded && adView!=null) {
            // Cleared before the removal, so a second click finds the flag false and does nothing.
            adAdded = false;
            rootLayout.removeView(adView);
            if (callback != null) {
                callback.onAdRemoved(true);
            }
        }
    }


    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static ScreenLockViewController create(Context context) {

        return new ScreenLockViewController(context);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void attach(ConstraintLayout rootView) {
        rootLayout = rootView;
        rootLayout.setClickable(false);
        // This needs a non-null callback, which setCallback must supply first.
        callback.onViewAttached();

        this.adAdded = false;

        clockText=rootView.findViewById(R.id.screen_lock_date_clock_text);
        dateText=rootView.findViewById(R.id.screen_lock_date_month_of_day_text);
        chargeText=rootView.findViewById(R.id.screen_lock_charge_textview);
        batteryText=rootView.findViewById(R.id.battery_Format_tv);


        cameraView=rootLayout.findViewById(R.id.locker_camera);
        // The controller, not the camera view itself, becomes the click listener, so camera taps
        // reach onClick above and then Callback.onCameraClicked.
        cameraView.setOnClickListener(this);

        adLayout = rootView.findViewById(R.id.lock_ad_ps_llyt);
        adsContainer = (FrameLayout) rootView.findViewById(R.id.ads_container);

        // Each attach starts with the ad load flag false and the ad count at zero.
        resetState();
    }

    private void resetState() {

        adLoaded = false;

        adCount = 0;
    }
    private TextView clockText;
    private TextView batteryText;
    private TextView chargeText;
    private TextView dateText;

    public void updateDateTime(){
        String dateString= LockDateUtils.formatDate(appContext);
        // The date and the clock are formatted separately; the clock uses the current time in
        // milliseconds.
        dateText.setText(dateString);

        long now=System.currentTimeMillis();
        String timeString=LockDateUtils.formatTime(appContext,now);
        clockText.setText(timeString);
    }

    public void updateBattery(){
        // Shows the last stored battery level, or 0 if none was stored; for example, a stored 57
        // shows as "57".
        int percentage= PrefUtils.getInt("battery_level",0);
        chargeText.setText(String.valueOf(percentage));
        // The text sizes are applied only on API levels above KitKat, that is 20 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            updateTextSizes();
        }
    }

    // 时间电量字体大小
    public void updateTextSizes() {
        // Sizes are set in raw pixels because getDimensionPixelSize has already converted the
        // dimens. The clock uses charging_text_size, and the other three text views share
        // charging_appname_size.
        Resources res = appContext.getResources();
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.charging_text_size));
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.charging_appname_size));
        chargeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.charging_appname_size));
        batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.charging_appname_size));
    }


    public interface Callback {

        //屏保界面ready
        void onViewAttached();

        /**
         * onAdClicked always passes true here.
         */
        void onAdRemoved(boolean cleanup);

        void onCameraClicked();

    }
}
