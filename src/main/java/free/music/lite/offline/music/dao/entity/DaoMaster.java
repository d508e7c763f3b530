package free.music.lite.offline.music.dao.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the schema: knows every DAO and creates or drops all tables. Open a database
 * through an OpenHelper (DatabaseHelper), then call newSession().
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Versions 12 and below are handled as upgrades by DatabaseHelper and PlayListManager.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates all tables of the schema. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        OnlinePlayListDao.createTable(db, ifNotExists);
        PlayMusicTableDao.createTable(db, ifNotExists);
        ArtistDao.createTable(db, ifNotExists);
        AlbumDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
        CustomizedMusicListDao.createTable(db, ifNotExists);
        YouTubeCacheDao.createTable(db, ifNotExists);
        StatisticDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MusicDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(OnlinePlayListDao.class);
        registerDaoClass(PlayMusicTableDao.class);
        registerDaoClass(ArtistDao.class);
        registerDaoClass(AlbumDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(CustomizedMusicListDao.class);
        registerDaoClass(YouTubeCacheDao.class);
        registerDaoClass(StatisticDao.class);
        registerDaoClass(ChannelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the schema on a new database. Upgrades are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
