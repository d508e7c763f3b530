/*
 * Holds one process-wide instance that opens two play-list stores on separate database files, the
 * primary and a backup. It passes every PlayListStore call and every session request to the
 * primary store. Callers get the instance with getInstance and must call init with a Context
 * before anything else. getSession() clears the shared greenDAO session by default, so later
 * queries read rows again instead of returning cached entity objects.
 */
package free.music.lite.offline.music.dao;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;

import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.IOnlinePlayList;

import java.util.Collection;

public class DaoManager implements PlayListStore {
    /**
     * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
     * Instance also sees the fully built object.
     */
    private static volatile DaoManager Instance;
    private DaoSessionProvider primaryStore;
    private DaoSessionProvider backupStore;

    private DaoManager() {
    }

    /**
     * Must run before any other method, because they all use primaryStore. If the disk fills
     * during the primary open, the SQLiteFullException is thrown to the caller; during the backup
     * open, only the backup stays null.
     */
    public void init(Context context) {
        try {
            // The primary is assigned first, so the catch can tell from primaryStore alone which
            // of the two opens failed.
            primaryStore = new PlayListManager(context, DatabaseHelper.NAME);
            backupStore = new PlayListManager(context, DatabaseHelper.BACKUP_NAME);
        } catch (SQLiteFullException e) {
            // storage is full: without a primary store nothing can work, so report it
            if (primaryStore == null) {
                throw e;
            }
        }
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static DaoManager getInstance() {
        if (Instance == null) {
            synchronized (DaoManager.class) {
                if (Instance == null) {
                    Instance = new DaoManager();
                }
            }
        }
        return Instance;
    }

    public DaoSession getSession() {
        return getSession(true);
    }

    /**
     * With needClear true, clear() empties the session's identity cache, which every caller
     * shares. Entities loaded earlier become detached from later loads. Pass false to keep
     * returning the same cached objects.
     */
    public DaoSession getSession(boolean needClear) {
        DaoSession daoSession = primaryStore.getSession();
        if (needClear)
            daoSession.clear();
        return daoSession;
    }

    /**
     * This and every PlayListStore method below forward the call unchanged to the primary store,
     * so they answer from its in-memory lists.
     */
    @Override
    public boolean containsOnlinePlayList(IOnlinePlayList onlinePlayList) {
        return primaryStore.containsOnlinePlayList(onlinePlayList);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList onlinePlayList) {
        primaryStore.addOnlinePlayList(onlinePlayList);
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList onlinePlayList) {
        primaryStore.removeOnlinePlayList(onlinePlayList);
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> onlinePlayLists) {
        primaryStore.addOnlinePlayLists(onlinePlayLists);
    }

    @Override
    public boolean containsMusic(Music music) {
        return primaryStore.containsMusic(music);
    }

    @Override
    public void addMusic(Music music) {
        primaryStore.addMusic(music);
    }

    @Override
    public void removeMusic(Music music) {
        primaryStore.removeMusic(music);
    }

    @Override
    public void refreshMusics() {
        primaryStore.refreshMusics();
    }

}
