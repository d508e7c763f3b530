/*
 * Maps CustomizedMusicList objects to the three-column CUSTOMIZED_MUSIC_LIST table for greenDAO's
 * AbstractDao. The DAO calls bindValues to write an entity, readEntity and readKey to build one
 * from a cursor row, and updateKeyAfterInsert to hand the new row id back. Column positions, bind
 * indexes and Properties ordinals must stay in step. The entity's video list is neither bound nor
 * read.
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
 * greenDAO data access for CUSTOMIZED_MUSIC_LIST rows, the music classes the user picked.
 */
public class CustomizedMusicListDao extends AbstractDao<CustomizedMusicList, Long> {

    public static final String TABLENAME = "CUSTOMIZED_MUSIC_LIST";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
    }

    public CustomizedMusicListDao(DaoConfig config) {
        super(config);
    }

    public CustomizedMusicListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLASS_ID is NOT NULL because classId is a primitive long that is always bound, while
        // TITLE may hold NULL. A new column here needs a Property, a bind and a read at the same
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMIZED_MUSIC_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"TITLE\" TEXT);"); // 2: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMIZED_MUSIC_LIST\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomizedMusicList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite's AUTOINCREMENT picks the next key,
        // which updateKeyAfterInsert then copies into the object.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // classId has no null case, so an object built with the no-argument constructor is stored
        // with class id 0.
        stmt.bindLong(2, entity.getClassId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomizedMusicList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getClassId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column and returns null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomizedMusicList readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the table's columns can sit anywhere in a wider
        // row; with offset 3, id is column 3, classId 4 and title 5.
        CustomizedMusicList entity = new CustomizedMusicList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // title
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomizedMusicList entity, int offset) {
        // Fills an existing object in place instead of creating one; customVideoData keeps
        // whatever it held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomizedMusicList entity, long rowId) {
        // The insert's row id becomes the key, so the same object can later be updated or deleted
        // by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomizedMusicList entity) {
        // A null entity yields a null key rather than failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomizedMusicList entity) {
        // An entity whose id is still null counts as never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on rows of this table.
        return true;
    }

}
