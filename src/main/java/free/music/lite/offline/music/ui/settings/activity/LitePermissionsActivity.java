/*
 * Asks the user for the floating-window (overlay) permission and, once they come back from the
 * system screen with it granted, tells PlayService. Tapping OK opens one of several vendor
 * settings pages on devices below M, or the standard overlay request on M and later, and then sets
 * permissionRequested. That flag drives both lifecycle callbacks. While the settings screen covers
 * this activity, onPause hides its window. On the next onResume the grant is checked, the service
 * action is started if it was granted, and the activity finishes either way. Cancel simply
 * finishes.
 */
package free.music.lite.offline.music.ui.settings.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import free.music.lite.offline.music.util.FloatPermissionHelper;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.RomUtils;
import free.music.lite.offline.music.service.PlayService;
import free.music.offline.music.player.downloader.R;

public class LitePermissionsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only after OK is tapped. Until then onResume and onPause leave the activity alone, so
     * the first onResume after onCreate does not finish it.
     */
    private boolean permissionRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_permission);

        setClickListeners();
    }

    private void setClickListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                requestFloatPermission(this);
                PrefUtils.remove("");
                permissionRequested = true;
                break;
            default:
                break;
        }
    }

    private void requestFloatPermission(Context context) {
        // The standard overlay request is used only from M on. Below that, the ROM checks are
        // tried in order and the first match picks the settings page. A pre-M device that matches
        // none of the four gets no screen opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isFirstVendorRom()) {
                FloatPermissionHelper.openFirstVendorSettings(context);
            } else if (RomUtils.isSecondVendorRom()) {
                FloatPermissionHelper.openSecondVendorSettings(context);
            } else if (RomUtils.isThirdVendorRom()) {
                FloatPermissionHelper.openThirdVendorSettings(context);
            } else if (RomUtils.isFourthVendorRom()) {
                FloatPermissionHelper.openFourthVendorSettings(context);
            }
        } else {
            FloatPermissionHelper.requestOverlayPermission(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the settings screen. The activity finishes whether or
        // not permission was granted, so it does not stay behind on its own.
        if (permissionRequested) {
            if (FloatPermissionHelper.getInstance().isFloatPermissionGranted(this)) {
                PlayService.startWithAction(this, "hello.free.music.offline.trending.music.iplay.ACTION_MEDIA_FLOAT_PERMISSION");
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Make the window invisible while the system permission screen is on top
        if (!isFinishing() && permissionRequested) {
            // The isFinishing check skips this when the pause comes from Cancel or from onResume's
            // finish. On N and later the window becomes fully transparent with no dim behind it;
            // earlier versions only get screen brightness set to 0. Any exception while changing
            // the attributes is caught and ignored, so the pause continues.
            try {
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    layoutParams.alpha = 0f;
                    layoutParams.dimAmount = 0;
                    window.setAttributes(layoutParams);
                } else {
                    layoutParams.screenBrightness = 0f;
                    window.setAttributes(layoutParams);
                }
            } catch (Exception e) {}
        }
    }

}
