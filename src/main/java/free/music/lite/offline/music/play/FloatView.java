/*
 * Draws the floating mini player that sits over other apps and passes its taps and drags on to the
 * playback service. The constructor registers the view as a service listener and inflates the
 * layout. Its play, next, close and low-power buttons go through onClick to the service or the
 * lock screen, while the listener callbacks update the play button level, the spinner and the
 * cover. attachWindow must be called before any touch arrives, because dragging moves the window
 * by rewriting the layout params shared with the manager, and a fast drag adds two action icons as
 * separate windows. Dropping the window on an icon runs that icon's action; otherwise the drop
 * position is kept in floatX and floatY for the manager to reuse.
 */
package free.music.lite.offline.music.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import com.free.music.lite.player.AudioPlayer;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.config.ConfigFlags;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.enums.PlayerState;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.service.PlayServiceListener;
import free.music.lite.offline.music.ui.locker.LiteScreenLockActivity;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.SdkUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.offline.music.player.downloader.R;

/**
 * @description: use for show floating play view.
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout implements View.OnClickListener, PlayServiceListener {

    private final String tag = "FloatView";
    private final View rootView;
    private ViewGroup playViewContainer;
    /**
     * Current display mode: FLOAT slides the controls in, and any other mode hides them and
     * removes the action icons.
     */
    private WindowMode playMode;

    private ImageView thumbView;

    private ImageView playButton;
    private ProgressBar progressBar;

    /**
     * Time of the previous touch-down in milliseconds. Two downs less than 300 ms apart count as a
     * double tap, after which it is reset to 0 so a third tap starts a new pair.
     */
    private long lastClickTime = 0;
    /**
     * Set from the start of the show animation until the hide finishes, so showControls cannot
     * restart the slide while the bar is on screen.
     */
    private boolean controlsShown;

    /**
     * Window position captured at touch-down; each move adds the finger's raw offset from
     * touchDownRawX and touchDownRawY to it.
     */
    private int startX;
    private int startY;
    /**
     * Last position where the user dropped the window, or -1 if it has never been dropped;
     * FloatWindowManager.updatePosition reads -1 as "use the default spot".
     */
    private float floatX = -1;
    private float floatY = -1;
    private float touchDownRawX;
    private float touchDownRawY;

    /**
     * Set after one buzz while over an action icon, so the device vibrates once per entry. It is
     * cleared when the window leaves the icon's full-size zone or the finger lifts.
     */
    private boolean vibrated;

    private Vibrator vibrator;
    /**
     * Tracks whether the view is in a window; drags only call updateViewLayout while this is true.
     */
    private boolean attached = false;
    /**
     * True while the two action icons are added as their own windows.
     */
    private boolean actionsShown = false;

    /**
     * Screen size used to keep drags on screen. It is read only from the constructor, so the
     * limits reflect the size at creation.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * The same params object FloatWindowManager creates and edits; both sides write its x and y.
     */
    private WindowManager.LayoutParams layoutParams;
    private VelocityTracker velocityTracker;
    private WindowManager windowManager;

    private PlayService playService;
    private WindowManager.LayoutParams actionLayoutParams;
    private ImageView lowPowerIcon;
    private ImageView closeIcon;
    /**
     * Reused buffer for getLocationOnScreen in isOverlapping.
     */
    private int[] location = new int[2];
    /**
     * Track whose cover was last requested; loadCover skips requests for an equal track.
     */
    private Music currentMusic;

    private View lowPowerView;
    private View controlContainer;

    /**
     * The service is stored and listened to before inflation because initViews calls
     * onMusicChanged and setPlayMode, and both read the service.
     */
    public FloatView(Context context, PlayService playService) {
        super(context);
        this.playMode = WindowMode.NONE;
        this.velocityTracker = VelocityTracker.obtain();

        this.playService = playService;
        this.playService.addListener(this);


        // Inflated without attaching; initViews adds it at index 0 with MATCH_PARENT size once the
        // child views are wired.
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_player_layout, this, false);
        initViews();
        updateScreenSize();
    }

    /**
     * Looks up the child views, syncs them to the service's current track and the manager's
     * display mode, and then adds the inflated tree to this layout.
     */
    private void initViews() {
        playViewContainer = rootView.findViewById(R.id.play_view);
        playButton = rootView.findViewById(R.id.play_button);
        thumbView = rootView.findViewById(R.id.thumb);

        playButton.setOnClickListener(this);
        rootView.findViewById(R.id.next_button).setOnClickListener(this);
        rootView.findViewById(R.id.close_button).setOnClickListener(this);

        lowPowerView = rootView.findViewById(R.id.iv_low_power);
        lowPowerView.setOnClickListener(this);

        controlContainer = rootView.findViewById(R.id.control_container);
        progressBar = rootView.findViewById(R.id.progress);

        // This is a local variable; the field of the same name is set later inside loadCover.
        Music currentMusic = playService.getCurrentMusic();
        onMusicChanged(currentMusic);

        setPlayMode(FloatWindowManager.getInstance().getDisplayMode());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(rootView, 0, params);
    }

    /**
     * In FLOAT mode the controls slide in. Any other mode hides them at once and calls
     * handleActionRelease, which removes visible icons and also runs an icon's action if the
     * window sits on it. The spinner then mirrors whether the service is still preparing.
     */
    public void setPlayMode(WindowMode mode) {
        this.playMode = mode;

        if (mode == WindowMode.FLOAT) {
            showControls();
        } else {
            hideControls(false);
            handleActionRelease();
        }

        if (playService != null &&
                playService.isPreparing()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onTouchEvent and isOverlapping read layoutParams, so this must be called before any touch
     * input.
     */
    public void attachWindow(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    /**
     * Only ever makes the cover visible, and only while nothing is playing; it never hides it.
     */
    public void showThumb() {
        if (playService != null && !playService.isPlaying()) {
            thumbView.setVisibility(VISIBLE);
        }
    }

    private void updateScreenSize() {
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.addMovement(event);

                vibrated = false;

                // x and y are read from the shared params, which FloatWindowManager anchors at the
                // top-left, so they are offsets from the screen corner.
                startX = layoutParams.x;
                startY = layoutParams.y;

                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();

                long prevTime = lastClickTime;

                lastClickTime = System.currentTimeMillis();
                // Example: downs at t=1000 and t=1200 are 200 ms apart, so the main screen opens
                // and lastClickTime becomes 0. A third down at t=1400 then differs by 1400 ms and
                // only shows the controls.
                if (lastClickTime - prevTime < 300) {
                    lastClickTime = 0;
                    openMainActivity();
                } else {
                    showControls();
                }

                return false;
            case MotionEvent.ACTION_UP:
                vibrated = false;

                // handleActionRelease returns false when the drop landed on an icon and its action
                // ran, so in that case the saved position is left unchanged.
                if (handleActionRelease()) {
                    floatX = layoutParams.x;
                    floatY = layoutParams.y;
                }

                return false;
            case MotionEvent.ACTION_MOVE:
                // New position is the start position plus the finger's displacement. For example,
                // a start of (500, 200), a down at raw (600, 300) and a finger now at (650, 280)
                // give (550, 180).
                int newX = (int) (startX + event.getRawX() - touchDownRawX);
                int newY = (int) (startY + event.getRawY() - touchDownRawY);

                // Velocity is sampled only while the icons are hidden. A speed above 10 px per 100
                // ms (100 px/s) on either axis adds them.
                if (!actionsShown) {
                    velocityTracker.addMovement(event);
                    // velocity in pixels per 100 ms
                    velocityTracker.computeCurrentVelocity(100);
                    float curVX = velocityTracker.getXVelocity();
                    float curVY = velocityTracker.getYVelocity();

                    if (Math.abs(curVX) > 10 || Math.abs(curVY) > 10) {
                        showActionButtons();
                    }
                }

                // Keeps the whole window on screen. With a 1080 px wide screen and a 300 px wide
                // view, x is held within 0..780.
                if (newX < 0) {
                    newX = 0;
                }
                if (newX > screenWidth - getWidth()) {
                    newX = screenWidth - getWidth();
                }

                if (newY < 0) {
                    newY = 0;
                }
                if (newY > screenHeight - getHeight()) {
                    newY = screenHeight - getHeight();
                }

                if (layoutParams.x != newX || layoutParams.y != newY) {
                    layoutParams.x = newX;
                    layoutParams.y = newY;

                    // updateViewLayout throws for a view that is not added to the window manager,
                    // so the window is moved only while attached.
                    if (attached) {
                        windowManager.updateViewLayout(this, layoutParams);
                    }

                    // A center within half the icon's smaller side counts as on the icon: the
                    // device buzzes once and the handler returns.
                    boolean isOverlapping;
                    isOverlapping = isOverlapping(lowPowerIcon, 0.5f);
                    if (!isOverlapping) {
                        isOverlapping = isOverlapping(closeIcon, 0.5f);
                    }
                    if (isOverlapping) {
                        if (!vibrated) {
                            if (vibrator == null) {
                                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            }

                            if (vibrator != null) {
                                vibrator.vibrate(new long[]{100, 100, 100, 100}, -1);
                            }
                            vibrated = true;
                        }
                        return false;
                    }

                    // Only leaving the wider full-size zone re-arms the buzz. Between 0.5 and 1.0
                    // of the icon's size the flag stays set, so hovering at the edge does not buzz
                    // again.
                    isOverlapping = isOverlapping(lowPowerIcon, 1.0f);
                    if (!isOverlapping) {
                        isOverlapping = isOverlapping(closeIcon, 1.0f);
                    }
                    if (!isOverlapping) {
                        vibrated = false;
                    }
                }
                return false;

            default:
                // Other actions, such as a cancel, fall through to the FrameLayout default.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                if (playService != null) {
                    playService.resumeAll();
                }
                break;
            case R.id.next_button:
                if (playService != null) {
                    playService.next();
                }
                break;
            case R.id.iv_low_power:
                openScreenLock();
                break;
            case R.id.close_button:
                pausePlayback();

                // The count is kept in preferences and goes 0 to 1, then 1 to 2, then stays at 2,
                // so the tip shows on the first two closes only.
                int count = PrefUtils.getInt("CLICK_CLOSE_FLOAT_COUNT", 0);
                if (count < 2) {
                    count++;
                    PrefUtils.putInt("CLICK_CLOSE_FLOAT_COUNT", count);
                    Toast.makeText(getContext(), R.string.float_close_float_window_tips_lite, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Calls the service's stopPlayback; both the close button and a drop on the close icon use it.
     */
    private void pausePlayback() {
        if (playService != null) {
            playService.stopPlayback();
        }
    }

    private void openScreenLock() {
        LiteScreenLockActivity.launch(getContext(), true);
    }

    private void openMainActivity() {
        // When the config flag is set, a double tap does nothing.
        if (ConfigFlags.disableOpenMain) {
            return;
        }

        NavigationUtils.openPlayerAction(getContext());
    }

    /**
     * When animated, the bar slides up 30 dp over 300 ms and is hidden at the end. The translation
     * is reset to 0 so the next show starts from a known offset. controlsShown stays set until the
     * end, so a show request during the slide is ignored.
     */
    private void hideControls(boolean animated) {
        if (controlContainer != null) {
            if (animated) {
                controlContainer.animate().translationY(-WindowUtils.dpToPx(playService, 30))
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                controlContainer.setVisibility(INVISIBLE);
                                controlContainer.setTranslationY(0);
                                controlsShown = false;
                            }
                        })
                        .start();
            } else {
                controlContainer.setVisibility(INVISIBLE);
                controlContainer.setTranslationY(0);
                controlsShown = false;
            }
        }
    }

    /**
     * Places the bar 30 dp up and slides it to 0 over 300 ms, then schedules an animated hide 3 s
     * after the slide ends. Because controlsShown is set at once, touches during that window do
     * not restart the sequence.
     */
    private void showControls() {
        if (controlsShown) {
            return;
        }

        controlsShown = true;
        controlContainer.setTranslationY(-WindowUtils.dpToPx(playService, 30));
        controlContainer.setVisibility(VISIBLE);
        controlContainer.animate().translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideControls(true);
                            }
                        }, 3000);
                    }
                })
                .start();
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayPrevious() {

    }

    @Override
    public void onMusicChanged(Music music) {
        if (music == null) {
            return;
        }

        // The drawable level is the PlayerState ordinal, so the button's levels follow the enum's
        // order. The spinner is only turned on here, never off.
        playButton.setImageLevel(playService.getPlayerState().ordinal());
        boolean loading = playService.isPreparing();
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loadCover(music);

        // For YOUTUBE and LOCAL_MP4 tracks the cover is hidden while playing so the video shows
        // through; other tracks always show the cover.
        if (music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4) {
            boolean isPlaying = playService.isPlaying();
            thumbView.setVisibility(isPlaying ? INVISIBLE : VISIBLE);
        } else {
            thumbView.setVisibility(VISIBLE);
        }
    }

    /**
     * Skips a track equal to the one already requested. Otherwise any pending Glide request on
     * thumbView is cleared before the new cover loads, with black while loading and default art on
     * error.
     */
    private void loadCover(Music music) {
        if (currentMusic != null && currentMusic.equals(music)) {
            return;
        }

        currentMusic = music;
        GlideApp.with(this)
                .clear(thumbView);

        GlideApp.with(this)
                .load(MusicCoverUtils.getCoverImage(music))
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.mipmap.img_play_page_default_cover_lite)
                        .placeholder(android.R.color.black)
                )
                .into(thumbView);
    }

    @Override
    public void onBufferingUpdate(int progress) {

    }

    @Override
    public void onBufferEnd() {

    }

    /**
     * Playback has started, so the spinner goes away and the cover stays visible only for
     * non-video tracks.
     */
    @Override
    public void onPlayStart() {
        playButton.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        progressBar.setVisibility(View.INVISIBLE);

        Music music = playService.getCurrentMusic();
        boolean isHiden = music.getMusicType() == Music.MusicType.YOUTUBE
                || music.getMusicType() == Music.MusicType.LOCAL_MP4;
        thumbView.setVisibility(isHiden ? INVISIBLE : VISIBLE);
    }

    /**
     * Shows the pause level and hides the spinner when the next track is requested.
     */
    @Override
    public void onPlayNext() {
        playButton.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayModeChanged(int position) {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onBufferStart() {

    }

    /**
     * Buffering shows the spinner and the cover over the stalled video; buffering end hides the
     * spinner, and the cover only for video tracks.
     */
    @Override
    public void onPlayerStateChanged(AudioPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                thumbView.setVisibility(VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.INVISIBLE);
                Music music = playService.getCurrentMusic();
                if (music != null && (music.getMusicType() == Music.MusicType.YOUTUBE
                        || music.getMusicType() == Music.MusicType.LOCAL_MP4)) {
                    thumbView.setVisibility(INVISIBLE);
                }
                break;
        }

    }

    @Override
    public void onPlaylistChanged(PlayMode playMode) {

    }

    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public ViewGroup getPlayView() {
        return playViewContainer;
    }

    /**
     * Clearing the flag stops drags from calling updateViewLayout on a removed window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    /**
     * Builds the shared params and both icons on first use, then adds each icon as its own
     * non-focusable overlay window. The low-power icon goes at top center and enters from the top;
     * the close icon goes at bottom center and enters from the bottom.
     */
    private void showActionButtons() {

        if (actionsShown) {
            return;
        }

        if (actionLayoutParams == null) {
            actionLayoutParams = new WindowManager.LayoutParams();

            actionLayoutParams.type = SdkUtils.getOverlayWindowType();
            actionLayoutParams.format = PixelFormat.RGBA_8888;
            actionLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            actionLayoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            actionLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            actionLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (lowPowerIcon == null) {
            lowPowerIcon = new ImageView(getContext());
            lowPowerIcon.setImageResource(R.mipmap.ic_float_action_low_power_lite);
        }

        if (closeIcon == null) {
            closeIcon = new ImageView(getContext());
            closeIcon.setImageResource(R.mipmap.ic_float_action_close_lite);
        }

        actionLayoutParams.windowAnimations = R.style.FloatEnterTop;
        actionLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(lowPowerIcon, actionLayoutParams);

        actionLayoutParams.windowAnimations = R.style.FloatEnterBottom;
        actionLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(closeIcon, actionLayoutParams);

        actionsShown = true;
    }

    /**
     * Removes both icons, then checks the window's center against each one at threshold 0.5. On
     * the low-power icon it opens the lock screen and on the close icon it stops playback,
     * returning false in both cases. It returns true when no action ran, including when the icons
     * were not shown.
     */
    private boolean handleActionRelease() {
        if (actionsShown) {

            windowManager.removeView(lowPowerIcon);
            windowManager.removeView(closeIcon);

            actionsShown = false;

            if (isOverlapping(lowPowerIcon, 0.5f)) {
                openScreenLock();
                return false;
            }

            if (isOverlapping(closeIcon, 0.5f)) {
                pausePlayback();
                return false;
            }

        }

        return true;
    }

    /**
     * Compares centers: the result is true when both the horizontal and vertical distance are
     * below threshold times the icon's smaller side. For a 120x120 icon centered at (540, 100)
     * with threshold 0.5, the window's center must be within 60 px on each axis. A null icon gives
     * false.
     */
    private boolean isOverlapping(View actionView, float threshold) {
        if (actionView == null) {
            return false;
        }

        actionView.getLocationOnScreen(location);

        // A zero x or y from getLocationOnScreen is treated as no usable position, so the result
        // is false.
        if (location[0] == 0 || location[1] == 0) {
            return false;
        }

        // The window's center is derived from the shared params, which are top-left based, plus
        // half this view's size.
        int floatCenterX = layoutParams.x + getWidth() / 2;
        int floatCenterY = layoutParams.y + getHeight() / 2;
        int actionWidth = actionView.getWidth();
        int actionHeight = actionView.getHeight();
        int actionCenterX = location[0] + actionWidth / 2;
        int actionCenterY = location[1] + actionHeight / 2;

        int actionDim = Math.min(actionWidth, actionHeight);
        return Math.abs(floatCenterY - actionCenterY) < actionDim * threshold
                && Math.abs(floatCenterX - actionCenterX) < actionDim * threshold;
    }
}
