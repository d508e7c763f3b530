package free.music.lite.offline.music.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.video.VideoResolution;
import com.google.gson.Gson;

import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.TextSplitUtils;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

import standin.YouTubeStreamResolver;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A song or video row (table MUSIC). Local MP3 rows use the MediaStore id as key; an object that
 * was never saved carries a null, zero or negative id. Two Music objects are equal when their
 * paths are equal, since the path is what rows are told apart by.
 */
public class Music implements MusicEntity, DownloadItem {

    /**
     * Stored by ordinal: the order of the constants must not change.
     */
    public enum MusicType {
        YOUTUBE, SOUND_CLOUD, LOCAL_MP4, LOCAL_MP3
    }

    private Long musicId;
    private String title;
    /** Local file path; for YouTube the video id; for SoundCloud the stream url. */
    private String path;
    private String fileName;
    private long fileSize;
    private long duration;
    private long dateAdded;
    private long dateModified;
    private long artistId;
    private long albumId;
    private MusicType musicType;
    private boolean downloaded;
    private int downloadId;
    private int status;
    private String youtubeUrl;
    private StreamMetaData streamMetaData;
    private boolean needCache;
    private VideoResolution quality;

    /** The playlist the song was loaded from; not stored. */
    public String playListId;
    /** Selection in the multi-select screens; not stored. */
    public boolean isSelected;

    private transient DaoSession daoSession;
    private transient MusicDao myDao;
    private Artist artist;
    private transient Long artist__resolvedKey;
    private Album album;
    private transient Long album__resolvedKey;

    public Music() {
    }

    public Music(Long musicId, String title, String path, String fileName, long fileSize, long duration,
                 long dateAdded, long dateModified, long artistId, long albumId, MusicType musicType,
                 boolean downloaded, int downloadId, int status, String youtubeUrl,
                 StreamMetaData streamMetaData, boolean needCache, VideoResolution quality) {
        this.musicId = musicId;
        this.title = title;
        this.path = path;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.artistId = artistId;
        this.albumId = albumId;
        this.musicType = musicType;
        this.downloaded = downloaded;
        this.downloadId = downloadId;
        this.status = status;
        this.youtubeUrl = youtubeUrl;
        this.streamMetaData = streamMetaData;
        this.needCache = needCache;
        this.quality = quality;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public MusicType getMusicType() {
        return musicType;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    @Override
    public boolean isDownloaded() {
        return downloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * FileDownloader's status as last stored with the row; -3 is a completed download.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The stream url a download was taken from, as older versions stored it.
     */
    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }

    public StreamMetaData getStreamMetaData() {
        return streamMetaData;
    }

    public void setStreamMetaData(StreamMetaData streamMetaData) {
        this.streamMetaData = streamMetaData;
    }

    public boolean needCached() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public VideoResolution getQuality() {
        return quality;
    }

    @Override
    public void setQuality(VideoResolution quality) {
        if (this.quality != quality) {
            streamMetaData = null;
        }
        this.quality = quality;
    }

    @Override
    public boolean isSupportQuality() {
        return musicType == MusicType.YOUTUBE;
    }

    /**
     * YouTube titles read "Artist - Title"; the title part is shown when there is one.
     */
    @Override
    public String getShowTitle() {
        if (musicType == MusicType.YOUTUBE) {
            String showTitle = TextSplitUtils.getSplitPart(title, 1);
            if (!TextUtils.isEmpty(showTitle)) {
                return showTitle;
            }
        }
        return title == null ? "" : title;
    }

    /**
     * The artist part of an "Artist - Title" title, or "" when there is none.
     */
    public String getYoutubeArtistName() {
        String artistName = TextSplitUtils.getSplitPart(title, 0);
        return artistName == null ? "" : artistName;
    }

    @Override
    public String getArtistName() {
        return getMusicArtist().getArtist();
    }

    /**
     * Emits the artist name, read off the main thread, on the main thread.
     */
    public Observable<String> getArtistNameRx() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return getArtistName();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getCoverPath() {
        Album album = getAlbum();
        return album == null || album.getCoverPath() == null ? "" : album.getCoverPath();
    }

    @Override
    public String getAvatarPath() {
        return getCoverPath();
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelect(boolean selected) {
        isSelected = selected;
    }

    /**
     * Where the download of this song is written. Local files are their own path.
     */
    @Override
    public String getDownloadPath() {
        if (musicType == MusicType.YOUTUBE) {
            return DownloadPathUtils.getDownloadDir() + (DownloadPathUtils.toSafeFileName(title) + ".mp4").trim();
        } else if (musicType == MusicType.SOUND_CLOUD) {
            return DownloadPathUtils.getDownloadPath() + DownloadPathUtils.toSafeFileName((getShowTitle() + ".mp3").trim());
        }
        return path;
    }

    /**
     * The key the download queue keeps liked items by: the download path, as for YouTubeVideo and
     * Track.
     */
    @Override
    public String getPrimarykey() {
        return getDownloadPath();
    }

    /**
     * The url to download from. A YouTube stream is resolved here (this blocks) in the chosen
     * quality, 720p when none was chosen, and kept in the stream metadata; "" when it cannot be
     * resolved.
     */
    @Override
    public String getDownloadUrl() {
        if (musicType != MusicType.YOUTUBE) {
            return path;
        }
        if (streamMetaData != null && !TextUtils.isEmpty(streamMetaData.getUrl())) {
            return streamMetaData.getUrl();
        }
        try {
            streamMetaData = resolveStream(quality == null ? VideoResolution.RES_720P : quality);
            return streamMetaData.getUrl();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The path to play a song from without resolving anything: a finished download, a local file,
     * a SoundCloud stream url, or the url kept in a YouTube song's stream metadata.
     */
    public String getMusicPlayPath(Context context) {
        if (downloaded && new File(getDownloadPath()).exists()) {
            return getDownloadPath();
        }
        if (musicType == MusicType.YOUTUBE) {
            return streamMetaData == null ? null : streamMetaData.getUrl();
        }
        return path;
    }

    /**
     * Resolves the stream of a YouTube song off the main thread and hands its url to the
     * subscriber on the main thread. A finished download is played from its file.
     */
    public Subscription getYouTubePath(final Context context, Subscriber<String> subscriber) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (downloaded && new File(getDownloadPath()).exists()) {
                    return getDownloadPath();
                }
                return resolveStream(VideoResolution.RES_720P).getUrl();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Resolves the stream of this YouTube video. The extraction is not part of this tree: the
     * stand-in resolver in stubs/ does it.
     */
    private StreamMetaData resolveStream(VideoResolution resolution) throws Exception {
        return YouTubeStreamResolver.resolve(path, resolution);
    }

    public boolean isCached(Context context) {
        return getCacheFile(context).exists();
    }

    public void deleteCached(Context context) {
        DownloadPathUtils.deleteFile(getCacheFile(context));
    }

    /**
     * The song's file in the video cache that Settings can clear.
     */
    private File getCacheFile(Context context) {
        return new File(ImageFileUtils.getVideoCacheDir(context), DownloadPathUtils.toSafeFileName(path));
    }

    /**
     * Local search: the title or the artist name contains the keyword, ignoring case.
     */
    public boolean contain(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String key = keyword.toLowerCase(Locale.getDefault());
        String artistName = getArtistName();
        return (title != null && title.toLowerCase(Locale.getDefault()).contains(key))
                || (artistName != null && artistName.toLowerCase(Locale.getDefault()).contains(key));
    }

    /**
     * The album, loaded through the session on first use. Null when there is none, or when the
     * object has no session and none was set.
     */
    public Album getAlbum() {
        long __key = this.albumId;
        if (album__resolvedKey == null || !album__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return album;
            }
            AlbumDao targetDao = daoSession.getAlbumDao();
            Album albumNew = targetDao.load(__key);
            synchronized (this) {
                album = albumNew;
                album__resolvedKey = __key;
            }
        }
        return album;
    }

    /**
     * Sets the album and its id; a not yet saved album carries id -1.
     */
    public void setAlbum(Album album) {
        synchronized (this) {
            this.album = album;
            albumId = album.getAlbumId();
            album__resolvedKey = albumId;
        }
    }

    private Artist getArtist() {
        long __key = this.artistId;
        if (artist__resolvedKey == null || !artist__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                return artist;
            }
            ArtistDao targetDao = daoSession.getArtistDao();
            Artist artistNew = targetDao.load(__key);
            synchronized (this) {
                artist = artistNew;
                artist__resolvedKey = __key;
            }
        }
        return artist;
    }

    /**
     * Sets the artist and its id; a not yet saved artist carries id -1.
     */
    public void setArtist(Artist artist) {
        synchronized (this) {
            this.artist = artist;
            artistId = artist.getArtistId();
            artist__resolvedKey = artistId;
        }
    }

    /**
     * The album, never null: a new empty one when there is none.
     */
    public Album getMusicAlbum() {
        Album album = getAlbum();
        return album != null ? album : new Album();
    }

    /**
     * The artist, never null: a new empty one when there is none.
     */
    public Artist getMusicArtist() {
        Artist artist = getArtist();
        return artist != null ? artist : new Artist();
    }

    /** Reloads the row; the entity must be attached to a session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Writes the row; the entity must be attached to a session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Called by the DAO, and by code that needs the relations of a detached object. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMusicDao() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Music)) {
            return false;
        }
        return path != null && path.equals(((Music) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    protected Music(Parcel in) {
        musicId = in.readByte() == 0 ? null : in.readLong();
        title = in.readString();
        path = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        duration = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        artistId = in.readLong();
        albumId = in.readLong();
        musicType = new MusicTypeConverter().convertToEntityProperty(in.readInt());
        downloaded = in.readByte() != 0;
        downloadId = in.readInt();
        status = in.readInt();
        youtubeUrl = in.readString();
        String metaData = in.readString();
        streamMetaData = metaData == null ? null : new StreamMetaDataConverter().convertToEntityProperty(metaData);
        needCache = in.readByte() != 0;
        quality = new QualityConverter().convertToEntityProperty(in.readInt());
        playListId = in.readString();
        // An artist or album set on an unsaved object travels with it.
        artist = in.readParcelable(Artist.class.getClassLoader());
        if (artist != null) {
            artist__resolvedKey = artistId;
        }
        album = in.readParcelable(Album.class.getClassLoader());
        if (album != null) {
            album__resolvedKey = albumId;
        }
    }

    /**
     * Field order must match the Parcel constructor. Enums travel as ordinals, -1 for none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (musicId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(musicId);
        }
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeLong(duration);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeLong(artistId);
        dest.writeLong(albumId);
        dest.writeInt(musicType == null ? -1 : musicType.ordinal());
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeInt(downloadId);
        dest.writeInt(status);
        dest.writeString(youtubeUrl);
        dest.writeString(streamMetaData == null ? null : new StreamMetaDataConverter().convertToDatabaseValue(streamMetaData));
        dest.writeByte((byte) (needCache ? 1 : 0));
        dest.writeInt(quality == null ? -1 : quality.ordinal());
        dest.writeString(playListId);
        dest.writeParcelable(artist, flags);
        dest.writeParcelable(album, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    /**
     * MUSIC_TYPE holds the ordinal; an unknown value reads as null.
     */
    public static class MusicTypeConverter implements PropertyConverter<MusicType, Integer> {
        @Override
        public MusicType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null || databaseValue < 0 || databaseValue >= MusicType.values().length) {
                return null;
            }
            return MusicType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(MusicType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /**
     * QUALITY holds the ordinal; an unknown value reads as null.
     */
    public static class QualityConverter implements PropertyConverter<VideoResolution, Integer> {
        @Override
        public VideoResolution convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null || databaseValue < 0 || databaseValue >= VideoResolution.values().length) {
                return null;
            }
            return VideoResolution.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(VideoResolution entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /**
     * STREAM_META_DATA holds the metadata as JSON.
     */
    public static class StreamMetaDataConverter implements PropertyConverter<StreamMetaData, String> {
        private static final Gson GSON = new Gson();

        @Override
        public StreamMetaData convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : GSON.fromJson(databaseValue, StreamMetaData.class);
        }

        @Override
        public String convertToDatabaseValue(StreamMetaData entityProperty) {
            return entityProperty == null ? null : GSON.toJson(entityProperty);
        }
    }
}
