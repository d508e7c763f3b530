/*
 * Opens a music database by name through greenDAO's generated open helper and handles schema
 * upgrades. Databases at schema version 1 lose all data: every table is dropped and recreated.
 * Later versions are migrated in place with MigrationHelper. If migration throws SQLException, the
 * parent's upgrade runs instead, and greenDAO passes that on to the Database overload below, which
 * also drops and recreates everything. The old version is recorded so PlayListManager can run
 * fixes after the database opens.
 */
package free.music.lite.offline.music.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import free.music.lite.offline.music.dao.entity.AlbumDao;
import free.music.lite.offline.music.dao.entity.ArtistDao;
import free.music.lite.offline.music.dao.entity.ChannelDao;
import free.music.lite.offline.music.dao.entity.CustomizedMusicListDao;
import free.music.lite.offline.music.dao.entity.DaoMaster;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.dao.entity.OnlinePlayListDao;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.dao.entity.SearchRecordDao;
import free.music.lite.offline.music.dao.entity.StatisticDao;
import free.music.lite.offline.music.dao.entity.YouTubeCacheDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public static final String NAME = "music-db";
    public static final String BACKUP_NAME = "backup-music-db";
    /**
     * -1 means onUpgrade did not run during this open, for example on a fresh install or an
     * already current schema.
     */
    private int version = -1;

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recorded before branching, so both paths report it; opening a version 12 database sets
        // 12 here.
        version = oldVersion;
        if (oldVersion == 1) {
            Database database = wrap(db);
            //drop all tables
            dropAllTables(database);
            //recreate tables
            onCreate(database);
        } else {
            try {
                // Each listed DAO's table is migrated to the current schema; the same set of
                // tables is dropped by dropAllTables.
                MigrationHelper.migrate(db, MusicDao.class, ArtistDao.class, AlbumDao.class, PlayListDao.class, PlayMusicTableDao.class,
                        SearchRecordDao.class, YouTubeCacheDao.class, StatisticDao.class, CustomizedMusicListDao.class,
                        OnlinePlayListDao.class, ChannelDao.class);
            } catch (SQLException e) {
                super.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Every table is dropped and rebuilt, so all stored rows are lost on this path.
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * The ifExists flag is true, so a table that was never created does not make the drop fail.
     */
    private void dropAllTables(Database db) {
        MusicDao.dropTable(db, true);
        ArtistDao.dropTable(db, true);
        AlbumDao.dropTable(db, true);
        PlayListDao.dropTable(db, true);
        PlayMusicTableDao.dropTable(db, true);
        SearchRecordDao.dropTable(db, true);
        YouTubeCacheDao.dropTable(db, true);
        StatisticDao.dropTable(db, true);
        CustomizedMusicListDao.dropTable(db, true);
        OnlinePlayListDao.dropTable(db, true);
        ChannelDao.dropTable(db, true);
    }

    /**
     * Meaningful only after the database was opened (getWritableDb), because onUpgrade runs during
     * that open.
     */
    public int getVersion() {
        return version;
    }
}
