/*
 * Maps OnlinePlayList objects to and from rows of a ten-column table. createTable sets the column
 * order, and the Properties ordinals name the same positions. The bindValues overloads write an
 * entity's fields into statement parameters in that order, and the two readEntity methods read a
 * cursor row back from a given offset. The playlist type passes through the converter field in
 * both directions. After an insert, updateKeyAfterInsert makes the new row id the entity's key,
 * which getKey and hasKey then report.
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
 * greenDAO data access for ONLINE_PLAY_LIST rows, the saved online playlists. The type is stored
 * as its ordinal.
 */
public class OnlinePlayListDao extends AbstractDao<OnlinePlayList, Long> {

    /**
     * The table name is written out again inside the SQL of createTable and dropTable rather than
     * built from this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "ONLINE_PLAY_LIST";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It is a Long so that null can mean a row not
         * yet inserted, which is what hasKey tests.
         */
        public final static Property OnlinePlayListId = new Property(0, Long.class, "onlinePlayListId", true, "ONLINE_PLAY_LIST_ID");
        public final static Property PlayListName = new Property(1, String.class, "playListName", false, "PLAY_LIST_NAME");
        /**
         * Properties typed as Java primitives pair with NOT NULL columns, so readEntity reads them
         * with no isNull check, while the boxed and String ones are checked first.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CoverPath = new Property(4, String.class, "coverPath", false, "COVER_PATH");
        public final static Property OnlinePlayListType = new Property(5, Integer.class, "onlinePlayListType", false, "ONLINE_PLAY_LIST_TYPE");
        public final static Property OnlinePlayListOrder = new Property(6, long.class, "onlinePlayListOrder", false, "ONLINE_PLAY_LIST_ORDER");
        public final static Property CloudPlayListId = new Property(7, long.class, "cloudPlayListId", false, "CLOUD_PLAY_LIST_ID");
        public final static Property OnlineAddress = new Property(8, String.class, "onlineAddress", false, "ONLINE_ADDRESS");
        public final static Property MusicCount = new Property(9, int.class, "musicCount", false, "MUSIC_COUNT");
    }

    /**
     * A single converter instance serves both bindValues overloads and both readEntity methods, so
     * writing and reading use the same mapping.
     */
    private final OnlinePlayList.OnlinePlayListTypeConverter onlinePlayListTypeConverter = new OnlinePlayList.OnlinePlayListTypeConverter();

    public OnlinePlayListDao(DaoConfig config) {
        super(config);
    }

    public OnlinePlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false, SQLite raises an error
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the offsets in readEntity.
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so the id of a
        // deleted playlist is not given to a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_PLAY_LIST\" (" +
                "\"ONLINE_PLAY_LIST_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: onlinePlayListId
                "\"PLAY_LIST_NAME\" TEXT," + // 1: playListName
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 3: updateTime
                "\"COVER_PATH\" TEXT," + // 4: coverPath
                "\"ONLINE_PLAY_LIST_TYPE\" INTEGER," + // 5: onlinePlayListType
                "\"ONLINE_PLAY_LIST_ORDER\" INTEGER NOT NULL ," + // 6: onlinePlayListOrder
                "\"CLOUD_PLAY_LIST_ID\" INTEGER NOT NULL ," + // 7: cloudPlayListId
                "\"ONLINE_ADDRESS\" TEXT," + // 8: onlineAddress
                "\"MUSIC_COUNT\" INTEGER NOT NULL );"); // 9: musicCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_PLAY_LIST\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlinePlayList entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound, so without this clear a null field would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        Long onlinePlayListId = entity.getOnlinePlayListId();
        if (onlinePlayListId != null) {
            // With no id bound the key column is NULL, and on insert SQLite assigns the next row
            // id, which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, onlinePlayListId);
        }

        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }

        stmt.bindLong(3, entity.getCreateTime());

        stmt.bindLong(4, entity.getUpdateTime());

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }

        OnlinePlayList.OnlinePlayListType onlinePlayListType = entity.getPlayListType();
        if (onlinePlayListType != null) {
            // The converter's Integer is unboxed to a long for binding; a null playlist type skips
            // this and leaves the column NULL.
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }

        stmt.bindLong(7, entity.getOnlinePlayListOrder());

        stmt.bindLong(8, entity.getCloudPlayListId());

        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(9, onlineAddress);
        }

        stmt.bindLong(10, entity.getMusicCount());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlinePlayList entity) {
        stmt.clearBindings();

        Long onlinePlayListId = entity.getOnlinePlayListId();
        if (onlinePlayListId != null) {
            stmt.bindLong(1, onlinePlayListId);
        }

        String playListName = entity.getPlayListName();
        if (playListName != null) {
            stmt.bindString(2, playListName);
        }

        stmt.bindLong(3, entity.getCreateTime());

        stmt.bindLong(4, entity.getUpdateTime());

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(5, coverPath);
        }

        OnlinePlayList.OnlinePlayListType onlinePlayListType = entity.getPlayListType();
        if (onlinePlayListType != null) {
            stmt.bindLong(6, onlinePlayListTypeConverter.convertToDatabaseValue(onlinePlayListType));
        }

        stmt.bindLong(7, entity.getOnlinePlayListOrder());

        stmt.bindLong(8, entity.getCloudPlayListId());

        String onlineAddress = entity.getOnlineAddress();
        if (onlineAddress != null) {
            stmt.bindString(9, onlineAddress);
        }

        stmt.bindLong(10, entity.getMusicCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns. The offset lets the row start later
        // in a wider cursor: with offset 3 the id is read from column 3 and the music count from
        // column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OnlinePlayList readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns are tested with isNull first so that
        // an empty column becomes null rather than a value read from NULL.
        OnlinePlayList entity = new OnlinePlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // onlinePlayListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playListName
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // updateTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverPath
            cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // onlinePlayListType
            cursor.getLong(offset + 6), // onlinePlayListOrder
            cursor.getLong(offset + 7), // cloudPlayListId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // onlineAddress
            cursor.getInt(offset + 9) // musicCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlinePlayList entity, int offset) {
        // Overwrites every field of an existing object in place, the id included, instead of
        // building a new one; the offsets must stay in step with the constructor call above.
        entity.setOnlinePlayListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlayListName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUpdateTime(cursor.getLong(offset + 3));
        entity.setCoverPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayListType(cursor.isNull(offset + 5) ? null : onlinePlayListTypeConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setPlayListOrder(cursor.getLong(offset + 6));
        entity.setCloudPlayListId(cursor.getLong(offset + 7));
        entity.setOnlineAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMusicCount(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(OnlinePlayList entity, long rowId) {
        // rowId is what the insert returned; storing it as the id lets later update and delete
        // calls find the row. For example, the first insert into an empty table gives row id 1, so
        // the entity's id becomes 1.
        entity.setOnlinePlayListId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlinePlayList entity) {
        if (entity != null) {
            return entity.getOnlinePlayListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlinePlayList entity) {
        // A null id means the playlist has never been inserted; the base class's save uses this to
        // choose between insert and update.
        return entity.getOnlinePlayListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
