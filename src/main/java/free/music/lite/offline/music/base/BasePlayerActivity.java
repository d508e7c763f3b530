/*
 * Activity base that binds to PlayService on creation. Once connected, it registers itself as a
 * PlayServiceListener and calls the subclass's onPlayServiceReady. Every listener callback is
 * empty here, so subclasses override only the events they need. onDestroy removes the listener and
 * unbinds before BaseActivity's teardown.
 */
package free.music.lite.offline.music.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;

import com.free.music.lite.player.AudioPlayer;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.service.PlayServiceListener;

public abstract class BasePlayerActivity<T extends ViewDataBinding> extends BaseActivity<T> implements
        ServiceConnection, PlayServiceListener {

    /**
     * Null until onServiceConnected receives a PlayService.LocalBinder; subclasses use it from
     * onPlayServiceReady onward.
     */
    protected PlayService playService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onLockHidden();
    }

    @Override
    protected void onDestroy() {
        if(playService != null) {
            playService.removeListener(this);
        }

        // The listener is removed before unbinding, and both happen before super.onDestroy
        // unregisters from the EventBus.
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type is ignored, leaving playService null and onPlayServiceReady
        // uncalled.
        if (service instanceof PlayService.LocalBinder) {
            playService = ((PlayService.LocalBinder) service).getService();
            if (playService != null) {
                playService.addListener(this);

                onPlayServiceReady();
            }
        }
    }

    protected abstract void onPlayServiceReady();

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the connection result arrives
     * later through onServiceConnected.
     */
    private void onLockHidden() {
        bindService(new Intent(this, PlayService.class),
                this, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onPlayModeChanged(int playMode) {

    }

    @Override
    public void onPlayerStateChanged(AudioPlayer wrapper, int key, int value) {

    }

    @Override
    public void onPlaylistChanged(PlayMode playMode) {

    }

    @Override
    public void onMusicChanged(Music music) {

    }

    @Override
    public void onBufferingUpdate(int current) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void onPlayPrevious() {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferEnd() {

    }

}
