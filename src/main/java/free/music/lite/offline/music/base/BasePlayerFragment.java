/*
 * Fragment counterpart of BasePlayerActivity. onCreate binds to PlayService through the fragment's
 * context. On connection the fragment stores the service, registers itself as a
 * PlayServiceListener and then calls onPlayServiceReady. All listener callbacks are empty
 * defaults. onDestroy unbinds first, removes the listener afterwards, then runs BaseFragment's
 * teardown.
 */
package free.music.lite.offline.music.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.free.music.lite.player.AudioPlayer;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.service.PlayServiceListener;

public abstract class BasePlayerFragment<T extends ViewDataBinding> extends BaseFragment<T>
        implements ServiceConnection, PlayServiceListener {

    /**
     * Set only once the LocalBinder arrives; it is null before that.
     */
    protected PlayService playService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding and the later unbinding both go through getContext(), so both need the fragment
        // attached.
        onImportFinished();
    }

    @Override
    public void onDestroy() {
        // Unbinding comes before removing the listener, the reverse of BasePlayerActivity's order.
        getContext().unbindService(this);

        if(playService != null) {
            playService.removeListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof PlayService.LocalBinder) {
            // A binder of another type is ignored, so playService stays null and
            // onPlayServiceReady is not called.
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

    private void onImportFinished() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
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
