/*
 * Supplies DownloadManager with a config backed by LikeMusicRepository and turns each queued item
 * into a MusicHolder. The DownloadManager base drives the queue, the listeners and the liked-key
 * bookkeeping. createConfig and createEntityObservable are the hooks that give it its data source
 * and its per-item wrapper.
 */
package free.music.lite.offline.music.like.queue;

import android.content.Context;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.event.DataHolder;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.like.listener.DownloadListener;
import free.music.lite.offline.music.like.listener.LikeListener;
import free.music.lite.offline.music.util.ActivityUtils;

import java.util.Set;

/**
 * Lazily created singleton built on ActivityUtils.getAppContext(). Apart from the config and holder
 * creation, every override only forwards to DownloadManager.
 */
public class LikeManager extends DownloadManager {


    /**
     * volatile makes the instance published by the double-checked lock fully constructed when
     * other threads read it.
     */
    private static volatile LikeManager INSTANCE;

    private LikeManager(Context context) {
        super(context);
    }


    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from both constructing it.
     */
    public static LikeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LikeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LikeManager(ActivityUtils.getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取下载配置源
     */
    @Override
    protected DownloadConfig createConfig() {
        // A new repository is created for each config. The three numeric arguments are passed to
        // DownloadConfig as is.
        return new DownloadConfig(new LikeMusicRepository()
                , 6,
                5,
                0);
    }

    protected DataHolder<Music> toLikeItem(Music data) {
        return new MusicHolder(data);
    }

    @Override
    protected DataHolder createEntityObservable(DownloadItem item) {
        // Every item is cast to Music, so a DownloadItem of any other type throws
        // ClassCastException here.
        return toLikeItem((Music) item);
    }

    @Override
    public void addStateCallback(LikeListener onStateCallback) {
        super.addStateCallback(onStateCallback);
    }

    @Override
    public void addProgressListener(DownloadListener progressListener) {
        super.addProgressListener(progressListener);
    }

    @Override
    public void stop(boolean shutdown) {
        super.stop(shutdown);
    }

    @Override
    public boolean hasTasks() {
        return super.hasTasks();
    }

    @Override
    public boolean isLiked(String key) {
        return super.isLiked(key);
    }

    @Override
    public void removeStateCallback(LikeListener onStateCallback) {
        super.removeStateCallback(onStateCallback);
    }

    @Override
    public void removeProgressListener(DownloadListener progressListener) {
        super.removeProgressListener(progressListener);
    }

    @Override
    public void pauseIfNoWifi(boolean noWifiPause) {
        super.pauseIfNoWifi(noWifiPause);
    }

    @Override
    public boolean hasLikedKeys() {
        return super.hasLikedKeys();
    }

    @Override
    public void startPending() {
        super.startPending();
    }

    @Override
    public String getCurrentTitle() {
        return super.getCurrentTitle();
    }

    @Override
    public Set getPendingSet() {
        return super.getPendingSet();
    }

    @Override
    public int getLikedCount() {
        return super.getLikedCount();
    }

    @Override
    public void loadLikedKeys() {
        super.loadLikedKeys();
    }
}
