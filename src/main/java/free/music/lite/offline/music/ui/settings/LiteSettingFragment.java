/*
 * Settings screen that binds switches and rows to stored preferences, opens sub-screens and offers
 * clearing the video cache. Two preference listeners are registered in onCreate and removed in
 * onDestroy: the fragment itself listens to PrefUtils preferences for the two Wi-Fi keys, and
 * videoResListener listens to AppPreferences for the default video resolution. Toggling a switch
 * writes its key through PrefUtils.putBoolean, and for the Wi-Fi keys the change comes back
 * through onSharedPreferenceChanged, which re-reads DataManager and resyncs the switch. Row clicks
 * open ChangeLanguageFragment, LikeQualityFragment or LiteLocalFragment through start.
 */
package free.music.lite.offline.music.ui.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.music.lite.business.preference.AppPreferences;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.SettingBinding;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.ui.settings.fragment.ChangeLanguageFragment;
import free.music.lite.offline.music.ui.settings.fragment.LikeQualityFragment;
import free.music.lite.offline.music.ui.settings.fragment.LiteLocalFragment;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import java.io.IOException;
import java.text.DecimalFormat;

public class LiteSettingFragment extends BaseFragment<SettingBinding> implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate is called, so the value is already set during the base
        // class's onCreate.
        themeAware = false;
        super.onCreate(savedInstanceState);
        WallpaperLoader.getInstance().setBackgroundColor(ContextCompat.getColor(getAppContext(), R.color.colorBackground));
        // Registered here and removed in onDestroy, so both listeners stay active for the
        // fragment's whole lifetime, not just while the view exists.
        PrefUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener(videoResListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initSettings binds listeners and initial switch states, and updateCacheSize fills in the
        // cache text before the view is shown.
        initSettings();
        updateCacheSize();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperLoader.getInstance().clearBackgrounds();
        PrefUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        AppPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener(videoResListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_rescan:
                start(new LiteLocalFragment());
                break;
            case R.id.setting_language:
                start(new ChangeLanguageFragment());
                break;
            case R.id.setting_like_quality:
                start(new LikeQualityFragment());
                break;
            case R.id.setting_cache:
                // Showing a Dialog needs a live Activity, so the click is ignored when the
                // Activity is gone or finishing.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                final Dialog dialog = new Dialog(getActivity());
                // Reuses the Wi-Fi tips layout, replacing only its description text with the
                // clear-cache message.
                ViewGroup content = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.activity_wifi_tips, null);
                TextView tv = content.findViewById(R.id.tv_des);
                tv.setText(getResources().getString(R.string.clear_cache_lite));
                content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                content.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The size text is refreshed only after a successful clear; on an
                            // IOException the old size stays shown, but the dialog is still
                            // dismissed.
                            ImageFileUtils.clearVideoCache(getAppContext());
                            updateCacheSize();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(content);
                dialog.setCancelable(true);
                dialog.show();
                // Width is 72% of the screen, truncated to int, e.g. 1080 px gives 777 px; set
                // after show(), when the content is already attached to the dialog window.
                content.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.72), FrameLayout.LayoutParams.WRAP_CONTENT));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes exactly one boolean key. wifiDownloadSwitch only gets this listener
        // when the like feature is enabled.
        switch (buttonView.getId()) {
            case R.id.sc_headset:
                PrefUtils.putBoolean("settings_headset_key", isChecked);
                break;
            case R.id.sc_float_window:
                PrefUtils.putBoolean("settings_float_window_key", isChecked);
                break;
            case R.id.sc_music_lock:
                PrefUtils.putBoolean("settings_safe_lock_key", isChecked);
                break;
            case R.id.sc_wifi_only:
                PrefUtils.putBoolean("VIDEO_WIFI_ONLY", isChecked);
                break;
            case R.id.sc_wifi_download:
                PrefUtils.putBoolean("WIFI_DOWNLOAD_ONLY", isChecked);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two Wi-Fi keys are handled. setChecked with an unchanged value does not fire
        // onCheckedChanged again, so the write-back does not loop.
        switch (key) {
            case "WIFI_DOWNLOAD_ONLY":
                boolean wifiDownload = DataManager.isWifiDownloadOnly();
                binding.wifiDownloadSwitch.setChecked(wifiDownload);
                // Turning download-only-on-Wi-Fi on asks LikeManager to pause if no Wi-Fi is
                // available.
                if (wifiDownload)
                    LikeManager.getInstance().pauseIfNoWifi(false);
                break;
            case "VIDEO_WIFI_ONLY":
                binding.wifiOnlySwitch.setChecked(DataManager.isVideoWifiOnly());
                break;
        }
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    private void updateCacheSize() {
        // Bytes to megabytes, e.g. 5,242,880 bytes gives 5.0, shown as "5.00M".
        float videoSize = ImageFileUtils.getDirSize(ImageFileUtils.getVideoCacheDir(getAppContext())) / 1024f / 1024f;
        DecimalFormat df = new DecimalFormat("0.00");
        binding.cacheSizeText.setText(df.format(videoSize) + "M");
    }

    private void initSettings() {
        binding.rescanItem.setOnClickListener(this);
        binding.languageItem.setOnClickListener(this);
        binding.cacheItem.setOnClickListener(this);
        binding.likeQualityItem.setOnClickListener(this);

        // The checked state is set before the listener is attached, so this initial value is not
        // written back.
        binding.wifiOnlySwitch.setChecked(DataManager.isVideoWifiOnly());
        binding.wifiOnlySwitch.setOnCheckedChangeListener(this);
        binding.musicLockSwitch.setOnCheckedChangeListener(this);
        binding.headsetSwitch.setOnCheckedChangeListener(this);
        binding.floatWindowSwitch.setOnCheckedChangeListener(this);

        // The like-related settings are only shown when the like feature is enabled
        if (DataManager.isLikeEnabled()) {
            // The section title changes to include the like feature, and its rows are made
            // visible.
            binding.playSettingsTitle.setText(R.string.settings_play_and_like_lite);
            binding.likeSection.setVisibility(View.VISIBLE);
            binding.likeQualityItem.setVisibility(View.VISIBLE);
            // Again set before attaching the listener, to avoid an initial write.
            binding.wifiDownloadSwitch.setChecked(DataManager.isWifiDownloadOnly());
            binding.wifiDownloadSwitch.setOnCheckedChangeListener(this);
        } else {
            binding.playSettingsTitle.setText(R.string.common_play_lite);
        }
        // These switches already have their listener, so any state that differs from the layout
        // default fires onCheckedChanged, which writes the same value back.
        binding.musicLockSwitch.setChecked(DataManager.isSafeLockEnabled());
        binding.headsetSwitch.setChecked(DataManager.isHeadsetEnabled());
        binding.floatWindowSwitch.setChecked(DataManager.isFloatWindowEnabled());

        updateVideoResText();
    }

    private void updateVideoResText() {
        // The stored value is used as an ordinal index into VideoResolution2.values(), so it must
        // be a valid ordinal; STANDARD is used when nothing is stored.
        int id = AppPreferences.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal());
        final VideoResolution2 videoResolution = VideoResolution2.values()[id];
        binding.videoResolutionText.setText(videoResolution.title);
    }

    /**
     * Kept separate from the fragment's own listener because the video resolution lives in
     * AppPreferences, not in the PrefUtils store.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener videoResListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            switch (key) {
                case "DEFAULT_VIDEO_RES_ID":
                    updateVideoResText();
                    break;
            }
        }
    };
}
