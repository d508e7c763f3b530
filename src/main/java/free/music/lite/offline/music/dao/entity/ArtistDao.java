/*
 * Maps Artist objects to and from the ARTIST table for greenDAO, and also keeps the DaoSession so
 * each artist it attaches can load its songs lazily. Schema methods build or drop the table, and
 * bindValues writes ARTIST_ID, ARTIST and AVATAR_PATH as parameters 1 to 3. readEntity reads them
 * back from cursor positions offset to offset + 2, and updateKeyAfterInsert stores the new row id
 * in the artist.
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
 * greenDAO data access for ARTIST rows. Local artists take the MediaStore ARTIST_ID as key.
 */
public class ArtistDao extends AbstractDao<Artist, Long> {

    public static final String TABLENAME = "ARTIST";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * Marked as the key by its true argument; ARTIST_ID holds it.
         */
        public final static Property ArtistId = new Property(0, Long.class, "artistId", true, "ARTIST_ID");
        public final static Property Artist = new Property(1, String.class, "artist", false, "ARTIST");
        public final static Property AvatarPath = new Property(2, String.class, "avatarPath", false, "AVATAR_PATH");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument one it stays null and
     * attached artists cannot load songs.
     */
    private DaoSession daoSession;

    public ArtistDao(DaoConfig config) {
        super(config);
    }

    public ArtistDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ARTIST_ID is the SQLite row id; AUTOINCREMENT stops ids of deleted rows from being
        // reused.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTIST\" (" +
                "\"ARTIST_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: artistId
                "\"ARTIST\" TEXT," + // 1: artist
                "\"AVATAR_PATH\" TEXT);"); // 2: avatarPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTIST\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Artist entity) {
        // Resets the statement's earlier parameters, which would otherwise stay bound where this
        // artist has a null field.
        stmt.clearBindings();

        Long artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }

        // An artist with a null name leaves ARTIST unbound, so the column stores NULL rather than
        // any placeholder name.
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }

        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Artist entity) {
        stmt.clearBindings();

        Long artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindLong(1, artistId);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(2, artist);
        }

        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(3, avatarPath);
        }
    }

    /**
     * Runs when greenDAO attaches an artist and hands over the session, so that artist's
     * getMusicList can query instead of throwing.
     */
    @Override
    protected final void attachEntity(Artist entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset; SQL NULL becomes a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Artist readEntity(Cursor cursor, int offset) {
        Artist entity = new Artist( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // artistId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // artist
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatarPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Artist entity, int offset) {
        entity.setArtistId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArtist(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Copies the row id of a new row into the artist, which becomes its ARTIST_ID.
     */
    @Override
    protected final Long updateKeyAfterInsert(Artist entity, long rowId) {
        entity.setArtistId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Artist entity) {
        if (entity != null) {
            return entity.getArtistId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null artist; getKey, by contrast, returns null for null.
     */
    @Override
    public boolean hasKey(Artist entity) {
        return entity.getArtistId() != null;
    }

    /**
     * True allows an existing artist object to be refreshed in place from a cursor.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
