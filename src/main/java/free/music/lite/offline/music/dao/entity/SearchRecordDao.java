/*
 * Maps SEARCH_RECORD rows to SearchRecord objects and back for greenDAO's AbstractDao. createTable
 * defines four columns in the order used by the Properties ordinals, both bindValues overloads and
 * both readEntity methods, so they must change together. On insert, bindValues writes the record,
 * and updateKeyAfterInsert then copies the generated row id into its id.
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
 * greenDAO data access for SEARCH_RECORD rows, the search history.
 */
public class SearchRecordDao extends AbstractDao<SearchRecord, Long> {

    public static final String TABLENAME = "SEARCH_RECORD";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * The key column is named _id rather than after the property, which is the column name the
         * SQL and cursor reads here use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property DateAdded = new Property(2, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateModified = new Property(3, long.class, "dateModified", false, "DATE_MODIFIED");
    }

    public SearchRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the superclass; no field or attachEntity override keeps it here.
     */
    public SearchRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 2: dateAdded
                "\"DATE_MODIFIED\" INTEGER NOT NULL );"); // 3: dateModified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecord entity) {
        // Null fields are skipped rather than bound, so clearing first keeps values from an
        // earlier entity out of this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        // A null keyword is left unbound and stored as NULL, since KEY_WORD has no NOT NULL
        // constraint.
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }

        // The two dates are primitive longs and are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getDateAdded());

        stmt.bindLong(4, entity.getDateModified());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }

        stmt.bindLong(3, entity.getDateAdded());

        stmt.bindLong(4, entity.getDateModified());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchRecord readEntity(Cursor cursor, int offset) {
        // With offset n, columns n to n + 3 become id, keyWord, dateAdded and dateModified, so
        // this works inside a wider joined cursor.
        SearchRecord entity = new SearchRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.getLong(offset + 2), // dateAdded
            cursor.getLong(offset + 3) // dateModified
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecord entity, int offset) {
        // Refreshes an existing record in place, in the same column order as the constructor-based
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateAdded(cursor.getLong(offset + 2));
        entity.setDateModified(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchRecord entity, long rowId) {
        // Storing the row id lets later updates and deletes through this DAO find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecord entity) {
        // Unlike getKey, this calls the getter directly, so a null entity throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update methods on search records.
        return true;
    }

}
