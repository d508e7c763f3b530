/*
 * Base play service that listens for lock-state and playback notifications from two shared
 * observables, for changes under the external audio media store, and for a custom language-change
 * broadcast. It registers all four in onCreate and removes them in onDestroy. When the lock
 * observable reports true, update calls onLockStateChanged, launches the lock activity if
 * canShowLockScreen allows it, tells the optional LockListener, and clears the static
 * lockScreenActive flag. A true playback notification sets that flag again.
 */
package free.music.lite.offline.music.ui.locker.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.receiver.MediaStoreObserver;
import free.music.lite.offline.music.receiver.MusicPlaybackObservable;
import free.music.lite.offline.music.service.AbstractPlayService;
import free.music.lite.offline.music.ui.locker.LiteScreenLockActivity;
import free.music.lite.offline.music.ui.locker.receiver.LanguageChangedReceiver;
import free.music.lite.offline.music.ui.locker.receiver.LockStateObservable;
import free.music.lite.offline.music.util.AppUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class ScreenLockOnService extends AbstractPlayService implements Observer {


    private MediaStoreObserver mediaObserver;
    private LockListener lockListener;

    private final String tag = "ScreenLockOnService";

    /**
     * Static, so it is shared by every instance. It starts true, is cleared after each lock-on
     * event, and goes back to true only on a true playback notification.
     */
    public static boolean lockScreenActive = true;

    public ScreenLockOnService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        LockStateObservable.getInstance(this).addObserver(this);
        MusicPlaybackObservable.getInstance(this).addObserver(this);
        // A Handler created with no arguments binds to the looper of the thread running onCreate,
        // so media-store change callbacks are posted to that thread.
        mediaObserver = new MediaStoreObserver(new Handler());
        // Passing true also reports changes to URIs below the audio collection, such as a single
        // track row.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);

        languageReceiver = new LanguageChangedReceiver();
        IntentFilter ittfilter = new IntentFilter();
        ittfilter.addAction("com.auto.security.changeLanguage");
        // languageReceiver is assigned before registration, and the null check in onDestroy relies
        // on that before unregistering.
        registerReceiver(languageReceiver, ittfilter);
    }

    private LanguageChangedReceiver languageReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockStateObservable.getInstance(this).deleteObserver(this);
        MusicPlaybackObservable.getInstance(this).deleteObserver(this);
        // This must be the same instance that onCreate registered.
        getContentResolver().unregisterContentObserver(mediaObserver);

        if (languageReceiver != null) {
            unregisterReceiver(languageReceiver);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are not Boolean are ignored in both branches.
        if (o instanceof LockStateObservable) {
            if (arg instanceof Boolean) {
                if ((boolean) arg) {

                    onLockStateChanged(true);

                    if (canShowLockScreen()) {

                        // Set only when the lock activity is about to be launched;
                        // setUnlockPending lets other code change it.
                        unlockPending = true;

                        LiteScreenLockActivity.launch(this, false);


                    }
                    if (lockListener != null) {
                        lockListener.onLockShown();
                    }

                    // Cleared even when canShowLockScreen returned false and no activity was
                    // started.
                    lockScreenActive = false;


                } else {

                    onLockStateChanged(false);
                    if (lockListener != null) {
                        lockListener.onLockHidden();
                    }
                }
            }
        } else if (o instanceof MusicPlaybackObservable) {
            if (arg instanceof Boolean) {
                // This only moves the flag from false to true, so a false playback value never
                // clears it.
                if (((boolean) arg) && !lockScreenActive) {
                    lockScreenActive = true;

                }
            }
        }
    }

    /**
     * Both checks must pass, the safe-lock setting and an idle call state; subclasses may override
     * this.
     */
    protected boolean canShowLockScreen() {

        return DataManager.isSafeLockEnabled()
                && AppUtils.isCallIdle(this);
    }


    public void setLockListener(LockListener lockListener) {
        this.lockListener = lockListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * No-op hook that subclasses override. It gets true before the launch check and false when the
     * lock observable reports false.
     */
    protected void onLockStateChanged(boolean lockState) {
    }

    public void setUnlockPending(boolean unlockPending) {
        this.unlockPending = unlockPending;
    }

    private boolean unlockPending =false ;


    /**
     * java.util.Observable calls update on the notifying thread, so these callbacks run on that
     * thread inside update.
     */
    public interface LockListener {
        void onLockShown();

        void onLockHidden();
    }
}
