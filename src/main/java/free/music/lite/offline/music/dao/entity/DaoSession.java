/*
 * DaoMaster.newSession builds a session from the master's shared map of DAO configs. The session
 * clones each config, gives the clone an identity scope of the requested type, and builds one DAO
 * on it. Because the scopes live on the clones, two sessions never share cached entities. With the
 * default Session scope, a DAO of one session returns the same object for a key it already loaded.
 * Each entity class is registered with its DAO so the generic session methods can find it.
 */
package free.music.lite.offline.music.dao.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, each with its own identity scope (a cache of loaded entities).
 * clear() empties every scope, so later queries load fresh objects.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master's configs; each holds this session's identity scope for one
     * table, which clear() empties.
     */
    private final DaoConfig musicDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig onlinePlayListDaoConfig;
    private final DaoConfig playMusicTableDaoConfig;
    private final DaoConfig artistDaoConfig;
    private final DaoConfig albumDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig customizedMusicListDaoConfig;
    private final DaoConfig youTubeCacheDaoConfig;
    private final DaoConfig statisticDaoConfig;
    private final DaoConfig channelDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned by the getters for the
     * session's whole life.
     */
    private final MusicDao musicDao;
    private final PlayListDao playListDao;
    private final OnlinePlayListDao onlinePlayListDao;
    private final PlayMusicTableDao playMusicTableDao;
    private final ArtistDao artistDao;
    private final AlbumDao albumDao;
    private final SearchRecordDao searchRecordDao;
    private final CustomizedMusicListDao customizedMusicListDao;
    private final YouTubeCacheDao youTubeCacheDao;
    private final StatisticDao statisticDao;
    private final ChannelDao channelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so the scope set up on the next line
        // belongs to this session only. A DAO class missing from the map would throw a
        // NullPointerException here; DaoMaster registers all eleven.
        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        onlinePlayListDaoConfig = daoConfigMap.get(OnlinePlayListDao.class).clone();
        onlinePlayListDaoConfig.initIdentityScope(type);

        playMusicTableDaoConfig = daoConfigMap.get(PlayMusicTableDao.class).clone();
        playMusicTableDaoConfig.initIdentityScope(type);

        artistDaoConfig = daoConfigMap.get(ArtistDao.class).clone();
        artistDaoConfig.initIdentityScope(type);

        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        customizedMusicListDaoConfig = daoConfigMap.get(CustomizedMusicListDao.class).clone();
        customizedMusicListDaoConfig.initIdentityScope(type);

        youTubeCacheDaoConfig = daoConfigMap.get(YouTubeCacheDao.class).clone();
        youTubeCacheDaoConfig.initIdentityScope(type);

        statisticDaoConfig = daoConfigMap.get(StatisticDao.class).clone();
        statisticDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope. Each DAO receives this
        // session, which Music relies on through __setDaoSession to load its album and artist.
        musicDao = new MusicDao(musicDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        onlinePlayListDao = new OnlinePlayListDao(onlinePlayListDaoConfig, this);
        playMusicTableDao = new PlayMusicTableDao(playMusicTableDaoConfig, this);
        artistDao = new ArtistDao(artistDaoConfig, this);
        albumDao = new AlbumDao(albumDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        customizedMusicListDao = new CustomizedMusicListDao(customizedMusicListDaoConfig, this);
        youTubeCacheDao = new YouTubeCacheDao(youTubeCacheDaoConfig, this);
        statisticDao = new StatisticDao(statisticDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);

        // Maps each entity class to its DAO; the inherited session methods such as insert, update,
        // delete and load use this to pick the DAO for an object or class.
        registerDao(Music.class, musicDao);
        registerDao(PlayList.class, playListDao);
        registerDao(OnlinePlayList.class, onlinePlayListDao);
        registerDao(PlayMusicTable.class, playMusicTableDao);
        registerDao(Artist.class, artistDao);
        registerDao(Album.class, albumDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(CustomizedMusicList.class, customizedMusicListDao);
        registerDao(YouTubeCache.class, youTubeCacheDao);
        registerDao(Statistic.class, statisticDao);
        registerDao(Channel.class, channelDao);
    }

    /**
     * Drops only cached objects, not rows. Objects already handed out keep working, but the next
     * load of the same key builds a new object from the database. This is needed after rows change
     * outside these DAOs, or cached objects would show stale values.
     */
    public void clear() {
        musicDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        onlinePlayListDaoConfig.clearIdentityScope();
        playMusicTableDaoConfig.clearIdentityScope();
        artistDaoConfig.clearIdentityScope();
        albumDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        customizedMusicListDaoConfig.clearIdentityScope();
        youTubeCacheDaoConfig.clearIdentityScope();
        statisticDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the session's single DAO instance, which stays valid for as long as the
     * session is kept.
     */
    public MusicDao getMusicDao() {
        return musicDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public OnlinePlayListDao getOnlinePlayListDao() {
        return onlinePlayListDao;
    }

    public PlayMusicTableDao getPlayMusicTableDao() {
        return playMusicTableDao;
    }

    public ArtistDao getArtistDao() {
        return artistDao;
    }

    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public CustomizedMusicListDao getCustomizedMusicListDao() {
        return customizedMusicListDao;
    }

    public YouTubeCacheDao getYouTubeCacheDao() {
        return youTubeCacheDao;
    }

    public StatisticDao getStatisticDao() {
        return statisticDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

}
