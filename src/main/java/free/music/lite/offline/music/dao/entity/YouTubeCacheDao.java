/*
 * Maps YouTubeCache entities to rows of the YOU_TUBE_CACHE SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's four
 * fields into statement slots 1 to 4 in column order, and readKey and readEntity read them back
 * from a cursor starting at a given column offset. After an insert, updateKeyAfterInsert copies
 * the generated row id onto the entity. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets must all stay in the same order.
 */
package free.music.lite.offline.music.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class YouTubeCacheDao extends AbstractDao<YouTubeCache, Long> {

    public static final String TABLENAME = "YOU_TUBE_CACHE";

    /**
     * Each Property's ordinal is its column position, and Id is flagged as the primary key stored
     * in "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlaylistID = new Property(1, String.class, "playlistID", false, "PLAYLIST_ID");
        /**
         * cacheTime is a primitive long, so its column is NOT NULL and it is always bound and read
         * without a null check.
         */
        public final static Property CacheTime = new Property(2, long.class, "cacheTime", false, "CACHE_TIME");
        public final static Property CacheData = new Property(3, String.class, "cacheData", false, "CACHE_DATA");
    }


    public YouTubeCacheDao(DaoConfig config) {
        super(config);
    }
    
    public YouTubeCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YOU_TUBE_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLAYLIST_ID\" TEXT," + // 1: playlistID
                "\"CACHE_TIME\" INTEGER NOT NULL ," + // 2: cacheTime
                "\"CACHE_DATA\" TEXT);"); // 3: cacheData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YOU_TUBE_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YouTubeCache entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Clearing
        // first leaves those slots NULL instead of holding the previous entity's values. A null id
        // therefore inserts NULL into _id, and AUTOINCREMENT assigns a new key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindString(2, playlistID);
        }
        stmt.bindLong(3, entity.getCacheTime());
 
        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(4, cacheData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YouTubeCache entity) {
        // Same binding as the DatabaseStatement overload, for Android's native SQLiteStatement;
        // the slot order must match it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String playlistID = entity.getPlaylistID();
        if (playlistID != null) {
            stmt.bindString(2, playlistID);
        }
        stmt.bindLong(3, entity.getCacheTime());
 
        String cacheData = entity.getCacheData();
        if (cacheData != null) {
            stmt.bindString(4, cacheData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so _id is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public YouTubeCache readEntity(Cursor cursor, int offset) {
        // Cursor columns offset+0 to offset+3 map to the constructor arguments in the same order
        // as the table columns.
        YouTubeCache entity = new YouTubeCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playlistID
            cursor.getLong(offset + 2), // cacheTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // cacheData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, YouTubeCache entity, int offset) {
        // Refills an existing entity in place from the same column layout instead of allocating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaylistID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCacheTime(cursor.getLong(offset + 2));
        entity.setCacheData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(YouTubeCache entity, long rowId) {
        // Storing the row id makes hasKey true afterwards, so later updates and deletes target
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(YouTubeCache entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(YouTubeCache entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
