/*
 * Process-wide singleton that owns the floating player window and a top popup, both built against
 * the PlayService given to attachService. attachService must come first, since most methods return
 * early without a service. updateVisibility shows the window only when all of these hold: the
 * service is not idle, the current track is YOUTUBE or LOCAL_MP4 (or absent), the mode is not
 * NONE, overlay permission is granted and canPlayLocally is true. In that case updatePosition
 * picks a spot and applyLayout adds or updates the FloatView; otherwise hideFloatView removes it.
 * The layout params are shared with the FloatView, and adding or removing the window posts a
 * FlagHolder event.
 */
package free.music.lite.offline.music.play;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.base.notification.NotificationHelper;
import free.music.lite.offline.music.base.notification.NotificationHelperFactory;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.Coordinates;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.event.FlagHolder;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.notification.NoisyNotification;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.FloatPermissionHelper;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.SdkUtils;
import free.music.lite.offline.music.util.WindowUtils;
import free.music.lite.offline.music.widget.RemovableView;
import free.music.offline.music.player.downloader.R;

public class FloatWindowManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile FloatWindowManager instance;

    private WindowManager windowManager;
    private RemovableView popupView;
    private WindowManager.LayoutParams layoutParams;

    private PlayService playService;

    /**
     * Starts as FLOAT; FloatView reads it when it is built.
     */
    private WindowMode displayMode = WindowMode.FLOAT;

    private FloatView floatView;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new FloatView and new params for the given service, so a service must be
     * attached before anything else.
     */
    public void attachService(PlayService playService) {
        this.playService = playService;

        initFloatView();
    }

    /**
     * Ignores null, a missing service and the mode already set. NONE removes the window; any other
     * mode re-runs the visibility rules.
     */
    public void setDisplayMode(WindowMode displayMode) {

        if (displayMode == null) {
            return;
        }

        if (playService == null) {
            return;
        }

        if (this.displayMode == displayMode) {
            return;
        }

        this.displayMode = displayMode;

        if (this.displayMode == WindowMode.NONE) {
            hideFloatView();
        } else {
            updateVisibility();
        }

        // Only when playing, or while preparing, is the service asked to schedule the
        // float window again.
        if (playService.isPlaying() ||
                playService.isPreparing()) {
            playService.scheduleFloatWindow();
        }
    }

    /**
     * Only FLOAT mode positions and shows the window here; other modes leave it untouched.
     */
    private void updatePosition() {

        if (playService == null) {
            return;
        }

        if (floatView == null) {
            initFloatView();
        }

        if (displayMode == WindowMode.FLOAT) {
            Coordinates size = ScreenUtils.getFloatWindowSize();
            float height = size.second;
            float width = size.first;

            float newX = floatView.getFloatX();
            float newY = floatView.getFloatY();
            // The -1 sentinel means the user never dropped the window. The default is the right
            // edge at half the window's height down: on a 1080 px wide screen with a 480x270
            // window this gives (600, 135).
            if (newX == -1) {
                newX = ScreenUtils.getScreenWidth() - width;
            }

            if (newY == -1) {
                newY = height / 2;
            }
            applyLayout(floatView, newX, newY, width, height);
        }
    }

    /**
     * The params describe a non-focusable overlay that keeps the screen on, anchored top-left so x
     * and y are offsets from that corner. The view's play container is then handed to the service
     * as its player container.
     */
    private void initFloatView() {
        windowManager = WindowUtils.getWindowManager(playService);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = SdkUtils.getOverlayWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        // The service doubles as the Context for the view.
        floatView = new FloatView(playService, playService);
        floatView.attachWindow(windowManager, layoutParams);

        attachPlayView(floatView.getPlayView());
    }

    /**
     * Writes size and position into the shared params. In FLOAT mode it sets the window animation
     * and first removes a window that is showing; the next check then either updates the params in
     * place or adds the view.
     */
    private void applyLayout(View playView, float newX, float newY, float width, float height) {

        if (floatView == null) {
            return;
        }

        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        layoutParams.x = (int) newX;
        layoutParams.y = (int) newY;

        if (playView != null) {
            playView.setLayoutParams(layoutParams);
        }

        if (displayMode == WindowMode.FLOAT) {
            layoutParams.windowAnimations = R.style.FloatWindowAnim;
            if (isFloatShowing()) {
                windowManager.removeView(floatView);
            }
        } else {
            layoutParams.windowAnimations = 0;
        }

        if (isFloatShowing()) {
            windowManager.updateViewLayout(floatView, layoutParams);
        } else {
            windowManager.addView(floatView, layoutParams);

            // On a fresh add, the cover is shown if nothing plays, the player container is handed
            // over again, and FlagHolder(true) announces the window.
            floatView.showThumb();

            attachPlayView(floatView.getPlayView());
            EventBus.getInstance().post(new FlagHolder(true));
        }

        // Keeps the view's controls in line with the current mode after each layout.
        floatView.setPlayMode(displayMode);
    }

    public void updateVisibility() {

        if (playService == null) {
            return;
        }

        if (playService.isIdle()) {
            hideFloatView();
            return;
        }

        Music currentMusic = playService.getCurrentMusic();
        if (currentMusic != null &&
                (currentMusic.getMusicType() != Music.MusicType.YOUTUBE
                && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4)) {
            hideFloatView();
            return;
        }

        if (displayMode == WindowMode.NONE) {
            hideFloatView();
            return;
        }

        // isScreenOn holds the result of canPlayLocally.
        boolean hasPermission = FloatPermissionHelper.getInstance().isFloatPermissionGranted(playService);
        boolean isScreenOn = playService.canPlayLocally();

        // If either is missing, something is done only while playing or while
        // preparing. Missing permission asks for it; otherwise playback stops.
        if (hasPermission && isScreenOn) {
            updatePosition();
        } else if (playService.isPlaying() ||
                playService.isPreparing()) {

            if (!hasPermission) {
                FloatPermissionHelper.getInstance().requestFloatPermission(playService);
            } else {
                stopPlayback();
            }

            // With the screen off the service's own stopPlayback is skipped, so in the
            // missing-permission case playback keeps going.
            if (!AppUtils.isScreenOff(playService)) {
                playService.stopPlayback();
            }
        } else if (!isScreenOn && isFloatShowing()) {
            stopPlayback();
        }
    }

    /**
     * Removing the window also hands the current mode to the view and posts FlagHolder(false). Any
     * exception from removal is printed and swallowed.
     */
    public void hideFloatView() {
        Logger.trace();

        try {
            if (!isFloatShowing()) {
                return;
            }

            if (floatView != null) {
                windowManager.removeView(floatView);
                floatView.setPlayMode(displayMode);

                EventBus.getInstance().post(new FlagHolder(false));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when playing or paused: it removes the window first, then stops the player
     * directly.
     */
    public void stopPlayback() {
        if (playService == null) {
            return;
        }

        if (playService.isPlaying() || playService.isPaused()) {
            hideFloatView();
            playService.getPlayer().stop();
        }
    }

    public void attachPlayView(ViewGroup viewGroup) {
        if (playService != null) {
            playService.setPlayerContainer(viewGroup);
        }
    }

    /**
     * At most one popup exists at a time. Without overlay permission, only a notification built
     * with true is shown under id 2. With permission, a full-width overlay is added at the top
     * together with a notification under id 2.
     */
    public void showPopupView() {
        if (playService == null) {
            return;
        }

        if (popupView != null) {
            return;
        }

        if (!FloatPermissionHelper.getInstance().isFloatPermissionGranted(playService)) {
            NoisyNotification notification = new NoisyNotification(playService, true);
            NotificationHelperFactory.getInstance().createHelper(notification).show(2);
        } else {
            if (windowManager == null) {
                windowManager = WindowUtils.getWindowManager(playService);
            }

            WindowManager.LayoutParams layout = new WindowManager.LayoutParams();

            layout.type = SdkUtils.getOverlayWindowType();
            layout.format = PixelFormat.RGBA_8888;
            layout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layout.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            // FLAG_TRANSLUCENT_STATUS exists from KitKat on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layout.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            layout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layout.width = WindowManager.LayoutParams.MATCH_PARENT;
            layout.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final NoisyNotification noisyNotification = new NoisyNotification(playService, false);
            final NotificationHelper notificationHelper = NotificationHelperFactory.getInstance().createHelper(noisyNotification);

            popupView = new RemovableView(playService);
            popupView.setRemoveListener(new RemovableView.RemoveListener() {

                @Override
                public void onRemove() {
                    if (popupView != null) {
                        windowManager.removeView(popupView);
                        popupView = null;
                    }

                    Logger.debug(RemovableView.class.getSimpleName(), "onRemove");
                }

                // A click removes the popup, cancels notification 2 and opens the main screen in a
                // new task, clearing activities above it; onRemove only removes the popup.
                @Override
                public void onClick() {
                    if (popupView != null) {
                        windowManager.removeView(popupView);
                        popupView = null;
                    }

                    notificationHelper.cancel(2);

                    Intent intent = new Intent(playService, LiteMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    playService.startActivity(intent);
                }
            });
            notificationHelper.show(2);
            windowManager.addView(popupView, layout);
        }
    }

    public void detachPlayView(ViewGroup viewGroup) {
        if (playService != null) {
            playService.setPlayerContainer(viewGroup);
        }
    }

    /**
     * A FloatView with a parent counts as added to the window manager.
     */
    public boolean isFloatShowing() {
        return floatView != null && floatView.getParent() != null;
    }

    public WindowMode getDisplayMode() {
        return displayMode;
    }
}
