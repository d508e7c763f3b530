/*
 * Maps PLAY_MUSIC_TABLE rows to PlayMusicTable objects and back for greenDAO's AbstractDao, which
 * calls these hooks. createTable lays out seven columns in the order that the Properties ordinals,
 * both bindValues overloads and both readEntity methods rely on, so all of them must change
 * together with the schema. On insert, bindValues writes the entity and updateKeyAfterInsert then
 * stores the new row id as its key. attachEntity gives each loaded entity this DAO's session.
 * _queryPlayList_PlayMusicTables lists one playlist's rows through a single query that is built on
 * first use and shared by all threads.
 */
package free.music.lite.offline.music.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * greenDAO data access for PLAY_MUSIC_TABLE rows, each linking one music to one playlist.
 */
public class PlayMusicTableDao extends AbstractDao<PlayMusicTable, Long> {

    public static final String TABLENAME = "PLAY_MUSIC_TABLE";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * The boxed Long and the true primary-key flag let a new entity carry no key until its
         * first insert.
         */
        public final static Property PlayMusicId = new Property(0, Long.class, "playMusicId", true, "PLAY_MUSIC_ID");
        /**
         * Boxed and nullable: a row may belong to no playlist, and this is the column the playlist
         * query filters on.
         */
        public final static Property PlayListId = new Property(1, Long.class, "playListId", false, "PLAY_LIST_ID");
        /**
         * The remaining properties are primitive longs, matching their NOT NULL columns, so they
         * are always bound and always read.
         */
        public final static Property PlayMusicOrder = new Property(2, long.class, "playMusicOrder", false, "PLAY_MUSIC_ORDER");
        public final static Property PlayMusicCreateTime = new Property(3, long.class, "playMusicCreateTime", false, "PLAY_MUSIC_CREATE_TIME");
        public final static Property MusicId = new Property(4, long.class, "musicId", false, "MUSIC_ID");
        public final static Property CloudMusicId = new Property(5, long.class, "cloudMusicId", false, "CLOUD_MUSIC_ID");
        public final static Property CloudPlayListId = new Property(6, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    /**
     * Built once on the first playlist lookup and then reused; each thread works on its own copy
     * taken from it.
     */
    private Query<PlayMusicTable> playList_PlayMusicTablesQuery;

    public PlayMusicTableDao(DaoConfig config) {
        super(config);
    }

    public PlayMusicTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_MUSIC_TABLE\" (" +
                "\"PLAY_MUSIC_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: playMusicId
                "\"PLAY_LIST_ID\" INTEGER," + // 1: playListId
                "\"PLAY_MUSIC_ORDER\" INTEGER NOT NULL ," + // 2: playMusicOrder
                "\"PLAY_MUSIC_CREATE_TIME\" INTEGER NOT NULL ," + // 3: playMusicCreateTime
                "\"MUSIC_ID\" INTEGER NOT NULL ," + // 4: musicId
                "\"CLOUD_MUSIC_ID\" INTEGER NOT NULL ," + // 5: cloudMusicId
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL );"); // 6: cloudPlayListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_MUSIC_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayMusicTable entity) {
        // Null keys are skipped rather than bound, so clearing first keeps a value bound for an
        // earlier entity from leaking into this statement.
        stmt.clearBindings();

        Long playMusicId = entity.getPlayMusicId();
        // An unbound key reaches SQLite as NULL, and an INTEGER PRIMARY KEY column then receives a
        // fresh row id.
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }

        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }

        stmt.bindLong(3, entity.getPlayMusicOrder());

        stmt.bindLong(4, entity.getPlayMusicCreateTime());

        stmt.bindLong(5, entity.getMusicId());

        stmt.bindLong(6, entity.getCloudMusicId());

        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayMusicTable entity) {
        stmt.clearBindings();

        Long playMusicId = entity.getPlayMusicId();
        if (playMusicId != null) {
            stmt.bindLong(1, playMusicId);
        }

        Long playListId = entity.getPlayListId();
        if (playListId != null) {
            stmt.bindLong(2, playListId);
        }

        stmt.bindLong(3, entity.getPlayMusicOrder());

        stmt.bindLong(4, entity.getPlayMusicCreateTime());

        stmt.bindLong(5, entity.getMusicId());

        stmt.bindLong(6, entity.getCloudMusicId());

        stmt.bindLong(7, entity.getCloudPlayListId());
    }

    @Override
    protected final void attachEntity(PlayMusicTable entity) {
        super.attachEntity(entity);
        // Loaded and inserted entities receive the session this DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the cursor offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayMusicTable readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor: with offset 7,
        // columns 7 to 13 are read in the constructor's argument order.
        PlayMusicTable entity = new PlayMusicTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playMusicId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // playListId
            cursor.getLong(offset + 2), // playMusicOrder
            cursor.getLong(offset + 3), // playMusicCreateTime
            cursor.getLong(offset + 4), // musicId
            cursor.getLong(offset + 5), // cloudMusicId
            cursor.getLong(offset + 6) // cloudPlayListId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayMusicTable entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the
        // constructor-based read.
        entity.setPlayMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlayMusicOrder(cursor.getLong(offset + 2));
        entity.setPlayMusicCreateTime(cursor.getLong(offset + 3));
        entity.setMusicId(cursor.getLong(offset + 4));
        entity.setCloudMusicId(cursor.getLong(offset + 5));
        entity.setCloudPlayListId(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayMusicTable entity, long rowId) {
        // Giving the entity its row id lets later updates and deletes through this DAO find the
        // row.
        entity.setPlayMusicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayMusicTable entity) {
        if (entity != null) {
            return entity.getPlayMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayMusicTable entity) {
        // Unlike getKey, this calls the getter directly, so a null entity throws
        // NullPointerException.
        return entity.getPlayMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update methods on these entities.
        return true;
    }

    /**
     * The link rows of a playlist (PlayList.getPlayMusicTables).
     */
    public List<PlayMusicTable> _queryPlayList_PlayMusicTables(Long playListId) {
        // Only building the shared query is locked, so two threads cannot each build and assign
        // one.
        synchronized (this) {
            if (playList_PlayMusicTablesQuery == null) {
                QueryBuilder<PlayMusicTable> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which every call replaces.
                queryBuilder.where(Properties.PlayListId.eq(null));
                playList_PlayMusicTablesQuery = queryBuilder.build();
            }
        }
        // setParameter changes the Query it is called on, so each thread takes its own copy
        // instead of altering the shared one.
        Query<PlayMusicTable> query = playList_PlayMusicTablesQuery.forCurrentThread();
        // A null playListId makes the condition compare with NULL, which in SQL matches no row, so
        // the result is empty.
        query.setParameter(0, playListId);
        return query.list();
    }

}
