/*
 * Drives a bottom-sheet music player that morphs from a collapsed banner (a swipeable cover pager,
 * a thin progress bar and a play button) into a full player page as the sheet is dragged open.
 * Playback state arrives from playService, inherited from BasePlayerFragment, through
 * PlaybackStateListener callbacks that redraw the seek bar, banner progress, cover and loading
 * indicators, while clicks and swipes are sent back to playService. Intents posted as IntentHolder
 * events start shortcut, notification, push and file-view playback, and PlayerBannerPermissions
 * handles the storage permission steps. A track picked before the service connects waits in
 * pendingMusic until onPlayServiceReady. A locker action stored from an intent is replayed by the
 * handler after the next resume. The host must call setBottomSheetBehavior before any sheet
 * callback, and it must forward slide offsets and state changes to applySlideOffset and
 * onSheetStateChanged.
 */
package free.music.lite.offline.music.play.activity;

import android.Manifest;
import android.animation.IntEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.player.AudioPlayer;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.ads.base.BaseAd;
import free.music.lite.offline.music.ads.manager.AdDisplayHelper;
import free.music.lite.offline.music.ads.manager.BannerAdHelper;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.binding.PlayerBannerBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.enums.PlayerState;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.EmptyMarker;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.firebase.message.PushMessage;
import free.music.lite.offline.music.firebase.message.SoundPushMessage;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.util.BitmapUtils;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.DateUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.mainpage.PlayCoverPagerAdapter;
import free.music.lite.offline.music.mainpage.SwipePlayTipsFragment;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.play.fragment.LitePlayingBottomFragment;
import free.music.lite.offline.music.service.PlayServiceListener;
import free.music.lite.offline.music.ui.equalizer.LiteEqualizerActivity;
import free.music.lite.offline.music.ui.locker.LiteScreenLockActivity;
import free.music.lite.offline.music.ui.theme.wallpaper.WallpaperLoader;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * One instance receives clicks, seek-bar, pager, preference, adapter-item and playback callbacks.
 * The binding holds two overlaid layouts: banner, shown while the sheet is collapsed, and player,
 * shown while it is expanded; ivCover and playViewContainer are shared by both states.
 */
public class PlayerBannerFragment extends BasePlayerFragment<PlayerBannerBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, BaseRecyclerAdapter.OnItemClickListener, PlayServiceListener.PlaybackStateListener {
    /**
     * True while the user drags the player seek bar; onPlayModeChanged leaves the thumb alone
     * while it is set, so playback updates do not pull it back under the finger.
     */
    private boolean seeking;
    /**
     * Both DAOs come from the shared DaoSession in initDao, called in onViewCreated, and
     * deleteMusic uses them to remove a track's rows.
     */
    private PlayMusicTableDao playMusicTableDao;
    private MusicDao musicDao;
    /**
     * Seek-bar value last written to the current-time label. With lastProgress 5000, a progress of
     * 5800 leaves the label unchanged and 6000 rewrites it. bindMusic resets it to 0 for each new
     * track.
     */
    private int lastProgress;

    /**
     * Supplied by the host through setBottomSheetBehavior and dereferenced without a null check by
     * expandSheet, isSheetHidden and the iv_back click, so it must be set before those run.
     */
    private BottomSheetBehavior bottomSheet;
    /**
     * Converts a slide fraction into pixel values between a collapsed and an expanded size for
     * applySlideOffset.
     */
    private IntEvaluator intEvaluator = new IntEvaluator();
    /**
     * Created in onPlayServiceReady before bindMusic first runs, because bindMusic calls
     * updateCount on it unconditionally.
     */
    private PlayCoverPagerAdapter playerAdapter;
    /**
     * Set when playback is paused to open a video outside the app; a result with request code 1009
     * resumes playback and clears it.
     */
    private boolean resumeAfterYoutube;
    /**
     * Track resolved by handleViewIntent while playService is still null; onPlayServiceReady plays
     * it and clears it.
     */
    private Music pendingMusic;
    /**
     * VIEW intent kept while read permission is being asked for, so requestPendingIntentPermission
     * can retry the request with the same intent.
     */
    private Intent pendingIntent;
    /**
     * Outcome of the random draw made on each expansion; the next collapse shows the loaded back
     * ad only when this is true.
     */
    private boolean showBackAd;
    /**
     * Blurred background load still in flight; loadCover cancels it before starting another, so an
     * older slow result cannot overwrite the newer track's background.
     */
    private FutureTarget<Drawable> coverRequest;
    /**
     * Built once on the first loadCover and reused for every blurred background load.
     */
    private RequestOptions coverOptions;
    private TransitionDrawable transitionDrawable;
    /**
     * Set when swipe tips are due but the fragment is not resumed; onResume shows them and clears
     * it.
     */
    private boolean pendingSwipeTips;
    /**
     * Set the first time the tips are shown, so they appear at most once per fragment instance.
     */
    private boolean swipeTipsShown;

    /**
     * Geometry is computed once when the fragment is constructed, so a later rotation or resize
     * does not change these values.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();
    private int screenHeight = ScreenUtils.getScreenHeight();
    /**
     * Collapsed cover size in the banner: 117 by 66 dp.
     */
    private int collapsedWidth = ScreenUtils.dpToPx(117);
    private int collapsedHeight = ScreenUtils.dpToPx(66);
    /**
     * Expanded cover spans the screen width minus 16 dp on each side, and its height is the width
     * divided by 1.78, roughly 16:9. On a 1080 px wide screen at 3x density: 1080 - 96 = 984 wide
     * and (int)(984 / 1.78) = 552 high.
     */
    private int expandedWidth = screenWidth - ScreenUtils.dpToPx(16 + 16);
    private int expandedHeight = (int) (expandedWidth * 1f / 1.78f);

    private int expandedSideMargin = ScreenUtils.dpToPx(16);
    /**
     * Top margin is 18.8% of the screen height plus half the status bar. On a 1920 px screen with
     * a 72 px status bar: (int) 360.96 = 360, plus 36, gives 396.
     */
    private int expandedTopMargin = (int) (screenHeight * 0.188) + ScreenUtils.getStatusBarHeight() / 2;

    private RequestOptions defaultCoverOptions;
    /**
     * Locker action to replay: -1 none, 0 play/pause, 1 next, 2 previous, as read by
     * handleLockerNotify.
     */
    private int lockerNotifyType = -1;

    // Message 4096 replays the action picked from the locker notification.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4096:
                    handleLockerNotify();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playService != null) {
            playService.removeStateListener((PlayServiceListener.PlaybackStateListener) this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        PrefUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        WallpaperLoader.getInstance().removeBackgroundView(binding.banner.ivBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) {
            if (resumeAfterYoutube && playService != null && !playService.isPlaying()) {
                playService.playPause();
            }
            resumeAfterYoutube = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeAware = false;
        initDao();

        bindClickListeners();

        PrefUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);

        binding.banner.ivPlayContainer.setOnClickListener(this);
        binding.banner.ivPlaying.setOnClickListener(this);
        binding.banner.viewPager.addOnPageChangeListener(this);
        // The pager is kept on item 1 with one neighbour on each side, and
        // onPageScrollStateChanged reacts when it settles on 0 or 2; a limit of 3 keeps those
        // neighbour pages built.
        binding.banner.viewPager.setOffscreenPageLimit(3);

        // These alphas match what applySlideOffset produces at offset 0, so the first frame shows
        // the banner only.
        binding.banner.getRoot().setAlpha(1);
        binding.player.getRoot().setAlpha(0);
        binding.banner.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandSheet();
            }
        });

        WallpaperLoader.getInstance().addBackgroundView(binding.banner.ivBackground);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSwipeTips) {
            showSwipeTips();
            pendingSwipeTips = false;
        }
        if (playService != null && !playService.isAdShowing()) {
            handler.sendEmptyMessageDelayed(4096, 200);
        }

        FloatWindowManager.getInstance().setDisplayMode(WindowMode.NONE);

        bindPlayerView();
    }

    @Subscribe
    public void onEvent(IntentHolder holder) {
        expandSheet();
        if (holder.getIntent() != null) {
            loadLockerNotifyType(holder.getIntent());
            handleShortcut(holder.getIntent());
            handleNotificationIntent(holder.getIntent());
            handlePlayMusicAction(holder.getIntent());
            if (holder.getIntent().getData() != null) {
                // The value runWithPermission returns is passed to setBaseActivityState; the
                // dialog and result paths below set that state back to false.
                PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        pendingIntent = holder.getIntent();
                        PlayerBannerPermissions.requestReadPermission(PlayerBannerFragment.this, holder.getIntent());
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }
    }

    private void loadLockerNotifyType(Intent intent) {
        // An intent without the extra overwrites any earlier type with -1, which
        // handleLockerNotify treats as no action.
        if (intent != null) {
            lockerNotifyType = intent.getIntExtra("KEY_LOCKER_NOTIFY_TYPE", -1);
        }
    }

    private void expandSheet() {
        // Expands only from the collapsed state; a sheet that is dragging, settling or already
        // expanded is left alone.
        if (isSheetHidden()) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setBottomSheetBehavior(BottomSheetBehavior bottomSheetBehavior) {
        this.bottomSheet = bottomSheetBehavior;
    }

    @Override
    protected View getTopView() {
        return binding.player.getRoot();
    }

    /**
     * Reuses a SwipePlayTipsFragment already attached as a child and adds it only if it is not yet
     * added. commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private void showSwipeTips() {
        swipeTipsShown = true;
        SwipePlayTipsFragment swipePlayTipsFragment = findChildFragment(SwipePlayTipsFragment.class);
        if (swipePlayTipsFragment == null) {
            swipePlayTipsFragment = new SwipePlayTipsFragment();
        }
        if (!swipePlayTipsFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.banner_fragment, swipePlayTipsFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void showSwipeTipsIfNeeded() {
        // Tips need a collapsed sheet, the SWIPE_PLAY_TIPS preference still true (the default), no
        // showing yet in this instance, and LiteMainActivity as host. When the fragment is not
        // resumed they are deferred to onResume.
        if (isSheetHidden() && PrefUtils.getBoolean("SWIPE_PLAY_TIPS", true) && !swipeTipsShown) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof LiteMainActivity) {
                if (isResumed()) {
                    showSwipeTips();
                } else {
                    pendingSwipeTips = true;
                }
            }
        }
    }

    private boolean isSheetHidden() {
        // Here hidden means collapsed; STATE_HIDDEN and the in-between states all count as not
        // hidden.
        return bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    @Subscribe
    public void onEvent(EmptyMarker marker) {
        showSwipeTipsIfNeeded();
    }

    /**
     * slideOffset runs from 0 (collapsed) to 1 (expanded). At 0.25 on a 3x screen the width is
     * (int)(351 + 0.25 * (984 - 351)) = 509 px. The top margin starts at minus the status-bar
     * height, so the collapsed cover sits that far above its constraint.
     */
    public void applySlideOffset(float slideOffset) {
        int width = intEvaluator.evaluate(slideOffset, collapsedWidth, expandedWidth);
        int height = intEvaluator.evaluate(slideOffset, collapsedHeight, expandedHeight);
        int sideMargin = intEvaluator.evaluate(slideOffset, 0, expandedSideMargin);
        int topMargin = intEvaluator.evaluate(slideOffset, -ScreenUtils.getStatusBarHeight(), expandedTopMargin);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0);
        binding.ivCover.setLayoutParams(layoutParams);
        // playViewContainer gets a copy of ivCover's LayoutParams, so the video view and the
        // cover always keep the same size and margins.
        binding.playViewContainer.setLayoutParams(new ConstraintLayout.LayoutParams(layoutParams));
        // Below the halfway point the banner fades out (offset 0.25 gives alpha 0.5) while the
        // player stays invisible. At exactly 0.5 both blocks run and leave everything at alpha 0.
        // Above it the player fades in (0.75 gives 0.5), so the two layouts are never visible
        // together.
        if (slideOffset <= 0.5f) {
            binding.banner.getRoot().setAlpha(1 - slideOffset * 2);
            binding.bannerLoading.setAlpha(1 - slideOffset * 2);
            binding.player.getRoot().setAlpha(0);
        }
        if (slideOffset >= 0.5f) {
            binding.banner.getRoot().setAlpha(0);
            binding.bannerLoading.setAlpha(0);
            binding.player.getRoot().setAlpha((slideOffset - 0.5f) * 2);
        }

    }

    /**
     * Only the settled states are handled; during dragging and settling the alphas come from
     * applySlideOffset. Enabling and disabling the two roots keeps the invisible layout from
     * taking touches.
     */
    public void onSheetStateChanged(int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            binding.player.getRoot().setAlpha(1);
            binding.banner.getRoot().setAlpha(0);
            binding.bannerLoading.setAlpha(0);
            // Each expansion draws a fresh chance for the back ad and for the banner ad.
            maybeShowBackAd();
            showBannerAd();
            binding.banner.getRoot().setEnabled(false);
            binding.player.getRoot().setEnabled(true);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.banner.getRoot().setEnabled(true);
            binding.player.getRoot().setEnabled(false);
            binding.banner.getRoot().setAlpha(1);
            binding.bannerLoading.setAlpha(1);
            binding.player.getRoot().setAlpha(0);
            // The back ad loaded during the last expansion is shown only if that expansion's draw
            // succeeded. The banner ad is always closed on collapse.
            if (showBackAd) {
                BannerAdHelper.getInstance().showLoadedAd(R.array.play_back_intervatial_ad_ids);
            }
            AdDisplayHelper.getInstance().closeAd(R.array.play_banner_ad_ids);
            if (playService.isPlaying()) {
                showSwipeTipsIfNeeded();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_playing:
            case R.id.iv_play_list:
                // show throws IllegalStateException if the activity's state is already saved; the
                // exception is caught so a late tap does not crash.
                try {
                    LitePlayingBottomFragment.newInstance().show(getActivity().getSupportFragmentManager(), "");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_mode:
                if (playService != null) {
                    playService.switchPlayMode();
                }
                break;

            case R.id.iv_download:
                if (playService != null) {
                    PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            PlayerBannerPermissions.ensureWritePermission(PlayerBannerFragment.this);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                break;

            case R.id.iv_play_container:
            case R.id.iv_play:
                // The close-tips event is posted before toggling, so any tips overlay goes away on
                // the first play tap.
                EventBus.getInstance().post("EVENT_CLOSE_YOUTUBE_TIPS");
                onPlayPauseClicked();
                break;

            case R.id.iv_prev:
                skipPrevious();
                break;

            case R.id.iv_next:
                skipNext();
                break;

            case R.id.iv_menu:
                if (playService != null) {
                    showMusicMenu(playService.getCurrentMusic());
                }
                break;

            case R.id.iv_share:
                ShareUtils.share(getActivity(), getString(R.string.share_content_lite,
                        "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
                break;

            case R.id.iv_favorites:
                toggleFavorite();
                break;

            case R.id.iv_fullscreen:
                startActivity(new Intent(getActivity(), LiteFullScreenActivity.class));
                break;

            case R.id.iv_low_power:
                Drawable drawable = binding.player.ivLowPower.getDrawable();
                // bindMusic sets level 1 for audio tracks and 0 for video tracks. At level 1 the
                // button opens the equalizer; otherwise it launches the screen-lock activity.
                if (drawable != null && drawable.getLevel() == 1) {
                    NavigationUtils.openFragment(getActivity(), LiteEqualizerActivity.class, null);
                } else {
                    LiteScreenLockActivity.launch(getActivity(), true);
                    // Leftover type check without any effect.
                    if (playService != null && playService.getCurrentMusic() != null
                            && playService.getCurrentMusic().getMusicType() != Music.MusicType.SOUND_CLOUD) {
                        playService.getCurrentMusic().getMusicType();
                        Music.MusicType type = Music.MusicType.LOCAL_MP3;
                    }
                }
                break;

            case R.id.iv_back:
                // Collapses only from the fully expanded state.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;

            case R.id.open_youtube:
                // Returns before building the dialog when the activity is gone, because the
                // builder needs a live activity.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_goto_youtube_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (playService != null) {
                                    Music music = playService.getCurrentMusic();
                                    // Only YouTube tracks are handed off. Playback that is running
                                    // or preparing is paused first, and resumeAfterYoutube marks
                                    // it so onActivityResult can restart it.
                                    if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                                        if (playService.isPlaying() || playService.isPreparing()) {
                                            playService.playPause();
                                            resumeAfterYoutube = true;
                                        }
                                        NavigationUtils.openYoutubeVideo(getActivity(), music.getPath());
                                    }
                                }

                            }
                        })
                        .create();
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog is 80% of the screen width and shifted 150 dp on the y axis from
                    // its default position.
                    lp.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                    lp.y = ScreenUtils.dpToPx(150);
                    dialog.getWindow().setAttributes(lp);
                }


                dialog.show();
                break;

            default:
                break;

        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the player seek bar updates the time label, and only after a change of 1000 or more
        // since the last update. This also catches user drags, because lastProgress follows every
        // rewrite.
        if (seekBar == binding.player.controls.seekBar) {
            if (Math.abs(progress - lastProgress) >= 1000) {
                binding.player.controls.tvCurrentTime.setText(formatTime(progress));
                lastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.player.controls.seekBar) {
            seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) {
            return;
        }
        if (seekBar == binding.player.controls.seekBar) {
            seeking = false;
            if (playService.isPlaying() || playService.isPaused()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    protected void onPlayServiceReady() {
        if (playService == null || binding == null) {
            return;
        }
        if (playService.isPlaying()) {
            showSwipeTipsIfNeeded();
        }
        playerAdapter = new PlayCoverPagerAdapter(playService);
        playerAdapter.setClickListener(this);
        binding.banner.viewPager.setAdapter(playerAdapter);

        onMusicChanged(playService.getCurrentMusic());
        playService.addStateListener((PlayServiceListener.PlaybackStateListener) this);
        bindMusic(playService.getCurrentMusic());
        updateStateIcon(playService.getPlayMode());
        if(pendingMusic != null){
            playService.play(pendingMusic);
            pendingMusic = null;
        }
    }

    @Override
    public void onMusicChanged(Music music) {
        bindMusic(music);
    }

    @Override
    public void onPlayStart() {
        binding.player.controls.seekBar.setMax(playService.getDuration());
        binding.player.controls.seekBar.setProgress(playService.getCurrentPosition());
        binding.player.controls.tvCurrentTime.setText(R.string.play_time_start_lite);
        binding.player.controls.tvDuration.setText(formatTime(playService.getDuration()));
        binding.player.controls.loadingView.setVisibility(View.INVISIBLE);
        binding.player.controls.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());

        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null && (music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4)) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // The cover stays visible for audio tracks and is hidden for video so the video view in
        // playViewContainer shows through.
        binding.ivCover.setVisibility(isAudioTrack() ? View.VISIBLE : View.INVISIBLE);
        binding.banner.ivPlay.setSelected(true);
        binding.banner.progressBar.setSecondaryProgress(0);
        binding.bannerLoading.setVisibility(View.INVISIBLE);
        if (playService != null) {
            binding.banner.progressBar.setMax(playService.getDuration());
        }
    }

    /**
     * SoundCloud and local MP3 count as audio. YouTube, local MP4, no service or no current track
     * all return false.
     */
    public boolean isAudioTrack() {
        boolean isAudio = false;
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null && (music.getMusicType() == Music.MusicType.SOUND_CLOUD || music.getMusicType() == Music.MusicType.LOCAL_MP3)) {
                isAudio = true;
            }
        }
        return isAudio;
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayNext() {
        binding.player.controls.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.player.controls.ivPlay.setVisibility(View.VISIBLE);
        binding.player.controls.loadingView.setVisibility(View.GONE);
        if (!isAudioTrack()) {
            binding.ivCover.setVisibility(View.VISIBLE);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdManager.getInstance().showAdIfChance(getAppContext(), "play_pause_ad_percent",
                DataManager.isShieldDownloadEnabled() ? R.array.play_pause_intervatial_like_ad_ids : R.array.play_pause_intervatial_nonlike_ad_ids);

        binding.banner.ivPlay.setSelected(false);
        binding.bannerLoading.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onPlayModeChanged(int progress) {
        if (!seeking) {
            if (binding.player.controls.seekBar.getMax() <= 0) {
                binding.player.controls.seekBar.setMax(playService.getDuration());
                binding.player.controls.tvDuration.setText(formatTime(playService.getDuration()));
            }
            binding.player.controls.seekBar.setProgress(progress);
        }
        if (binding.banner.progressBar.getMax() <= 0 && playService != null) {
            binding.banner.progressBar.setMax(playService.getDuration());
        }
        binding.banner.progressBar.setProgress(progress);
    }

    @Override
    public void onBufferingUpdate(int s) {
        if (s > 0) {
            binding.player.controls.seekBar.setSecondaryProgress(binding.player.controls.seekBar.getMax() * s / 100);
            binding.banner.progressBar.setSecondaryProgress(binding.banner.progressBar.getMax() * s / 100);
        }

    }

    @Override
    public void onPlaylistChanged(PlayMode playMode) {
        updateStateIcon(playMode);
    }

    @Override
    public void onBufferStart() {
        binding.player.ivFavorites.setSelected(false);
        binding.player.tvArtist.setText("");
        binding.player.tvTitle.setText("");
        binding.player.controls.seekBar.setProgress(0);
        binding.player.controls.seekBar.setSecondaryProgress(0);

        showPlaceholderCover();
        binding.banner.progressBar.setProgress(0);
        binding.banner.ivPlay.setSelected(false);
        if (playerAdapter != null) {
            playerAdapter.updateCount();
        }
        goBack();
    }

    @Override
    public void onPlayerStateChanged(AudioPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.player.controls.loadingView.setVisibility(View.VISIBLE);
                binding.player.controls.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.bannerLoading.setVisibility(View.VISIBLE);
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.player.controls.loadingView.setVisibility(View.INVISIBLE);
                binding.player.controls.ivPlay.setImageLevel(playService.getPlayerState().ordinal());
                binding.ivCover.setVisibility(isAudioTrack() ? View.VISIBLE : View.INVISIBLE);
                binding.bannerLoading.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBufferEnd() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.banner.progressBar.setProgress(0);
        if (playerAdapter != null) {
            playerAdapter.updateCount();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int item = binding.banner.viewPager.getCurrentItem();
            if (item > 1) {
                skipNext();
                PrefUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            }
            else if (item < 1) {
                skipPrevious();
                PrefUtils.putBoolean("SWIPE_PLAY_TIPS", false);
            }
        }
    }

    @Subscribe
    public void onEvent(NamedEvent event) {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null && isDownloadEnabled(music)) {
                binding.player.ivDownload.setSelected(music.isDownloaded());
            }
            if(TextUtils.equals(event.getName(),"MUSIC_FAVORITE_EVENT")){
                binding.player.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));
            }
        }
    }

    /**
     * Recording PLAY_PAGE_DOWNLOAD_USED stops bindMusic from showing the download tip bubble
     * again. The download itself goes to LikeManager for the current track.
     */
    public void onDownloadClicked() {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        PrefUtils.putBoolean("PLAY_PAGE_DOWNLOAD_USED", true);
        binding.player.downloadTips.hide();
        if(playService != null) {
            LikeManager.getInstance().startDownloadWithQuality(getActivity(), playService.getCurrentMusic(), true);
        }
    }

    /**
     * Cancelling only resets the permission state; confirming runs the write-permission flow
     * again.
     */
    public void requestDownloadPermission() {
        DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityState(getActivity(), false);
            }
        }, new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object result) {
                        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                PlayerBannerPermissions.ensureWritePermission(PlayerBannerFragment.this);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Confirming sends the user to the app's system settings page after resetting the permission
     * state.
     */
    public void onImportFinished() {
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object result) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    /**
     * The MediaStore lookup runs on the io scheduler and matches rows whose DATA column equals the
     * URI's path. Playback starts on the main thread, or the track waits in pendingMusic until the
     * service connects. A null intent, URI or resolved track does nothing.
     */
    public void handleViewIntent(Intent intent) {
        PermissionUtils.setBaseActivityState(getActivity(), false);
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Music>() {
            @Override
            public void call(Subscriber<? super Music> subscriber) {
                String where = MediaStore.Audio.Media.DATA + " = ?";
                String[] args = new String[]{uri.getPath()};
                Cursor cursor = MusicUtils.queryAudioCursor(getAppContext(), where, args);
                Music music = MusicUtils.createMusicFromCursor(DaoManager.getInstance().getSession(), cursor);
                subscriber.onNext(music);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Music>() {
            @Override
            public void onNext(Music music) {
                super.onNext(music);
                if (music != null) {
                    if (playService != null) {
                        playService.play(music);
                    } else {
                         pendingMusic = music;
                    }
                }
            }
        });
    }

    /**
     * Confirming retries the read-permission flow with the intent saved in onEvent.
     */
    public void requestPendingIntentPermission() {
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object result) {
                        PermissionUtils.setBaseActivityState(getActivity(), PermissionUtils.runWithPermission(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                PlayerBannerPermissions.requestReadPermission(PlayerBannerFragment.this, pendingIntent);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    /**
     * Same flow as onImportFinished: cancelling resets the state and confirming opens the app
     * settings.
     */
    public void requestLocalPlayFallback() {
        DialogHelper.showConfirmDialog(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                    }
                },
                new DialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object result) {
                        PermissionUtils.setBaseActivityState(getActivity(), false);
                        NavigationUtils.openAppSettings();
                    }
                },
                R.string.permission_dialog_storage_content_lite);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlayerBannerPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    private void initDao() {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        playMusicTableDao = daoSession.getPlayMusicTableDao();
        musicDao = daoSession.getMusicDao();
    }


    /**
     * The icon's image level is the PlayMode ordinal, so the drawable's levels must follow the
     * enum's order.
     */
    private void updateStateIcon(PlayMode playMode) {
        binding.player.controls.ivMode.setImageLevel(playMode.ordinal());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lite_play;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }


    /**
     * All player-page controls share this fragment's onClick; the banner's play container and
     * ivPlaying are wired in onViewCreated.
     */
    private void bindClickListeners() {
        binding.player.ivMenu.setOnClickListener(this);
        binding.player.ivFullscreen.setOnClickListener(this);
        binding.player.ivBack.setOnClickListener(this);
        binding.player.controls.ivMode.setOnClickListener(this);
        binding.player.controls.ivPlay.setOnClickListener(this);
        binding.player.controls.ivPrev.setOnClickListener(this);
        binding.player.controls.ivNext.setOnClickListener(this);
        binding.player.controls.ivPlayList.setOnClickListener(this);
        binding.player.ivLowPower.setOnClickListener(this);
        binding.player.ivFavorites.setOnClickListener(this);
        binding.player.ivDownload.setOnClickListener(this);
        binding.player.ivShare.setOnClickListener(this);
        binding.player.openYoutube.setOnClickListener(this);
        binding.player.controls.seekBar.setOnSeekBarChangeListener(this);
        binding.player.controls.ivPlay.setActivated(true);
        String text = "—— " + getString(R.string.play_developed_with_lite) + " SoundCloud ——";
        binding.player.tvSoundCloud.setText(text);
    }

    /**
     * Redraws the whole player page for a track and, when the service or track is null, only shows
     * the placeholder cover.
     */
    private void bindMusic(Music music) {
        if (playService != null && music != null) {
            // The download button and tip appear only when downloads are enabled and the track is
            // not a local MP3. The button shows as selected for downloaded tracks and for local
            // MP4 files. The bubble shows until the track is downloaded or the user has used
            // download once.
            if (isDownloadEnabled(music)) {
                binding.player.downloadTips.setVisibility(View.VISIBLE);
                binding.player.ivDownload.setSelected(music.isDownloaded() || music.getMusicType() == Music.MusicType.LOCAL_MP4);
                if (!music.isDownloaded() && !PrefUtils.getBoolean("PLAY_PAGE_DOWNLOAD_USED", false)) {
                    binding.player.downloadTips.show();
                } else {
                    binding.player.downloadTips.hide();
                }
            }
            else {
                binding.player.downloadTips.setVisibility(View.GONE);
                binding.player.downloadTips.hide();
            }

            binding.player.tvTitle.setText(music.getShowTitle());
            // The artist name arrives asynchronously and is written into the label when it is
            // emitted.
            music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String artistName) {
                            super.onNext(artistName);
                            binding.player.tvArtist.setText(artistName);
                        }
                    });

            lastProgress = 0;
            binding.player.controls.tvCurrentTime.setText(R.string.play_time_start_lite);
            binding.player.controls.seekBar.setMax(playService.getDuration());
            binding.player.controls.seekBar.setProgress(playService.getCurrentPosition());
            binding.player.controls.seekBar.setSecondaryProgress(0);

            // The real duration is shown only for a playing or paused track; otherwise the label
            // keeps the start text until onPlayStart fills it in.
            if (playService.isPlaying() || playService.isPaused()) {
                binding.player.controls.tvDuration.setText(formatTime(playService.getDuration()));
            } else {
                binding.player.controls.tvDuration.setText(R.string.play_time_start_lite);
            }
            if (playService.isPreparing()) {
                binding.player.controls.loadingView.setVisibility(View.VISIBLE);
            }
            binding.player.controls.ivPlay.setImageLevel(playService.getPlayerState().ordinal());

            binding.player.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));
            Music.MusicType musicType = music.getMusicType();

            loadCover(music);
            // Hiding the cover while playing lets video show; the audio branch below makes it
            // visible again, so only video tracks lose the cover.
            if (playService.isPlaying()) {
                binding.ivCover.setVisibility(View.INVISIBLE);
            } else {
                binding.ivCover.setVisibility(View.VISIBLE);
            }
            // Video tracks get low-power level 0, the fullscreen button and, for YouTube only, the
            // open-in-YouTube button; screen-on follows whether they are playing or preparing.
            // Audio tracks get level 1 and lose those buttons and the float view.
            if (musicType == Music.MusicType.YOUTUBE || musicType == Music.MusicType.LOCAL_MP4) {
                binding.player.ivLowPower.setImageLevel(0);
                binding.player.ivFullscreen.setVisibility(View.VISIBLE);
                binding.player.openYoutube.setVisibility(musicType == Music.MusicType.LOCAL_MP4 ? View.INVISIBLE : View.VISIBLE);
                if (playService.isPlaying() || playService.isPreparing()) {
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } else {
                binding.ivCover.setVisibility(View.VISIBLE);
                binding.player.ivLowPower.setImageLevel(1);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                binding.player.ivFullscreen.setVisibility(View.INVISIBLE);
                FloatWindowManager.getInstance().hideFloatView();
                binding.player.openYoutube.setVisibility(View.INVISIBLE);
            }
            binding.player.tvSoundCloud.setVisibility(musicType == Music.MusicType.SOUND_CLOUD ? View.VISIBLE : View.INVISIBLE);
            // While not playing the banner max is 0; onPlayStart or onPlayModeChanged sets the
            // real duration later.
            binding.banner.progressBar.setMax(playService.isPlaying() ? playService.getDuration() : 0);
            binding.banner.progressBar.setProgress(playService.isPlaying() ? playService.getCurrentPosition() : 0);
            binding.banner.progressBar.setSecondaryProgress(0);

            if (playService.isPreparing()) {
                binding.bannerLoading.setVisibility(View.VISIBLE);
            }
            if (playService.isPlaying() || playService.isPreparing()) {
                binding.banner.ivPlay.setSelected(true);
            } else {
                binding.banner.ivPlay.setSelected(false);
            }
            playerAdapter.updateCount();
            // Jumping to item 1 without animation puts the current cover back in the middle, so
            // the next swipe can go either way.
            binding.banner.viewPager.setCurrentItem(1, false);
        } else {
            showPlaceholderCover();
        }

    }

    private void bindPlayerView() {
        // Hands playViewContainer to FloatWindowManager.detachPlayView each time the fragment
        // resumes.
        FloatWindowManager.getInstance().detachPlayView(binding.playViewContainer);
    }


    private void onPlayPauseClicked() {
        if (playService != null) {
            playService.playPause();
        }
    }

    private void skipNext() {
        if (playService != null) {
            playService.playNext(true);
        }
    }

    private void skipPrevious() {
        if (playService != null) {
            playService.playPrevious(true);
        }
    }

    /**
     * Starts two Glide loads from the same cover model: the sharp cover in ivCover and a small
     * blurred copy that becomes the player background.
     */
    private void loadCover(Music music) {
        if (music == null) {
            return;
        }

        Object model = MusicCoverUtils.getCoverImage(music);
        RequestOptions options;
        boolean show16_9 = music.getMusicType() == Music.MusicType.YOUTUBE || music.getMusicType() == Music.MusicType.LOCAL_MP4;

        // Video covers are 80% of the screen width at 16:9 with center crop: 1080 px gives 864 by
        // 486. Other covers are square at play_cover_size and use center inside.
        if (show16_9) {
            int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
            options = buildCoverOptions(true, width, width * 9 / 16);
            binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else {
            int size = (int) getResources().getDimension(R.dimen.play_cover_size);
            options = buildCoverOptions(false, size, size);
            binding.ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        GlideApp.with(this).load(model).apply(options).into(binding.ivCover);

        if (coverOptions == null) {
            // The background is decoded at 90 by 160 dp, blurred, at low priority and in RGB_565,
            // and skips the memory cache.
            coverOptions = new RequestOptions().override(ScreenUtils.dpToPx(90), ScreenUtils.dpToPx(160)).centerCrop()
                    .priority(Priority.LOW).skipMemoryCache(true).format(DecodeFormat.PREFER_RGB_565)
                    .transform(new BlurTransformation(getAppContext(), 50, 2, 0.3f))
                    .placeholder(R.drawable.play_default_bg_lite)
                    .error(R.drawable.play_default_bg_lite);
        }
        if (coverRequest != null) {
            coverRequest.cancel(true);
        }
        // Blurred cover fades in as the player background.
        coverRequest = GlideApp.with(this)
                .load(model)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load falls back to a plain dark background colour.
                        binding.player.getRoot().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Cross-fades over 1000 ms from the current background, or the dark colour
                        // when it is missing or its bitmap is recycled, to the new blurred image.
                        // Returning false lets Glide finish the request as usual.
                        Drawable bg = binding.player.getRoot().getBackground();
                        if (BitmapUtils.isDrawableRecycled(bg)) {
                            bg = null;
                        }

                        if (bg == null) {
                            bg = getResources().getDrawable(R.color.colorPrimaryDark);
                        }
                        transitionDrawable = new TransitionDrawable(new Drawable[]{bg, resource});
                        binding.player.getRoot().setBackground(transitionDrawable);
                        transitionDrawable.startTransition(1000);
                        return false;
                    }
                })
                .apply(coverOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .submit();
    }

    @NonNull
    private RequestOptions buildCoverOptions(boolean show16_9, int width, int height) {
        if(defaultCoverOptions == null){
            defaultCoverOptions = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565);
        }
        return defaultCoverOptions.override(width, height)
                .error(show16_9 ? R.mipmap.img_video_place_holder_lite : R.mipmap.img_play_page_default_cover_lite)
                .placeholder(show16_9 ? android.R.color.black : R.mipmap.img_play_page_default_cover_lite);
    }

    /**
     * Formats a value in the seek bar's units with the mm:ss pattern.
     */
    private String formatTime(long duration) {
        return DateUtils.formatDuration("mm:ss", duration);

    }

    /**
     * Skips the action while the keyguard is locked, the screen is off or the service is missing;
     * in that case the type is kept for a later onResume. Once an action runs, the type goes back
     * to -1, so each stored action plays at most once.
     */
    private void handleLockerNotify() {
        if (AppUtils.isKeyguardLocked(getAppContext()) || AppUtils.isScreenOff(getAppContext())
                || playService == null) {
            return;
        }

        if (lockerNotifyType == 0) {
            playService.playPause();
        } else if (lockerNotifyType == 2) {
            playService.playPrevious(true);
        } else if (lockerNotifyType == 1) {
            playService.playNext(true);
        }
        lockerNotifyType = -1;
    }

    /**
     * A null track shows the empty-list toast. Add-to-playlist is always offered; delete appears
     * only for local MP3 files and asks for confirmation first.
     */
    private void showMusicMenu(final Music music) {

        if (music == null) {
            Toast.makeText(getAppContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
            return;
        }

        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RangeTask> menus = new ArrayList<>();
        menus.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                NavigationUtils.addMusicToPlayList(getActivity(), music);
            }
        });

        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            menus.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
                @Override
                public void run() {
                    if(!DialogHelper.isActivityAlive(getActivity())) {
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.play_music_delete_title_lite)
                            .setMessage(R.string.play_music_delete_content_lite)
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteMusic(music);
                                }
                            })
                            .create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // The confirmation dialog is shifted 150 dp on the y axis, like the
                        // YouTube dialog.
                        lp.y = ScreenUtils.dpToPx(150);
                        window.setAttributes(lp);
                    }

                    dialog.show();


                }
            });
        }
        dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), menus, getActivity().getSupportFragmentManager());

    }

    /**
     * A track that is currently playing is first taken out of the queue. Its Music row and every
     * play-table row with its musicId are deleted on the io scheduler, while the file itself is
     * deleted at once on the calling thread. A successful delete notifies the media scanner, a
     * failed one shows a toast, and a missing file is skipped.
     */
    private void deleteMusic(Music music) {
        if (music == null) {
            return;
        }
        if (music.equals(playService.getCurrentMusic())) {
            playService.removeFromQueue(music);
        }
        Observable.just(music).map(new Func1<Music, Void>() {
                    @Override
                    public Void call(Music music) {
                        musicDao.delete(music);
                        List tables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                        playMusicTableDao.deleteInTx(tables);

                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                    }
                });

        File file = new File(music.getPath());
        if (file.exists()) {
            if (file.delete()) {
                MusicUtils.notifyMediaScanner(getAppContext(), file);
            } else {
                Toast.makeText(getAppContext(), R.string.delete_failed_lite, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads apply only when the shield flag is on and the track is present and not a local
     * MP3.
     */
    private boolean isDownloadEnabled(Music music){
        return DataManager.isShieldDownloadEnabled() && music != null && music.getMusicType() != Music.MusicType.LOCAL_MP3;
    }

    @Override
    public void onItemClick(View v, int position) {
        expandSheet();
    }

    /**
     * The rate comes from preferences and defaults to 0, which never shows the ad. Math.random()
     * lies in [0, 1), so a rate of 0.3 shows it on about 30% of expansions and a rate of 1 or more
     * always shows it. The outcome is kept in showBackAd so collapsing can show it.
     */
    private void maybeShowBackAd() {
        double rate = PrefUtils.getFloat("play_inner_times_rate", 0f);
        showBackAd = Math.random() < rate;
        if (showBackAd) {
            showBackAd();
        }
    }

    /**
     * Loads and shows the back interstitial from its ad id list at expansion; the collapse in
     * onSheetStateChanged shows it again through showLoadedAd.
     */
    private void showBackAd() {
        BannerAdHelper.getInstance().loadAndShow(getAppContext(), R.array.play_back_intervatial_ad_ids, 1);
    }

    /**
     * Uses the same random draw as the back ad with its own preference rate, and it also needs the
     * shield flag. When the ad loads, any earlier ad view is removed before the new one is
     * rendered into the container.
     */
    private void showBannerAd() {
        double rate = PrefUtils.getFloat("play_banner_times_rate", 0f);
        boolean showBannerAd = Math.random() < rate;
        if (DataManager.isShieldDownloadEnabled() && showBannerAd) {
            AdDisplayHelper.getInstance().showAd(getAppContext(), R.array.play_banner_ad_ids, new BaseAd.AdListener2() {
                @Override
                public void onLoaded() {
                    super.onLoaded();
                    BaseAd ad = AdDisplayHelper.getInstance().getAd(R.array.play_banner_ad_ids);
                    if (ad != null) {
                        if (binding.player.adContainer.getChildCount() > 0) {
                            binding.player.adContainer.removeAllViews();
                        }
                        binding.player.adContainer.setVisibility(View.VISIBLE);
                        ad.renderInto(binding.player.adContainer);
                    }
                }

                @Override
                public void onClicked() {
                    super.onClicked();
                }
            }, 1);
        }
    }

    /**
     * Only intents with the play-music action carry a serialized PushMessage under the same key,
     * and only SoundPushMessage ones are handled. If the first loaded track is playable the whole
     * list is played; otherwise its path is opened as a YouTube watch page in the browser.
     */
    private void handlePlayMusicAction(Intent intent) {
        if (intent == null) {
            return;
        }
        PushMessage message = null;
        String action = intent.getAction();
        if ("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                message = (PushMessage) bundle.getSerializable("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
            }
        }

        if (message != null && message.getMessageClass() == SoundPushMessage.class) {
            SoundPushMessage soundMessage = (SoundPushMessage) message;
            soundMessage.loadMusic(getAppContext()).subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musics) {
                    super.onNext(musics);
                    if (musics != null && musics.size() > 0) {
                        Music music = musics.get(0);
                        if (MusicUtils.isPlayable(music)) {
                            if (playService != null) {
                                playService.playAll(musics);
                            }
                        } else {
                            NavigationUtils.openBrowseActivity(getActivity(), "https://m.youtube.com/watch?v=" + music.getPath());
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the shortcut that names this fragment in FORM_SHORTCUT plays the local playlist, and
     * only when it is not empty.
     */
    private void handleShortcut(Intent intent) {
        if(!PlayerBannerFragment.class.getName().equals(intent.getStringExtra("FORM_SHORTCUT"))){
            return;
        }
        // Loads the local playlist's tracks and plays them all, provided the service is connected.
        MusicUtils.loadMusicsByPlayListId(IPlayList.LOCAL_PLAY_LIST_ID).subscribe(new SimpleSubscriber<List<Music>>() {
            @Override
            public void onNext(List<Music> musics) {
                super.onNext(musics);
                if (playService != null && musics != null && musics.size() > 0) {
                    playService.playAll(musics);
                }
            }
        });
    }

    /**
     * Acts only when come_from_notification equals one fixed value. Recent plays load on the io
     * scheduler. A selected first track starts play(musics, 1); otherwise the whole list is
     * played.
     */
    private void handleNotificationIntent(Intent intent) {
        String flag = intent.getStringExtra("come_from_notification");
        if (TextUtils.equals(flag, "11点")) {
            intent.getBooleanExtra("extra_has_listen_today", false);
            MusicUtils.loadRecentPlayMusic().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onNext(List<Music> musics) {
                    super.onNext(musics);
                    if (playService != null && musics != null && musics.size() > 0) {
                        if (musics.get(0).isSelected) {
                            playService.play(musics, 1);
                        } else {
                            playService.playAll(musics);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads through the application context, so this request is tied to the application's
     * lifecycle rather than the fragment's.
     */
    private void showPlaceholderCover() {
        GlideApp.with(getAppContext())
                .load(R.mipmap.img_video_place_holder_lite)
                .apply(new RequestOptions().error(R.mipmap.img_video_place_holder_lite).placeholder(R.mipmap.img_video_place_holder_lite))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivCover);
    }

    /**
     * The icon is flipped in place rather than re-read; the MUSIC_FAVORITE_EVENT handler re-reads
     * the stored state when that event arrives.
     */
    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                Toast.makeText(getAppContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
                return;
            }
            MusicUtils.toggleFavorite(music);
            binding.player.ivFavorites.setSelected(!binding.player.ivFavorites.isSelected());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (DataManager.KEY_DOWN_ENABLE.equals(key)) {
            if (playService != null && playService.getCurrentMusic() != null) {
                onMusicChanged(playService.getCurrentMusic());
            }
        }
    }
}
