/*
 * Holds one link row that joins a playlist to a song, with sort fields and cloud ids alongside.
 * The song itself is reached through getMusic. That method needs the session set by
 * __setDaoSession and caches the loaded object by musicId, loading again only when musicId has
 * changed since the last load.
 */
package free.music.lite.offline.music.dao.entity;

import org.greenrobot.greendao.DaoException;

/**
 * One song in one playlist (table PLAY_MUSIC_TABLE). The order and the create time sort the
 * list; the cloud ids are kept for rows synced with the server.
 */
public class PlayMusicTable {
    private Long playMusicId;
    /**
     * Boxed, so it can be null, unlike musicId.
     */
    private Long playListId;
    private long playMusicOrder;
    private long playMusicCreateTime;
    private long musicId;
    private long cloudMusicId;
    private long cloudPlayListId;

    private transient DaoSession daoSession;
    private transient Music music;
    /**
     * The musicId value that the cached music was loaded for; null until the first getMusic call.
     */
    private transient Long music__resolvedKey;

    public PlayMusicTable(Long playMusicId, Long playListId, long playMusicOrder, long playMusicCreateTime,
                          long musicId, long cloudMusicId, long cloudPlayListId) {
        this.playMusicId = playMusicId;
        this.playListId = playListId;
        this.playMusicOrder = playMusicOrder;
        this.playMusicCreateTime = playMusicCreateTime;
        this.musicId = musicId;
        this.cloudMusicId = cloudMusicId;
        this.cloudPlayListId = cloudPlayListId;
    }

    public Long getPlayMusicId() {
        return playMusicId;
    }

    public void setPlayMusicId(Long playMusicId) {
        this.playMusicId = playMusicId;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public long getPlayMusicOrder() {
        return playMusicOrder;
    }

    public void setPlayMusicOrder(long playMusicOrder) {
        this.playMusicOrder = playMusicOrder;
    }

    public long getPlayMusicCreateTime() {
        return playMusicCreateTime;
    }

    public void setPlayMusicCreateTime(long playMusicCreateTime) {
        this.playMusicCreateTime = playMusicCreateTime;
    }

    /**
     * A primitive, so comparing it with Music.getMusicId() compares values.
     */
    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public long getCloudMusicId() {
        return cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /**
     * The linked song, loaded through the session on first use; null when its row is gone.
     */
    public Music getMusic() {
        long __key = this.musicId;
        // Loads when nothing is cached or musicId has changed. After a load for id 5,
        // setMusicId(7) makes the next call load id 7, while another call with id 5 returns the
        // cached object.
        if (music__resolvedKey == null || !music__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // The load runs outside the lock; only the two fields are set inside it, so the cached
            // object and its key are updated together.
            Music musicNew = targetDao.load(__key);
            synchronized (this) {
                music = musicNew;
                music__resolvedKey = __key;
            }
        }
        return music;
    }

    /** Called by the DAO. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
