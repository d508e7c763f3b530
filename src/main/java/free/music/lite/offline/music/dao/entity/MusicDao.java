/*
 * Maps Music objects to rows of the 18-column MUSIC table and back for greenDAO. createTable fixes
 * the column order, bindValues writes an entity's fields into a prepared statement at those
 * positions, and the two readEntity methods rebuild the fields from a cursor at the same
 * positions. Enum, resolution and metadata fields pass through the three converter instances held
 * here. Nullable columns are left unbound on write and read back as null. The two _query methods
 * build their query once under the DAO's lock, then reuse it per thread with a fresh parameter.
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

import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.video.VideoResolution;

import java.util.List;

/**
 * greenDAO data access for MUSIC rows, keyed by musicId. Local MP3 rows take the MediaStore id
 * as their key. The type and the quality are stored as ordinals, the stream metadata as JSON.
 */
public class MusicDao extends AbstractDao<Music, Long> {

    /**
     * Matches the quoted table name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "MUSIC";

    /**
     * Each ordinal is the column's position in createTable, because readEntity reads column
     * offset + ordinal.
     */
    public static class Properties {
        /**
         * The true flag marks MUSIC_ID as the primary key. It is a boxed Long so a new entity can
         * have no id and receive one on insert through updateKeyAfterInsert.
         */
        public final static Property MusicId = new Property(0, Long.class, "musicId", true, "MUSIC_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        /**
         * Primitive long, int and boolean properties line up with NOT NULL columns, while String
         * and boxed types line up with nullable ones.
         */
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property DateAdded = new Property(6, long.class, "dateAdded", false, "DATE_ADDED");
        public final static Property DateModified = new Property(7, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property ArtistId = new Property(8, long.class, "artistId", false, "ARTIST_ID");
        public final static Property AlbumId = new Property(9, long.class, "albumId", false, "ALBUM_ID");
        /**
         * Integer rather than the enum type, because the column holds the converter's number and
         * may be NULL.
         */
        public final static Property MusicType = new Property(10, Integer.class, "musicType", false, "MUSIC_TYPE");
        /**
         * Booleans are stored as INTEGER 1 or 0.
         */
        public final static Property Downloaded = new Property(11, boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property DownloadId = new Property(12, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property YoutubeUrl = new Property(14, String.class, "youtubeUrl", false, "YOUTUBE_URL");
        public final static Property StreamMetaData = new Property(15, String.class, "streamMetaData", false, "STREAM_META_DATA");
        public final static Property NeedCache = new Property(16, boolean.class, "needCache", false, "NEED_CACHE");
        public final static Property Quality = new Property(17, Integer.class, "quality", false, "QUALITY");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null on
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter of each kind per DAO, shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final Music.MusicTypeConverter musicTypeConverter = new Music.MusicTypeConverter();
    private final Music.StreamMetaDataConverter streamMetaDataConverter = new Music.StreamMetaDataConverter();
    private final Music.QualityConverter qualityConverter = new Music.QualityConverter();

    /**
     * Both cached queries are built lazily on first use under synchronized (this), and are null
     * until then.
     */
    private Query<Music> playList_MusicsQuery;
    private Query<Music> artist_MusicListQuery;

    public MusicDao(DaoConfig config) {
        super(config);
    }

    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "MUSIC" (...), and
        // false produces plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay in step with the Property ordinals and the bind and read
        // indexes. AUTOINCREMENT lets SQLite choose the key when MUSIC_ID is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC\" (" +
                "\"MUSIC_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: musicId
                "\"TITLE\" TEXT," + // 1: title
                "\"PATH\" TEXT," + // 2: path
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"DATE_ADDED\" INTEGER NOT NULL ," + // 6: dateAdded
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 7: dateModified
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 8: artistId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 9: albumId
                "\"MUSIC_TYPE\" INTEGER," + // 10: musicType
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 11: downloaded
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 12: downloadId
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"YOUTUBE_URL\" TEXT," + // 14: youtubeUrl
                "\"STREAM_META_DATA\" TEXT," + // 15: streamMetaData
                "\"NEED_CACHE\" INTEGER NOT NULL ," + // 16: needCache
                "\"QUALITY\" INTEGER);"); // 17: quality
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, so property ordinal k goes to parameter k + 1. A null value stays
     * unbound and is stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Music entity) {
        // Clears parameters left from the statement's previous use, so a field that is null now is
        // not written with the last entity's value.
        stmt.clearBindings();

        Long musicId = entity.getMusicId();
        if (musicId != null) {
            // An unbound key is NULL, so SQLite assigns a new MUSIC_ID on insert.
            stmt.bindLong(1, musicId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        // Primitive fields are always bound, which keeps their NOT NULL columns satisfied.
        stmt.bindLong(5, entity.getFileSize());

        stmt.bindLong(6, entity.getDuration());

        stmt.bindLong(7, entity.getDateAdded());

        stmt.bindLong(8, entity.getDateModified());

        stmt.bindLong(9, entity.getArtistId());

        stmt.bindLong(10, entity.getAlbumId());

        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            // The converter turns the enum into its stored number. A null enum skips binding and
            // leaves the column NULL.
            stmt.bindLong(11, musicTypeConverter.convertToDatabaseValue(musicType));
        }

        // readEntity maps any nonzero value back to true, so only 0 reads as false.
        stmt.bindLong(12, entity.isDownloaded() ? 1L: 0L);

        stmt.bindLong(13, entity.getDownloadId());

        stmt.bindLong(14, entity.getStatus());

        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(15, youtubeUrl);
        }

        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            // The metadata object is turned into a string by the converter before it is bound.
            stmt.bindString(16, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }

        stmt.bindLong(17, entity.needCached() ? 1L: 0L);

        VideoResolution quality = entity.getQuality();
        if (quality != null) {
            // The converter's Integer is unboxed and widened to the long that bindLong takes.
            stmt.bindLong(18, qualityConverter.convertToDatabaseValue(quality));
        }
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Music entity) {
        // Android's own statement type; it is bound index for index like the overload above.
        stmt.clearBindings();

        Long musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindLong(1, musicId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        stmt.bindLong(5, entity.getFileSize());

        stmt.bindLong(6, entity.getDuration());

        stmt.bindLong(7, entity.getDateAdded());

        stmt.bindLong(8, entity.getDateModified());

        stmt.bindLong(9, entity.getArtistId());

        stmt.bindLong(10, entity.getAlbumId());

        Music.MusicType musicType = entity.getMusicType();
        if (musicType != null) {
            stmt.bindLong(11, musicTypeConverter.convertToDatabaseValue(musicType));
        }

        stmt.bindLong(12, entity.isDownloaded() ? 1L: 0L);

        stmt.bindLong(13, entity.getDownloadId());

        stmt.bindLong(14, entity.getStatus());

        String youtubeUrl = entity.getYoutubeUrl();
        if (youtubeUrl != null) {
            stmt.bindString(15, youtubeUrl);
        }

        StreamMetaData streamMetaData = entity.getStreamMetaData();
        if (streamMetaData != null) {
            stmt.bindString(16, streamMetaDataConverter.convertToDatabaseValue(streamMetaData));
        }

        stmt.bindLong(17, entity.needCached() ? 1L: 0L);

        VideoResolution quality = entity.getQuality();
        if (quality != null) {
            stmt.bindLong(18, qualityConverter.convertToDatabaseValue(quality));
        }
    }

    @Override
    protected final void attachEntity(Music entity) {
        // Every entity attached through this DAO is handed the session it was created with, which
        // is null for the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor. offset moves that
        // slice when the row comes from a wider result, such as a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable columns are checked with isNull first, while NOT
        // NULL columns are read directly.
        Music entity = new Music( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // musicId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.getLong(offset + 4), // fileSize
            cursor.getLong(offset + 5), // duration
            cursor.getLong(offset + 6), // dateAdded
            cursor.getLong(offset + 7), // dateModified
            cursor.getLong(offset + 8), // artistId
            cursor.getLong(offset + 9), // albumId
            cursor.isNull(offset + 10) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // musicType
            cursor.getShort(offset + 11) != 0, // downloaded
            cursor.getInt(offset + 12), // downloadId
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // youtubeUrl
            cursor.isNull(offset + 15) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 15)), // streamMetaData
            cursor.getShort(offset + 16) != 0, // needCache
            cursor.isNull(offset + 17) ? null : qualityConverter.convertToEntityProperty(cursor.getInt(offset + 17)) // quality
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // checks as the constructor form above.
        entity.setMusicId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setDateAdded(cursor.getLong(offset + 6));
        entity.setDateModified(cursor.getLong(offset + 7));
        entity.setArtistId(cursor.getLong(offset + 8));
        entity.setAlbumId(cursor.getLong(offset + 9));
        // Checking isNull first means a NULL column becomes null instead of being read as a number
        // and passed to the converter.
        entity.setMusicType(cursor.isNull(offset + 10) ? null : musicTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        // Stored 1 reads as true and 0 as false, mirroring the 1L/0L bind.
        entity.setDownloaded(cursor.getShort(offset + 11) != 0);
        entity.setDownloadId(cursor.getInt(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setYoutubeUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStreamMetaData(cursor.isNull(offset + 15) ? null : streamMetaDataConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setNeedCache(cursor.getShort(offset + 16) != 0);
        entity.setQuality(cursor.isNull(offset + 17) ? null : qualityConverter.convertToEntityProperty(cursor.getInt(offset + 17)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // The new rowid is the INTEGER PRIMARY KEY, so it becomes musicId. For example, if 41 is
        // the largest key ever used, the insert sets musicId to 42.
        entity.setMusicId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getMusicId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Music entity) {
        // False for a Music whose id is still null, for example one built in code before its first
        // insert.
        return entity.getMusicId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update operations on Music rows through this DAO.
        return true;
    }

    /**
     * The musics of a playlist, through its PlayMusicTable rows (PlayList.getMusics).
     */
    public List<Music> _queryPlayList_Musics(Long playListId) {
        // Locking the DAO stops two threads from both building and assigning the cached query.
        synchronized (this) {
            if (playList_MusicsQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // Joins PlayMusicTable rows on their MusicId and keeps those for one playlist. The
                // id from the first call only fills parameter 0, which every call rebinds below.
                queryBuilder.join(PlayMusicTable.class, PlayMusicTableDao.Properties.MusicId)
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playListId));
                playList_MusicsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setParameter here does not
        // disturb another thread using the same cached query.
        Query<Music> query = playList_MusicsQuery.forCurrentThread();
        query.setParameter(0, playListId);
        return query.list();
    }

    /**
     * The musics of an artist (Artist.getMusicList).
     */
    public List<Music> _queryArtist_MusicList(long artistId) {
        synchronized (this) {
            if (artist_MusicListQuery == null) {
                QueryBuilder<Music> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot, and the real artist id is set as
                // parameter 0 on every call.
                queryBuilder.where(Properties.ArtistId.eq(null));
                artist_MusicListQuery = queryBuilder.build();
            }
        }
        Query<Music> query = artist_MusicListQuery.forCurrentThread();
        // For example, artistId 7 lists each row with ARTIST_ID = 7, and an id with no rows gives
        // an empty list.
        query.setParameter(0, artistId);
        return query.list();
    }

}
