/*
 * Full-screen player screen that mirrors the play service's state in a control overlay and
 * forwards user actions back to the service. Service callbacks update the seek bar, mini progress
 * bar, time labels, play icon and cover, and updateMusicInfo resets all of them for each track.
 * Taps on the touch layer toggle the overlay, which hides itself after SHOW_TIME_OUT through a
 * posted runnable. The locked flag limits the overlay to the lock icon and blocks back. The
 * seeking flag keeps progress callbacks from moving the bar while the user drags. The shared play
 * view is attached to rootLayout on resume and returned to float mode on pause.
 */
package free.music.lite.offline.music.play.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.binding.FullscreenControllerBinding;
import free.music.lite.offline.music.base.BasePlayerActivity;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.enums.PlayerState;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.DateUtils;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.player.AudioPlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LiteFullScreenActivity extends BasePlayerActivity<FullscreenControllerBinding>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Delay in milliseconds, passed to postDelayed, before the overlay hides itself after being
     * shown.
     */
    private static final int SHOW_TIME_OUT = 2000;

    /**
     * Posted on the touch layer by showControls and removed before each repost, so only the latest
     * show schedules the hide.
     */
    protected final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            onLockHidden();
        }
    };

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * True while the overlay, or just the lock icon when locked, is shown. showControls and
     * onLockHidden only change views when this flag changes.
     */
    private boolean controlsVisible;
    /**
     * When true, taps show only the lock icon, back is refused and the mini progress bar keeps
     * whatever visibility it had.
     */
    private boolean locked;
    /**
     * Set from the start to the stop of a user drag on the seek bar, so playback progress does not
     * move the thumb mid-drag.
     */
    private boolean seeking;
    /**
     * Whether the float window may hold the play view while this screen is open.
     */
    private boolean floatWindowEnabled = true;
    /**
     * Progress value at which the current-time label was last refreshed. It is reset to 0 for each
     * track in updateMusicInfo.
     */
    private int lastSeekPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_full_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatWindowEnabled = false;
        try {
            // Keeps the display on while this screen shows. A NoSuchMethodError is swallowed so
            // initViews still runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (NoSuchMethodError e) {
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the shared play view into this layout. onPause hands it back by switching the
        // float window manager to FLOAT mode.
        FloatWindowManager.getInstance().attachPlayView(binding.rootLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().setDisplayMode(WindowMode.FLOAT);
    }

    @Override
    public void onBackPressedSupport() {
        // While locked, back only shows a toast.
        if (locked) {
            Toast.makeText(getApplicationContext(), R.string.lock_tip_lite, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_favorites:
                toggleFavorite();
                break;
            case R.id.iv_lock:
                toggleLock();
                break;
            case R.id.iv_menu:
                // The menu needs a current track, so without a service or a track the tap is
                // ignored.
                if (playService == null) {
                    return;
                }
                Music music = playService.getCurrentMusic();
                if (music == null) {
                    return;
                }
                showMoreMenu(music);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPlayServiceReady() {
        updateMusicInfo(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        updateMusicInfo(music);
    }

    @Override
    public void onPlayStart() {
        // The seek bar and the mini bar both take the service's duration as max and its current
        // position as progress, in the same units formatTime receives.
        binding.fullscreenController.seekBar.setMax(playService.getDuration());
        binding.fullscreenController.seekBar.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start_lite);
        binding.fullscreenController.tvDuration.setText(formatTime(playService.getDuration()));
        binding.fullscreenController.miniProgressBar.setProgress(playService.getCurrentPosition());
        binding.fullscreenController.miniProgressBar.setMax(playService.getDuration());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
        // The play button's drawable level is chosen by the PlayerState ordinal, here the playing
        // state.
        binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        boolean youtube = playService.getCurrentMusic().getMusicType() == Music.MusicType.YOUTUBE;
        // The cover is hidden for YOUTUBE tracks once playback starts and shown for all other
        // types.
        binding.ivCover.setVisibility(youtube ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayNext() {
        // Shows the pause-state icon and clears the loading indicator on a move to the next track.
        binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayModeChanged(int duration) {
        // Skipped during a drag so the user's thumb position is kept until onStopTrackingTouch
        // seeks.
        if (!seeking) {
            // updateMusicInfo leaves max at 0 when the track was not yet playing. The first
            // progress callback after that fills in max and the duration label from the service.
            if (binding.fullscreenController.seekBar.getMax() <= 0) {
                binding.fullscreenController.seekBar.setMax(playService.getDuration());
                binding.fullscreenController.tvDuration.setText(formatTime(playService.getDuration()));
                binding.fullscreenController.miniProgressBar.setMax(playService.getDuration());
            }
            // The passed value is applied directly as progress on both bars.
            binding.fullscreenController.seekBar.setProgress(duration);
            binding.fullscreenController.miniProgressBar.setProgress(duration);
        }
    }

    @Override
    public void onBufferingUpdate(int progress) {
        // progress is a percentage of the seek bar's max: with max 240000 and progress 25 the
        // secondary progress is 60000. The mini bar also uses the seek bar's max. A value of 0 is
        // ignored, so secondary progress is not cleared here.
        if (progress > 0) {
            binding.fullscreenController.seekBar.setSecondaryProgress(binding.fullscreenController.seekBar.getMax() * progress / 100);
            binding.fullscreenController.miniProgressBar.setSecondaryProgress(binding.fullscreenController.seekBar.getMax() * progress / 100);
        }
    }

    @Override
    public void onBufferStart() {
        // Clears the favorite state, the title and both seek bar progress values, then closes the
        // screen.
        binding.fullscreenController.ivFavorites.setSelected(false);
        binding.fullscreenController.tvTitle.setText("");
        binding.fullscreenController.seekBar.setProgress(0);
        binding.fullscreenController.seekBar.setSecondaryProgress(0);
        finish();
    }

    @Override
    public void onPlayerStateChanged(AudioPlayer mp, int what, int status) {
        switch (what) {
            // Buffering start shows the loading view with the preparing icon. Buffering end hides
            // it and restores the icon from the service's current state.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.fullscreenController.loadingView.setVisibility(View.INVISIBLE);
                binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayerState().ordinal());
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == binding.fullscreenController.seekBar) {
            // Throttles label updates to moves of at least 1000 in either direction. With
            // lastSeekPosition 5000, progress 5600 leaves the label unchanged, while 6000 or 4000
            // updates it. This applies to user drags and playback updates alike.
            if (Math.abs(progress - lastSeekPosition) >= 1000L) {
                binding.fullscreenController.tvCurrentTime.setText(formatTime(progress));
                lastSeekPosition = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == binding.fullscreenController.seekBar) {
            seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(playService == null) {
            return;
        }
        if (seekBar == binding.fullscreenController.seekBar) {
            seeking = false;
            // When nothing is playing or paused, the drag is undone by snapping back to 0, and no
            // seek is sent.
            if (!playService.isPlaying() && !playService.isPaused()) {
                seekBar.setProgress(0);
                return;
            }
            int progress = seekBar.getProgress();
            // The final thumb position becomes the playback position.
            playService.seekTo(progress);
        }
    }

    @Subscribe
    public void onEvent(NamedEvent event) {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Only the favorite event is handled. It re-reads the current track's favorite state
            // from DaoManager.
            if (TextUtils.equals(event.getName(), "MUSIC_FAVORITE_EVENT")) {
                binding.fullscreenController.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));
            }
        }
    }

    private void togglePlay() {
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

    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music == null) {
                // Without a current track the toggle is refused with an empty-playlist toast.
                Toast.makeText(getApplicationContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
                return;
            }
            MusicUtils.toggleFavorite(music);
            // The icon is flipped locally rather than re-queried. onEvent re-syncs it from
            // DaoManager when a MUSIC_FAVORITE_EVENT arrives.
            binding.fullscreenController.ivFavorites.setSelected(!binding.fullscreenController.ivFavorites.isSelected());
        }
    }

    private void initViews() {
        // Full-screen and immersive flags are applied before the overlay is first shown.
        WindowUtils.applyFullScreen(this, true, true);
        WindowUtils.setImmersiveMode(this);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
        binding.fullscreenController.touchLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch on the touch layer toggles the overlay. Returning false leaves the
                // event unconsumed.
                if (controlsVisible) {
                    onLockHidden();
                } else {
                    showControls(SHOW_TIME_OUT);
                }
                return false;
            }
        });
        binding.fullscreenController.ivPlay.setOnClickListener(this);
        binding.fullscreenController.ivPrev.setOnClickListener(this);
        binding.fullscreenController.ivNext.setOnClickListener(this);
        binding.fullscreenController.ivFavorites.setOnClickListener(this);
        binding.fullscreenController.ivLock.setOnClickListener(this);
        binding.fullscreenController.ivMenu.setOnClickListener(this);
        binding.fullscreenController.ivBack.setOnClickListener(this);
        binding.fullscreenController.seekBar.setOnSeekBarChangeListener(this);
        // The overlay starts visible and hides after SHOW_TIME_OUT.
        showControls(SHOW_TIME_OUT);
    }

    private void showControls(int timeout) {
        // The lock icon is always shown. The full controls appear only when unlocked, and only
        // then does the mini progress bar fade out.
        if (!controlsVisible) {
            binding.fullscreenController.ivLock.setVisibility(View.VISIBLE);
            if (!locked) {
                showControlViews();
            }
            if (!locked) {
                binding.fullscreenController.miniProgressBar.setVisibility(View.GONE);
                binding.fullscreenController.miniProgressBar.startAnimation(fadeOutAnimation);
            }
            controlsVisible = true;
        }
        // The hide timer restarts on every call, even when the overlay is already visible. A
        // timeout of 0 leaves the overlay up until onLockHidden is called.
        binding.fullscreenController.touchLayer.removeCallbacks(hideControlsRunnable);
        if (timeout != 0) {
            binding.fullscreenController.touchLayer.postDelayed(hideControlsRunnable, timeout);
        }
    }

    /**
     * Hides the overlay. When unlocked it also hides the full controls, reapplies the full-screen
     * and immersive flags and fades the mini progress bar in. When locked, only the lock icon
     * hides.
     */
    public void onLockHidden() {
        if (controlsVisible) {
            binding.fullscreenController.ivLock.setVisibility(View.GONE);
            if (!locked) {
                hideControlViews();
                WindowUtils.setFullScreenFlag(this);
                WindowUtils.setImmersiveMode(this);
            }
            if (!locked) {
                binding.fullscreenController.miniProgressBar.setVisibility(View.VISIBLE);
                binding.fullscreenController.miniProgressBar.startAnimation(fadeInAnimation);
            }
            controlsVisible = false;
        }
    }

    private void showControlViews() {
        binding.fullscreenController.headerLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.headerLayout.startAnimation(fadeInAnimation);
        binding.fullscreenController.controlLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.controlLayout.startAnimation(fadeInAnimation);
        binding.fullscreenController.infoLayout.startAnimation(fadeInAnimation);
        binding.fullscreenController.infoLayout.setVisibility(View.VISIBLE);
        binding.fullscreenController.ivFavorites.setVisibility(View.VISIBLE);
    }

    private void hideControlViews() {
        binding.fullscreenController.controlLayout.setVisibility(View.GONE);
        binding.fullscreenController.controlLayout.startAnimation(fadeOutAnimation);
        binding.fullscreenController.headerLayout.setVisibility(View.GONE);
        binding.fullscreenController.headerLayout.startAnimation(fadeOutAnimation);
        // infoLayout and the favorite button become INVISIBLE, so they keep their space in the
        // layout, while the header and control layouts become GONE.
        binding.fullscreenController.infoLayout.setVisibility(View.INVISIBLE);
        binding.fullscreenController.infoLayout.startAnimation(fadeOutAnimation);
        binding.fullscreenController.ivFavorites.setVisibility(View.INVISIBLE);
    }

    private void toggleLock() {
        if (locked) {
            locked = false;
            // Clearing controlsVisible makes showControls take its show branch even though the
            // lock icon is still visible, so the full controls come back.
            controlsVisible = false;
            showControls(SHOW_TIME_OUT);
            binding.fullscreenController.ivLock.setSelected(false);
            Toast.makeText(getApplicationContext(), R.string.unlocked, Toast.LENGTH_SHORT).show();
        } else {
            // Hides while still unlocked, so the full controls go away and the mini bar appears.
            // Only then is locked set, so later taps show just the lock icon.
            onLockHidden();
            locked = true;
            binding.fullscreenController.ivLock.setSelected(true);
            Toast.makeText(getApplicationContext(), R.string.locked, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadCover(Music music) {
        // Clears the previous request on the cover view before loading the new track's image.
        GlideApp.with(this)
                .clear(binding.ivCover);
        GlideApp.with(this)
                .load(MusicCoverUtils.getCoverImage(music))
                .apply(new RequestOptions().centerCrop().skipMemoryCache(true)
                .format(DecodeFormat.PREFER_RGB_565)
                .error(R.mipmap.img_play_page_default_cover_lite)
                .placeholder(R.color.background_color))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivCover);
    }

    private void updateMusicInfo(Music music) {
        if (playService == null || music == null) {
            return;
        }
        binding.fullscreenController.tvTitle.setText(music.getShowTitle());
        // Resetting lastSeekPosition lets the 1000-step throttle in onProgressChanged start afresh
        // for the new track.
        lastSeekPosition = 0;
        binding.fullscreenController.tvCurrentTime.setText(R.string.play_time_start_lite);
        // When not playing, max is set to 0 so onPlayModeChanged later fills it from the service.
        binding.fullscreenController.seekBar.setMax(playService.isPlaying() ? playService.getDuration() : 0);
        binding.fullscreenController.seekBar.setProgress(playService.isPlaying() ? playService.getCurrentPosition() : 0);
        binding.fullscreenController.miniProgressBar.setProgress(playService.isPlaying() ? playService.getCurrentPosition() : 0);
        binding.fullscreenController.seekBar.setSecondaryProgress(0);
        binding.fullscreenController.miniProgressBar.setMax(playService.isPlaying() ? playService.getDuration() : 0);
        // A paused track still shows its duration; otherwise the start-time text is used.
        if (playService.isPlaying() || playService.isPaused()) {
            binding.fullscreenController.tvDuration.setText(formatTime(playService.getDuration()));
        } else {
            binding.fullscreenController.tvDuration.setText(R.string.play_time_start_lite);
        }
        // The loading view is only shown here, never hidden. onPlayStart, onPlayNext or a
        // buffering-end state clears it.
        if (playService.isPreparing()) {
            binding.fullscreenController.loadingView.setVisibility(View.VISIBLE);
        }
        binding.fullscreenController.ivPlay.setImageLevel(playService.getPlayerState().ordinal());
        binding.fullscreenController.ivFavorites.setSelected(DaoManager.getInstance().containsMusic(music));
        loadCover(music);
        // For YOUTUBE tracks the cover shows only while not playing; other types always show it.
        if (music.getMusicType() == Music.MusicType.YOUTUBE) {
            boolean playing = playService.isPlaying();
            binding.ivCover.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.ivCover.setVisibility(View.VISIBLE);
        }
    }

    private void showMoreMenu(Music s) {
        if (s == null) {
            Toast.makeText(getApplicationContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RangeTask> items = new ArrayList<>();
        // Each menu action checks the service's current track again when run, since the track can
        // change while the dialog is open.
        items.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    if (playService.getCurrentMusic() == null){
                        Toast.makeText(getApplicationContext(), R.string.play_list_is_empty_lite, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ShareUtils.share(LiteFullScreenActivity.this, getString(R.string.share_list_video_content_lite,
                            "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
                }

            }
        });

        items.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    Music music = playService.getCurrentMusic();
                    if (music == null) {
                        return;
                    }
                    NavigationUtils.addMusicToPlayList(LiteFullScreenActivity.this, music);
                }

            }
        });
        // The dialog title uses the track passed in, not the one that is current when an item
        // runs.
        dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, s.getTitle()), items, getSupportFragmentManager());
    }

    private String formatTime(long timeMs) {
        // Formats a time value as minutes and seconds using the mm:ss pattern.
        return DateUtils.formatDuration("mm:ss", timeMs);
    }
}
