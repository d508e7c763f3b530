/*
 * Maps Album objects to and from the ALBUM table for greenDAO. createTable and dropTable manage
 * the schema, bindValues turns an album into statement parameters, readEntity and readKey turn a
 * cursor row back into one, and updateKeyAfterInsert copies the new row id into the album. All of
 * them share one column order: ALBUM_ID, ALBUM and COVER_PATH at positions 0, 1 and 2, matching
 * the Property ordinals.
 */
package free.music.lite.offline.music.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO data access for ALBUM rows. Local albums take the MediaStore ALBUM_ID as key.
 */
public class AlbumDao extends AbstractDao<Album, Long> {

    public static final String TABLENAME = "ALBUM";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * The only key property, marked by the true argument; its column is ALBUM_ID.
         */
        public final static Property AlbumId = new Property(0, Long.class, "albumId", true, "ALBUM_ID");
        public final static Property Album = new Property(1, String.class, "album", false, "ALBUM");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "COVER_PATH");
    }

    public AlbumDao(DaoConfig config) {
        super(config);
    }

    public AlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ALBUM_ID is INTEGER PRIMARY KEY, so it is SQLite's row id, and AUTOINCREMENT keeps ids
        // of deleted rows from being handed out again. With ifNotExists true an existing table is
        // left as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM\" (" +
                "\"ALBUM_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: albumId
                "\"ALBUM\" TEXT," + // 1: album
                "\"COVER_PATH\" TEXT);"); // 2: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Album entity) {
        // Clears bindings from the previous use of the statement, so a null field here is not
        // filled by the last album's value.
        stmt.clearBindings();

        Long albumId = entity.getAlbumId();
        // With no id bound, the insert leaves ALBUM_ID to SQLite, which assigns the next row id.
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(2, album);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Album entity) {
        stmt.clearBindings();

        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(1, albumId);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(2, album);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(3, coverPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, nonzero when other columns
        // come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Album readEntity(Cursor cursor, int offset) {
        Album entity = new Album( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // albumId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // album
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // coverPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Album entity, int offset) {
        entity.setAlbumId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * The row id SQLite returned is the ALBUM_ID, so an album inserted without an id gets one
     * here.
     */
    @Override
    protected final Long updateKeyAfterInsert(Album entity, long rowId) {
        entity.setAlbumId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Album entity) {
        if (entity != null) {
            return entity.getAlbumId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null album, unlike getKey, which returns null for null.
     */
    @Override
    public boolean hasKey(Album entity) {
        return entity.getAlbumId() != null;
    }

    /**
     * True lets greenDAO refresh an existing album in place through the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
