/*
 * Shows a full-screen music player over the keyguard that the user swipes away to unlock. The
 * static launch method starts it through a PendingIntent. onCreate builds a two-page ViewPager
 * holding the player controls and a second page inflated from screenlock_slide_item.
 * onPlayServiceReady registers the activity as the play service's state and lock listener, after
 * which playback callbacks drive the seek bar, times, play icon and cover. Two observable
 * singletons push screen events that refresh the date and battery shown by the
 * ScreenLockViewController. In low power mode the window brightens on resume or on a double tap
 * and fades again three seconds later.
 */
package free.music.lite.offline.music.ui.locker;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.binding.ActivityScreenLockBinding;
import free.music.lite.offline.music.binding.ScreenLockSlideBinding;
import free.music.lite.offline.music.base.BasePlayerActivity;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayerState;
import free.music.lite.offline.music.service.PlayServiceListener;
import free.music.lite.offline.music.ui.locker.adapter.LockerPagerAdapter;
import free.music.lite.offline.music.ui.locker.helper.CameraLauncher;
import free.music.lite.offline.music.ui.locker.receiver.ScreenStateObservable;
import free.music.lite.offline.music.ui.locker.receiver.ScreenUnlockObservable;
import free.music.lite.offline.music.ui.locker.service.ScreenLockOnService;
import free.music.lite.offline.music.ui.locker.service.ScreenLockViewController;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.DateUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.player.AudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LiteScreenLockActivity extends BasePlayerActivity<ActivityScreenLockBinding>
        implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        PlayServiceListener.PlaybackStateListener,
        ScreenLockOnService.LockListener, ScreenLockViewController.Callback,
        Observer {

    /**
     * Shared by every instance. launch sets it true before the activity exists, so repeated launch
     * calls return early. onStart and onStop keep it in step with visibility, and closeLockScreen
     * clears it.
     */
    public static boolean visible = false;

    private final String TAG = "LiteScreenLockActivity";

    private ScreenLockViewController screenLockService;

    private RequestOptions requestOptions;
    private Music currentMusic;

    private LockerPagerAdapter pagerAdapter;

    /**
     * True while the user drags the seek bar. onPlayModeChanged skips progress updates during that
     * time so playback ticks do not move the thumb under the finger.
     */
    private boolean isSeekBarTracking;

    /**
     * Time of the last ACTION_DOWN on the pager, which onTouch uses to detect a double tap. It is
     * reset to 0 once a double tap is found.
     */
    private long lastTouchTime;

    /**
     * Set when the YouTube dialog pauses playback before opening a video. onActivityResult for
     * request 1009 reads the flag and clears it.
     */
    private boolean resumePlaybackAfterAd;

    private LayoutInflater inflater;

    /**
     * True for right-to-left layouts. initViews uses it to choose the page order and the starting
     * page.
     */
    private boolean reversedLayout;

    protected int scrollState;

    protected boolean isPageScrolling;

    protected final int PAGE_COUNT_OFFSET = 1;

    protected ScreenLockSlideBinding slideBinding;


    /**
     * Progress value at the last update of the current-time label; onProgressChanged compares new
     * progress against it.
     */
    private int lastProgress;
    private boolean unusedFlag = false;
    /**
     * True from restoreWindow until fadeOutWindow runs, meaning the window is at its raised level
     * with a fade pending. Each of the two methods checks it so that neither runs twice in a row.
     */
    private boolean isDimmed = false;
    private Window window;
    private ValueAnimator dimAnimator;

    /**
     * Created while the activity is constructed on the main thread, so dimRunnable posted here
     * runs on the UI thread, where it may change window attributes.
     */
    private Handler handler = new Handler();
    /**
     * Read from the low_power_mode_key extra. It enables keep-screen-on, the brightness
     * animations, the low power view and the closing broadcast.
     */
    private boolean lowPowerMode;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_lock_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both reversedLayout and lowPowerMode must be set before initViews runs, because it reads
        // them to order the pages and to pick the header view.
        reversedLayout = !AppUtils.isLtrLayout();
        readIntentExtras();

        window = getWindow();
        // These flags let the window show above the keyguard, dismiss a non-secure keyguard and
        // cover the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (lowPowerMode) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        applySystemUiVisibility();
        // Observers are registered before initViews. refreshLockState then fills in the date and
        // battery right away instead of waiting for the first observer event.
        initObservers();
        initViews();
        refreshLockState();
    }

    protected void applySystemUiVisibility() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            lowPowerMode = intent.getBooleanExtra("low_power_mode_key", false);
        }
    }

    private void initObservers() {
        inflater = LayoutInflater.from(this);
        ScreenStateObservable.getInstance(getApplicationContext()).addObserver(this);
        ScreenUnlockObservable.getInstance(getApplicationContext()).addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In low power mode this brightens the window and restarts the three-second fade timer
        // each time the activity comes back.
        restoreWindow();
        // The play view is attached again on every resume, which relies on slideBinding having
        // been created in initViews.
        FloatWindowManager.getInstance().attachPlayView(slideBinding.playerContainer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers must be removed because the observable singletons outlive the activity and
        // would otherwise keep calling it.
        ScreenStateObservable.getInstance(getApplicationContext()).deleteObserver(this);
        ScreenUnlockObservable.getInstance(getApplicationContext()).deleteObserver(this);

        if (screenLockService != null) {
            screenLockService.setCallback(null);
            screenLockService = null;
        }

        // Detaches from the play service so its callbacks stop reaching this destroyed activity.
        if (playService != null) {
            playService.removeStateListener(this);
            playService.setLockListener(null);
        }

        PrefUtils.putBoolean("UNLOCK_FINISHED", true);
        // Cancels any pending fade so it cannot change the window after destroy.
        handler.removeCallbacks(dimRunnable);
        if (lowPowerMode) {
            sendBroadcast(new Intent("os.intent.action.LOW_POWER_CLOSED"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1009: {
                // Resumes playback only if the YouTube dialog paused it and it is still not
                // playing. The flag is cleared either way.
                if (resumePlaybackAfterAd && playService != null && !playService.isPlaying()) {
                    playService.playPause();
                }
                resumePlaybackAfterAd = false;
                return;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Two ACTION_DOWN events less than 300 ms apart count as a double tap. Example: downs at
        // 1000 and 1200 ms differ by 200, so the window is restored. Resetting lastTouchTime to 0
        // means a third down at 1400 ms starts a new pair instead of counting again. Returning
        // false leaves the touch to the pager.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long tmp = lastTouchTime;
            lastTouchTime = System.currentTimeMillis();
            if ((lastTouchTime - tmp) < 300) {
                lastTouchTime = 0;
                restoreWindow();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_mask:
                onMaskClick();
                break;
            case R.id.open_youtube: {
                if (!DialogHelper.isActivityAlive(this)) {
                    return;
                }
                new AlertDialog.Builder(this)
                        .setTitle(R.string.play_goto_youtube_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The current track is read when the user confirms, not when the
                                // dialog opens. Only YOUTUBE tracks are opened outside the app.
                                // Playback is paused first if it is playing or preparing, so it
                                // can be resumed on return.
                                if (playService == null) {
                                    return;
                                }
                                Music music = playService.getCurrentMusic();
                                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                                    if (playService.isPlaying() || playService.isPreparing()) {
                                        playService.playPause();
                                        resumePlaybackAfterAd = true;
                                    }
                                    NavigationUtils.openYoutubeVideo(LiteScreenLockActivity.this, music.getPath());
                                }
                            }
                        })
                        .show();
            }
            break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_play:
                togglePlayback();
                break;
            case R.id.iv_next:
                playNext();
                break;
        }
    }

    /**
     * Handle the back-key pressed event
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        Logger.log("mUnlockInnerAds", "onBackPressed()");
    }

    @Override
    public void onLockShown() {
        // Finishes when the service is paused or idle, so the lock player stays up only in other
        // playback states.
        if (playService != null
                && (playService.isPaused() || playService.isIdle())) {
            finish();
        }
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void onLockHidden() {
    }

    @Override
    public void onCameraClicked() {
        // Launches the camera with the application context, then closes the lock screen.
        CameraLauncher.launch(getApplicationContext(), false);
        closeLockScreen();
    }

    public void closeLockScreen() {
        // The controller callback is cleared before finishing, so no controller events reach this
        // activity while it closes. The service is also told the unlock is no longer pending.
        if (screenLockService != null) {
            screenLockService.setCallback(null);
            screenLockService = null;
        }
        visible = false;
        if (playService != null) {
            playService.setUnlockPending(false);
        }
        finish();
        Logger.log("mUnlockInnerAds", "closeView()");
    }

    @Override
    public void onAdRemoved(boolean removed) {
        // Paging, and with it swipe-to-unlock, is turned on or off by the flag passed in.
        binding.viewPager.setPagingEnabled(removed);
    }

    @Override
    public void update(Observable observable, Object data) {
        // ScreenStateObservable refreshes the date and time, and ScreenUnlockObservable refreshes
        // the battery display. Any other observable is ignored.
        if (observable instanceof ScreenStateObservable) {
            onLockConfigChanged();
        } else if (observable instanceof ScreenUnlockObservable) {
            onScreenStateChanged();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Runs once the service is bound. Registering here starts the playback callbacks, and the
        // first showMusic fills in the controls.
        playService.addStateListener(LiteScreenLockActivity.this);
        playService.setLockListener(LiteScreenLockActivity.this);
        showMusic(playService.getCurrentMusic());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == slideBinding.playControls.seekBar) {
            // Only update UI when progress changed over 1 sec
            if ((Math.abs(progress - lastProgress)) >= 1000) {
                // Example: with lastProgress at 5000, progress 5600 leaves the label unchanged,
                // while 6000 updates it and moves lastProgress to 6000. showMusic resets
                // lastProgress to 0 for each new track.
                slideBinding.playControls.tvCurrentTime.setText(DateUtils.formatDuration("mm:ss", progress));
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == slideBinding.playControls.seekBar) {
            isSeekBarTracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) {
            return;
        }
        if (seekBar == slideBinding.playControls.seekBar) {
            isSeekBarTracking = false;
            // Seeks only when the player is playing or paused and so has a position to move to. In
            // any other state the bar snaps back to 0.
            if (playService.isPlaying() || playService.isPaused()) {
                int pos = seekBar.getProgress();
                playService.seekTo(pos);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onMusicChanged(Music music) {
        showMusic(music);
    }

    @Override
    public void onPlayStart() {
        // Duration is known once playback starts, so the bar range and total time are set here,
        // the icon shows playing and the spinner hides. Video tracks, YOUTUBE or LOCAL_MP4, hide
        // the cover.
        slideBinding.playControls.seekBar.setMax(playService.getDuration());
        slideBinding.playControls.seekBar.setProgress(playService.getCurrentPosition());
        slideBinding.playControls.tvCurrentTime.setText(R.string.play_time_start_lite);
        slideBinding.playControls.tvDuration.setText(DateUtils.formatDuration("mm:ss", playService.getDuration()));
        slideBinding.playControls.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        slideBinding.playControls.loadingView.setVisibility(View.INVISIBLE);
        Music music = playService.getCurrentMusic();
        boolean isYoutube = music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        slideBinding.ivCover.setVisibility(isYoutube ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayNext() {
        // Resets the play button to its pause level and shows it with the spinner removed.
        slideBinding.playControls.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        slideBinding.playControls.loadingView.setVisibility(View.GONE);
        slideBinding.playControls.ivPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayModeChanged(int position) {
        if (!isSeekBarTracking) {
            // A max of 0 or less means the duration was unknown when the track was shown, so it is
            // filled in from the first position update. The whole update is skipped while the user
            // drags.
            if (slideBinding.playControls.seekBar.getMax() <= 0) {
                slideBinding.playControls.seekBar.setMax(playService.getDuration());
                slideBinding.playControls.tvDuration.setText(DateUtils.formatDuration("mm:ss", playService.getDuration()));
            }
            slideBinding.playControls.seekBar.setProgress(position);
        }
    }

    @Override
    public void onBufferingUpdate(int percentage) {
        // percentage is a share of max; values of 0 or less leave the secondary bar unchanged.
        if (percentage > 0) {
            // Example: with max 240000 and 25 percent, the secondary progress is 240000 * 25 / 100
            // = 60000. The multiplication comes first, so integer division does not truncate the
            // share to 0.
            slideBinding.playControls.seekBar.setSecondaryProgress(slideBinding.playControls.seekBar.getMax() * percentage / 100);
        }
    }

    @Override
    public void onBufferStart() {
        // Clears the title and both progress values while a new source buffers.
        slideBinding.playControls.tvTitle.setText("");
        slideBinding.playControls.seekBar.setProgress(0);
        slideBinding.playControls.seekBar.setSecondaryProgress(0);
    }

    @Override
    public void onPlayerStateChanged(AudioPlayer player, int event, int value) {
        switch (event) {
            // Only buffering start and end are handled. The spinner and preparing icon show during
            // buffering, and afterwards the icon returns to the service's current state.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: // buffering started
                slideBinding.playControls.loadingView.setVisibility(View.VISIBLE);
                slideBinding.playControls.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: // buffering ended
                slideBinding.playControls.loadingView.setVisibility(View.INVISIBLE);
                slideBinding.playControls.ivPlay.setImageLevel(playService.getPlayerState().ordinal());
                break;
        }
    }

    public static void launch(Context context, boolean lowPowerMode) {
        // Returns at once if an instance is already visible or is being launched.
        if (visible) {
            return;
        }

        Activity activity = WindowUtils.getActivity(context);
        if (activity == null) {
            activity = LiteMusicApplication.getInstance().getCurrentActivity();
        }
        Intent intent;
        PendingIntent pendingIntent;
        // With no activity, the intent needs FLAG_ACTIVITY_NEW_TASK to start from a non-activity
        // context, and CLEAR_TASK leaves the lock screen as the only activity in its new task.
        // When an activity exists, SINGLE_TOP alone reuses an instance that is already on top.
        if (activity == null) {
            intent = new Intent(context, LiteScreenLockActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("low_power_mode_key", lowPowerMode);

            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        } else {
            intent = new Intent(activity, LiteScreenLockActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("low_power_mode_key", lowPowerMode);
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
        }
        // Sends through the PendingIntent, and if that was cancelled, starts the activity directly
        // with the same intent.
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            /* Internal error had Caused! Try to start it directly! **/
            context.startActivity(intent);
        }
        // Set before the activity actually starts, so a second launch call in the meantime returns
        // early.
        visible = true;
    }


    public void refreshLockState() {
        // Both handlers do nothing while the controller is null, so this only works after
        // initViews has created it.
        onLockConfigChanged();
        onScreenStateChanged();
    }

    /**
     * Handler the lock configuration changed event
     */
    public void onLockConfigChanged() {
        if (screenLockService != null) {
            screenLockService.updateDateTime();
        }
    }

    /**
     * Handler the screen state changed event
     */
    public void onScreenStateChanged() {
        if (screenLockService != null) {
            screenLockService.updateBattery();
        }
    }

    public void onMaskClick() {
        hideKeyboard();
    }

    /**
     * Hide the keyboard
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    private void bindViews(ScreenLockSlideBinding binding) {
        if (binding == null) {
            return;
        }
        // Routes play, previous, next and seek bar events to this activity's handlers. A null
        // binding is ignored.
        binding.playControls.ivPlay.setOnClickListener(this);
        binding.playControls.ivPrev.setOnClickListener(this);
        binding.playControls.ivNext.setOnClickListener(this);
        binding.playControls.seekBar.setOnSeekBarChangeListener(this);

        binding.playControls.ivPlay.setActivated(true);

        // This listener returns false, so it never consumes touches on the lock container.
        slideBinding.lockContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Order matters here. The controller must exist before refreshLockState runs in onCreate, and
     * slideBinding must exist before bindViews and before onResume reads playerContainer.
     */
    private void initViews() {
        // init service view
        screenLockService = ScreenLockViewController.create(getApplicationContext());
        // The callback is set right after creation so camera and lock events from the controller
        // reach this activity.
        screenLockService.setCallback(this);

        // init slide view
        View lockSlideView = inflater.inflate(R.layout.screenlock_slide_item, null);
        // Two pages are prepared here: the separately inflated screenlock_slide_item view and the
        // bound slide that holds the player controls.
        slideBinding = ScreenLockSlideBinding.inflate(inflater, null);

        // Low power mode swaps the app-name header for the low power view.
        if (lowPowerMode) {
            slideBinding.tvAppName.setVisibility(View.GONE);
            slideBinding.lowPowerView.setVisibility(View.VISIBLE);
        } else {
            slideBinding.tvAppName.setVisibility(View.VISIBLE);
            slideBinding.lowPowerView.setVisibility(View.GONE);
        }
        slideBinding.openYoutube.setOnClickListener(this);


        bindViews(slideBinding);

        // get application label
        PackageManager pm = getPackageManager();
        // Shows the application label as header text when one is available.
        CharSequence defaultLabel = getApplicationInfo().loadLabel(pm);
        if (defaultLabel != null) {
            slideBinding.tvAppName.setText(defaultLabel.toString());
        }

        try {
            // The system wallpaper becomes the background. Any exception is only printed and
            // leaves the default background in place.
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
            binding.getRoot().setBackground(wpm.getDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // init view pager
        List<View> views = new ArrayList<View>();
        views.add(lockSlideView);
        views.add(slideBinding.getRoot());

        // Example: LTR turns [slide item, controls] into [controls, slide item] and opens page 0.
        // RTL keeps [slide item, controls] and opens page 1. Either way the controls page opens
        // first, with the slide item beside it.
        if (!reversedLayout) {
            Collections.reverse(views);
        }
        pagerAdapter = new LockerPagerAdapter();
        pagerAdapter.setViews(views);
        binding.viewPager.setAdapter(pagerAdapter);
        if (reversedLayout) {
            binding.viewPager.setCurrentItem(1);
        } else {
            binding.viewPager.setCurrentItem(0);
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0 && reversedLayout ? positionOffset < 0.3 : positionOffset > 0.7) {
                    closeLockScreen();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling count as scrolling; idle does not.
                if (state == ViewPager.SCROLL_STATE_DRAGGING
                        || state == ViewPager.SCROLL_STATE_SETTLING) {
                    scrollState = 1;
                    isPageScrolling = true;
                } else {
                    scrollState = 0;
                    isPageScrolling = false;
                }
            }
        });

        // The controller is attached to the lock container only after the slide views and
        // listeners are in place. Pager touches go to onTouch for double-tap detection.
        screenLockService.attach(slideBinding.lockContainer);
        binding.viewPager.setOnTouchListener(this);
    }

    private void togglePlayback() {
        if (playService != null) {
            playService.playPause();
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.playNext(true);
        }
    }


    private void playPrevious() {
        if (playService != null) {
            playService.playPrevious(true);
        }
    }

    private void showMusic(Music music) {
        // The cover loads before the null checks, so it can appear even when the service is not
        // bound yet; the remaining steps need both values. Setting lastProgress to 0 makes the
        // time label redraw on the next second of progress.
        loadCover(music);

        if (playService == null || music == null) {
            return;
        }

        slideBinding.playControls.tvTitle.setText(music.getShowTitle());
        lastProgress = 0;
        slideBinding.playControls.tvCurrentTime.setText(R.string.play_time_start_lite);
        slideBinding.playControls.seekBar.setMax(playService.getDuration());
        slideBinding.playControls.seekBar.setProgress(playService.getCurrentPosition());
        slideBinding.playControls.seekBar.setSecondaryProgress(0);
        slideBinding.playControls.tvDuration.setText(DateUtils.formatDuration("mm:ss", playService.getDuration()));
        // The spinner is only shown here, never hidden. onPlayStart and the end of buffering hide
        // it.
        if (playService.isPreparing()) {
            slideBinding.playControls.loadingView.setVisibility(View.VISIBLE);
        }
        slideBinding.playControls.ivPlay.setImageLevel(playService.getPlayerState().ordinal());

        boolean isYoutube = music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        // Audio tracks always show the cover and hide the open button. Video tracks hide the cover
        // while playing, and only YOUTUBE tracks, not LOCAL_MP4, show the button that opens the
        // video outside the app.
        if (!isYoutube) {
            slideBinding.ivCover.setVisibility(View.VISIBLE);
            slideBinding.openYoutube.setVisibility(View.INVISIBLE);
        } else {
            boolean isPlaying = playService.isPlaying();
            slideBinding.ivCover.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
            slideBinding.openYoutube.setVisibility(music.getMusicType() == Music.MusicType.LOCAL_MP4 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void loadCover(Music music) {
        if (music == null) {
            return;
        }
        if (currentMusic != null) {
            // Skips reloading when the same track, compared with equals, is shown again.
            if (currentMusic.equals(music)) {
                return;
            }
        }

        currentMusic = music;
        boolean isYoutube = music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        slideBinding.playerContainer.setVisibility(View.VISIBLE);
        RequestOptions options;
        if (isYoutube) {
            // Video covers use 80 percent of the screen width at 16:9. Example: 1080 px gives 864
            // by 486, with integer math truncating.
            int imageWidth = (int) (ScreenUtils.getScreenWidth() * 0.8);
            int imageHeight = imageWidth * 9 / 16;
            options = buildCoverOptions(true, imageWidth, imageHeight);
            slideBinding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Audio covers are square at the play_cover_size dimension and drawn with CENTER
            // scaling.
            int imageWidth = (int) getResources().getDimension(R.dimen.play_cover_size);
            int imageHeight = imageWidth;
            options = buildCoverOptions(false, imageWidth, imageHeight);
            slideBinding.ivCover.setScaleType(ImageView.ScaleType.CENTER);
        }

        // Clearing first cancels any pending load for the previous track, so it cannot land on the
        // view after the new one.
        GlideApp.with(this).clear(slideBinding.ivCover);
        GlideApp.with(this).load(MusicCoverUtils.getCoverImage(music))
                .apply(options)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .into(slideBinding.ivCover);
    }

    private RequestOptions buildCoverOptions(boolean youtube, int imageWidth, int imageHeight) {
        // Built on the first call only. Later calls reuse it and apply the size override and the
        // error and placeholder images for the track type.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        }
        return requestOptions.override(imageWidth, imageHeight)
                .error(youtube ? R.mipmap.img_video_place_holder_lite : R.mipmap.img_play_page_default_cover_lite)
                .placeholder(youtube ? R.color.background_color : R.mipmap.img_play_page_default_cover_lite);
    }

    private Runnable dimRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOutWindow();
        }
    };

    /**
     * Runs from dimRunnable three seconds after restoreWindow. Over 500 ms it lowers the window
     * alpha from 0.9 to 0.1 with dimAmount 0.1 on Android N and later, and lowers screenBrightness
     * instead on older versions. It does nothing outside low power mode or when the window is
     * already faded.
     */
    private void fadeOutWindow() {
        if (!lowPowerMode) {
            return;
        }
        if (!isDimmed) {
            return;
        }
        isDimmed = false;
        dimAnimator = ValueAnimator.ofFloat(0.9f, 0.1f);
        dimAnimator.setDuration(500);
        dimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lp.alpha = value;
                    lp.dimAmount = 0.1f;
                    window.setAttributes(lp);
                } else {
                    lp.screenBrightness = value;
                    window.setAttributes(lp);
                }
            }
        });
        dimAnimator.start();
    }

    /**
     * Raises alpha or brightness from 0.1 to 0.9 over 500 ms, the reverse of fadeOutWindow, and
     * schedules the fade 3000 ms later. Removing the pending callback first keeps only one fade
     * queued. It is ignored while the window is already raised, so taps in that period do not
     * restart the timer.
     */
    private void restoreWindow() {
        if (!lowPowerMode) {
            return;
        }
        if (isDimmed) {
            return;
        }
        handler.removeCallbacks(dimRunnable);
        handler.postDelayed(dimRunnable, 3000);
        isDimmed = true;
        dimAnimator = ValueAnimator.ofFloat(0.1f, 0.9f);
        dimAnimator.setDuration(500);
        dimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lp.alpha = value;
                    lp.dimAmount = 1.0f;
                    window.setAttributes(lp);
                } else {
                    lp.screenBrightness = value;
                    window.setAttributes(lp);
                }
            }
        });
        dimAnimator.start();
    }
}
