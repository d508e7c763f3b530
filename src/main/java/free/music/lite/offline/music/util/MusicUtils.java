/*
 * Keeps the app's music database in step with audio files on the device and with the user's
 * playlists. scanLocalMusic reads MediaStore rows and turns each new row into a Music linked to
 * Artist and Album rows, then hands off to loadLocalMp4Music and addMp4File for .mp4 files in the
 * download directory. The deletion helpers remove Music rows, their PlayMusicTable links, orphaned
 * artists and albums, and files on disk, and tell the media scanner afterwards. The playlist,
 * favorite and recent-play helpers wrap the same DAOs in RxJava chains that work on the io
 * scheduler and report through NamedEvent subscribers. Every method is static and reaches the
 * database through the session held by DaoManager.
 */
package free.music.lite.offline.music.util;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Album;
import free.music.lite.offline.music.dao.entity.AlbumDao;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.ArtistDao;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.notification.MusicNotificationHolder;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeRepository;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.simplecropview.ImageFileUtils;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import com.file.downloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stateless holder of static helpers; the only field is the constant extension list used by the
 * recursive media-scan request.
 */
public class MusicUtils {
    /**
     * Synchronized on the class so two scans cannot interleave the check-by-path and the batch
     * insert and store the same file twice. The returned list holds only songs that were new to
     * the database in this run, plus new .mp4 files, not the whole library. It is empty without
     * READ_EXTERNAL_STORAGE.
     */
    public static synchronized List<Music> scanLocalMusic(Context context, boolean isScanMedia) {
        List<Music> musics = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return musics;
        }

        // 等待媒体扫描5秒。
        if (isScanMedia) {
            // The scan requests are broadcasts that return at once, so the fixed 5000 ms sleep
            // gives the system scanner time to index new files before MediaStore is queried. If
            // the thread is interrupted, the error is logged and the scan goes on.
            requestScanRecursively(context, Environment.getExternalStorageDirectory());
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Logger.error("LiteMusicUtils", e.toString());
            }
        }
        DaoSession daoSession = DaoManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        ArtistDao artistDao = daoSession.getArtistDao();
        AlbumDao albumDao = daoSession.getAlbumDao();

        // Both arguments are "0", so this filter only keeps rows whose size and duration are at
        // least zero. Short clips are dropped in the loop below.
        Cursor cursor = queryAudioCursor(context, MediaStore.Audio.Media.SIZE
                + " >= ? AND " + MediaStore.Audio.Media.DURATION + " >= ?", new String[]{"0", "0"});

        if (cursor == null) {
            return musics;
        }
        while (cursor.moveToNext()) {
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Duration is in milliseconds, so the cutoff is 10000. A 9500 ms clip is skipped and a
            // 10000 ms song is kept.
            if (duration < 1000 * 10) {
                // 筛选出时长小于10s的的歌曲
                continue;
            }
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            // The file path is the key used to detect songs already stored, so a row without a
            // path cannot be matched and is left out.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // A song whose path already has a Music row is skipped, so a rescan leaves existing
            // rows untouched and adds only new files.
            Music music = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(path)).unique();
            if (music != null) {
                continue;
            }

            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

            music = new Music();
            music.setMusicId(id);
            // Every MediaStore row is typed LOCAL_MP3 whatever its actual format, for example a
            // .flac file as well.
            music.setMusicType(Music.MusicType.LOCAL_MP3);
            music.setTitle(title);
            // The artist is looked up by MediaStore's ARTIST_ID and created when absent, so the
            // artist id stored on the Music points at an existing Artist row. The album step below
            // works the same way with ALBUM_ID.
            Artist artistData = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
            if (artistData == null) {
                artistData = new Artist();
                artistData.setArtist(artist);
                artistData.setArtistId(artistId);
                artistDao.insertOrReplace(artistData);
            }
            music.setArtistId(artistData.getArtistId());
            Album albumData = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
            if (albumData == null) {
                albumData = new Album();
                albumData.setAlbum(album);
                albumData.setAlbumId(albumId);
                albumDao.insertOrReplace(albumData);
            }
            music.setAlbumId(albumData.getAlbumId());
            music.setDuration(duration);
            music.setPath(path);
            music.setFileName(displayName);
            music.setFileSize(size);
            music.setDateAdded(dateAdded);
            music.setDateModified(dateModified);

            musics.add(music);
        }

        // The cursor is closed before the database write. All new songs go in through a single
        // transactional insertOrReplaceInTx. The NamedEvent is posted only if that call returns. A
        // failure is printed and the list is still returned.
        cursor.close();
        try {
            musicDao.insertOrReplaceInTx(musics);
            EventBus.getInstance().post(new NamedEvent<Boolean>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The .mp4 pass runs after the event has been posted, so listeners of that event may not
        // see those files yet.
        musics.addAll(loadLocalMp4Music(context));
        return musics;
    }

    /**
     * First deletes LOCAL_MP4 rows whose file no longer exists. Then it walks only the direct
     * children of the download directory, adding .mp4 files not yet known. The downloaded-music
     * list is read before the permission check, and without the permission an empty list is
     * returned.
     */
    public static List<Music> loadLocalMp4Music(Context context) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        List<Music> downloadMusicList = daoSession.getMusicDao().queryBuilder().where(MusicDao.Properties.Downloaded.eq(true)).list();
        List<Music> result = new ArrayList<>();
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return result;
        }
        MusicDao musicDao = DaoManager.getInstance().getSession().getMusicDao();
        ArtistDao artistDao = DaoManager.getInstance().getSession().getArtistDao();

        List<Music> localList = musicDao.queryBuilder()
                .where(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP4.ordinal()))
                .list();
        for (Music musicItem : localList) {
            File file = new File(musicItem.getDownloadPath());
            // A LOCAL_MP4 row is pruned when nothing exists at its download path. For example, a
            // file removed by another app disappears from the library on the next load.
            if (!file.exists()) {
                DownloadPathUtils.deleteFile(file);
                musicDao.delete(musicItem);
            }
        }
        File rootFile = new File(DownloadPathUtils.getDownloadDir());
        if (rootFile.exists()) {
            // listFiles returns null when the directory cannot be read, and then nothing is added.
            File[] files = rootFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    addMp4File(file, result, downloadMusicList, musicDao, localList, artistDao);
                }
            }
        }
        return result;
    }

    /**
     * Adds one file as a new LOCAL_MP4 row unless its name lacks ".mp4" or its absolute path
     * equals the download path of a downloaded song or of an existing LOCAL_MP4 row. Insert
     * failures are swallowed, and the file is then simply missing from the result.
     */
    private static void addMp4File(File file, List<Music> result, List<Music> downloadMusicList, MusicDao musicDao, List<Music> localList, ArtistDao artistDao){
        if (!file.getName().endsWith(".mp4")) {
            return;
        }

        for (Music musicItem : downloadMusicList) {
            if (file.getAbsolutePath().equals(musicItem.getDownloadPath())) {
                return;
            }
        }

        for (Music musicItem : localList) {
            if (file.getAbsolutePath().equals(musicItem.getDownloadPath())) {
                return;
            }
        }
        Music music = new Music();
        music.setMusicType(Music.MusicType.LOCAL_MP4);
        // Strips the four-character ".mp4" suffix. For example, "my song.mp4" (length 11) becomes
        // substring(0, 7), which is "my song".
        music.setTitle(file.getName().substring(0, file.getName().length() - 4));
        music.setPath(file.getAbsolutePath());
        music.setFileSize(file.length());
        music.setDownloaded(true);
        // The artist id is the hashCode of getYoutubeArtistName turned into text and parsed back
        // as a long, which equals the int value widened (for example -5 gives -5L). The same
        // expression is used for the lookup and the insert, so the two agree.
        Artist artistData = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(Long.parseLong(music.getYoutubeArtistName().hashCode() + "")))
                .unique();
        if (artistData == null) {
            artistData = new Artist();
            artistData.setArtist(music.getYoutubeArtistName());
            artistData.setArtistId(Long.parseLong(music.getYoutubeArtistName().hashCode() + ""));
            artistDao.insertOrReplace(artistData);
        }
        music.setArtistId(artistData.getArtistId());
        try {
            // insert returns the generated row key, which is written back so the returned Music
            // carries its database id.
            long musicId = musicDao.insert(music);
            music.setMusicId(musicId);
            result.add(music);
        } catch (Exception ignored) {
        }
    }

    /**
     * Depth-first walk from the given root that sends one MEDIA_SCANNER_SCAN_FILE broadcast per
     * supported audio file. A null listing (unreadable or not a directory) ends that branch
     * quietly.
     */
    private static void requestScanRecursively(Context context, File root) {
        File[] mediaFiles = root.listFiles();
        if (mediaFiles == null) {
            return;
        }
        for (int i = 0; i < mediaFiles.length; i++) {
            if (mediaFiles[i].isDirectory()) {
                requestScanRecursively(context, mediaFiles[i]);
            } else {
                if (isSupportedAudio(mediaFiles[i].getName())) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mediaFiles[i].getAbsolutePath())));
                }
            }
        }
    }

    /**
     * Matched by case-sensitive suffix, so "song.mp3" qualifies and "SONG.MP3" does not.
     */
    private static final String[] SUPPORTED_EXTENSIONS = {".flac", ".mid",
            ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy", ".mp3", ".wav", ".ogg"};


    private static boolean isSupportedAudio(String mediaFile) {
        for (String extension : SUPPORTED_EXTENSIONS) {
            if (mediaFile.endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts only one row of a cursor shaped like queryAudioCursor's projection into a Music.
     * Returns null for a null or empty cursor and for clips under 10 s. Unlike scanLocalMusic, it
     * matches existing songs by MusicId rather than by path and returns the stored row as is. A
     * new song is inserted with its artist and album, and a NamedEvent is posted.
     */
    public static Music createMusicFromCursor(DaoSession daoSession, Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            MusicDao musicDao = daoSession.getMusicDao();
            ArtistDao artistDao = daoSession.getArtistDao();
            AlbumDao albumDao = daoSession.getAlbumDao();
            // On a fresh cursor this moves from before the first row to the first row. If the
            // caller has already moved the cursor, the next row is read instead.
            cursor.moveToNext();
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            if (duration < 1000 * 10) {
                // 筛选出时长小于10s的的歌曲
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            Music music = musicDao.queryBuilder().where(MusicDao.Properties.MusicId.eq(id)).unique();
            if (music != null) {
                return music;
            }
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));

            music = new Music();
            music.setMusicId(id);
            music.setMusicType(Music.MusicType.LOCAL_MP3);
            music.setTitle(title);
            Artist artistData = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
            if (artistData == null) {
                artistData = new Artist();
                artistData.setArtist(artist);
                artistData.setArtistId(artistId);
                artistDao.insert(artistData);
            }
            music.setArtistId(artistData.getArtistId());
            Album albumData = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
            if (albumData == null) {
                albumData = new Album();
                albumData.setAlbum(album);
                albumData.setAlbumId(albumId);
                albumDao.insert(albumData);
            }
            music.setAlbumId(albumData.getAlbumId());
            music.setDuration(duration);
            music.setPath(path);
            music.setFileName(displayName);
            music.setFileSize(size);
            music.setDateAdded(dateAdded);
            music.setDateModified(dateModified);
            musicDao.insert(music);
            EventBus.getInstance().post(new NamedEvent<Boolean>());
            return music;
        }
        return null;
    }

    /**
     * The projection lists exactly the columns read by scanLocalMusic and createMusicFromCursor,
     * and rows come back ordered by title_key. The resolver may return null, and the caller owns
     * the cursor and must close it.
     */
    public static Cursor queryAudioCursor(Context context, String selection, String[] selectionArgs) {
        return context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio
                                .Media._ID,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore
                        .Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio
                        .Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media
                        .DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media
                        .DURATION, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media
                        .DATE_MODIFIED},
                        selection, selectionArgs,
                        "title_key");
    }

    public static Uri getAlbumArtUri(long albumId) {
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artworkUri, albumId);
    }

    /**
     * On KitKat and later it asks MediaScannerConnection to rescan the storage root and the given
     * file, with an empty completion listener. Earlier versions instead broadcast
     * ACTION_MEDIA_MOUNTED for the whole external storage.
     */
    public static void notifyMediaScanner(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().toString()}, null, null);
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +
                    Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Removes the song's row and every PlayMusicTable link to it, then the artist and album once
     * no Music row refers to them. The Music row is deleted first so the counts exclude it: an
     * artist with two songs counts 1 afterwards and is kept. Files on disk are left alone;
     * deleteMusicFile handles those.
     */
    public static void deleteMusic(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        ArtistDao artistDao = daoSession.getArtistDao();
        AlbumDao albumDao = daoSession.getAlbumDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        musicDao.delete(music);
        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        playMusicTableDao.deleteInTx(playMusicTables);
        long artistCount = musicDao.queryBuilder().where(MusicDao.Properties.ArtistId.eq(music.getArtistId())).count();
        if (artistCount <= 0) {
            artistDao.deleteByKey(music.getArtistId());
        }
        long albumCount = musicDao.queryBuilder().where(MusicDao.Properties.AlbumId.eq(music.getAlbumId())).count();
        if (albumCount <= 0) {
            albumDao.deleteByKey(music.getAlbumId());
        }
    }

    /**
     * For LOCAL_MP3 it returns false only when an existing file cannot be deleted, and true when
     * the file is gone or was already absent. Other types use the download path the same way, and
     * their temporary download file is removed whatever the result.
     */
    public static boolean deleteMusicFile(Context context, Music music) {
        boolean result = false;
        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            File file = new File(music.getPath());
            if (file.exists()) {
                if (file.delete()) {
                    notifyMediaScanner(context, file);
                } else {
                    return result;
                }
            }
            result = true;
        } else {
            File file = new File(music.getDownloadPath());
            if (file.exists()) {
                if (file.delete()) {
                    notifyMediaScanner(context, file);
                    result = true;
                }
            } else {
                result = true;
            }
            File tempFile = new File(FileDownloadUtils.getTempPath(music.getDownloadPath()));
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        return result;
    }

    /**
     * Unlinks the song from the DOWNLOAD playlist, which must exist because its id is read
     * directly. If no other playlist still links the song, the row is deleted and a MusicHolder
     * event is posted. Otherwise the row stays, with downloaded cleared.
     */
    public static void removeDownloadedMusic(Music music) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        MusicDao musicDao = daoSession.getMusicDao();
        PlayListDao playListDao = daoSession.getPlayListDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        PlayList playList = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()), PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).list();
        playMusicTableDao.deleteInTx(playMusicTables);
        long count = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count();
        if (count <= 0L) {
            musicDao.delete(music);
            EventBus.getInstance().post(new MusicHolder(music));
        } else {
            music.setDownloaded(false);
            musicDao.update(music);
        }
    }

    /**
     * Local MP3 covers come from the album-art URI resolved to a file path, which may be null.
     * Other songs read getAvatarPath after the current session is attached, since that getter may
     * need the session to load related data.
     */
    public static String getMusicCoverPath(Context context, Music music) {
        if (music.getMusicType() == Music.MusicType.LOCAL_MP3) {
            Uri uri = MusicUtils.getAlbumArtUri(music.getAlbumId());
            String pathFromUri = ImageFileUtils.getPathFromUri(context, uri);
            return pathFromUri == null ? null : pathFromUri;
        } else {
            music.__setDaoSession(DaoManager.getInstance().getSession());
            return music.getAvatarPath();
        }
    }

    /**
     * Acts only on unsaved music, meaning a null or negative id. A row with the same path is
     * reused by copying its id. Otherwise the artist is matched by name and the album by cover
     * path, and new ones are inserted before the Music itself. The Music's getMusicArtist and
     * getMusicAlbum must be non-null.
     */
    public static void saveMusicIfAbsent(Music music) {
        Long musicId = music.getMusicId();
        if (musicId == null || musicId < 0) {
            DaoSession session = DaoManager.getInstance().getSession();
            AlbumDao albumDao = session.getAlbumDao();
            ArtistDao artistDao = session.getArtistDao();
            MusicDao musicDao = session.getMusicDao();
            Music oldMusic = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(music.getPath())).unique();
            if (oldMusic != null) {
                music.setMusicId(oldMusic.getMusicId());
                music.__setDaoSession(DaoManager.getInstance().getSession());
                return;
            }

            Album musicAlbum = music.getMusicAlbum();
            Artist musicArtist = music.getMusicArtist();
            String artistName = musicArtist.getArtist();
            // "<unknown>" is used only as the lookup key. A newly inserted artist keeps whatever
            // name it already carried, and the empty cover path below is handled the same way.
            if (TextUtils.isEmpty(artistName)) {
                artistName = "<unknown>";
            }
            Artist oldArtist = artistDao.queryBuilder()
                    .where(ArtistDao.Properties.Artist.eq(artistName)).unique();

            if (oldArtist == null) {
                // The id is cleared so the database assigns a fresh key instead of reusing the
                // transient object's id, and the generated key is then copied to both the artist
                // and the music. The album and music inserts below follow the same pattern.
                musicArtist.setArtistId(null);
                long artistId = artistDao.insert(musicArtist);
                musicArtist.setArtistId(artistId);
                music.setArtistId(musicArtist.getArtistId());
            } else {
                music.setArtistId(oldArtist.getArtistId());
            }

            String coverPath = musicAlbum.getCoverPath();
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "";
            }
            Album oldAlbum = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(coverPath)).unique();
            if (oldAlbum == null) {
                musicAlbum.setAlbumId(null);
                long albumId = albumDao.insert(musicAlbum);
                musicAlbum.setAlbumId(albumId);
                music.setAlbumId(musicAlbum.getAlbumId());
            } else {
                music.setAlbumId(oldAlbum.getAlbumId());
            }

            music.setMusicId(null);
            long musicid = musicDao.insert(music);
            music.setMusicId(musicid);

            // The session is attached after the insert so lazy getters on this in-memory object
            // can query related rows.
            music.__setDaoSession(DaoManager.getInstance().getSession());
        }
    }

    /**
     * Follows the cached online catalogue to its first type, then to that type's first subtype. It
     * continues only when that subtype has exactly one PlayListData. The video ids of that entry
     * are fetched through YouTubeRepository on the calling thread, and a non-empty result is
     * stored with PrefUtils.
     */
    public static void loadFirstOnlineVideos(Context context) {
        ArrayList<OnlineMusicBean.OnlineTypeData> onlineTypeDatas = PrefUtils.getOnlineTypeDatas();
        if(onlineTypeDatas != null && onlineTypeDatas.size() > 0) {
            OnlineMusicBean.OnlineTypeData firstOnlineTypeData = onlineTypeDatas.get(0);
            if(firstOnlineTypeData != null) {
                List<OnlineSecondType> onlineSecondTypes = firstOnlineTypeData.getContents();
                if(onlineSecondTypes != null && onlineSecondTypes.size() > 0) {
                    OnlineSecondType secondType = onlineSecondTypes.get(0);
                    if(secondType != null) {
                        ArrayList<PlayListData> playListDatas = secondType.getPlayListData();
                        if(playListDatas != null && playListDatas.size() == 1) {
                            String allVideoIds = playListDatas.get(0).getVideoIdsText();
                            YouTubeRepository youTubeRepository = new YouTubeRepository();
                            List<YouTubeVideo> youtubes = youTubeRepository.fetchVideos(allVideoIds, 50L);
                            if(youtubes != null && youtubes.size() > 0) {
                                PrefUtils.saveOnlineVideos(youtubes);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The returned Observable is cold, so nothing is deleted until it is subscribed, and it runs
     * on the subscriber's thread. Each playlist row is deleted, then its link rows are deleted in
     * one transaction, and one null is emitted per playlist. The links are read after the playlist
     * row is gone; they still exist at that point because they are removed in the next step.
     * RxJava's onBackpressureBuffer holds up to 100 pending link lists between the two steps.
     */
    public static Observable<Void> deletePlayLists(PlayList... playLists) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        final PlayListDao playListDao = daoSession.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        return Observable.from(playLists)
                .map(new Func1<PlayList, List<PlayMusicTable>>() {
                    @Override
                    public List<PlayMusicTable> call(PlayList playList) {
                        playListDao.delete(playList);
                        return playList.getPlayMusicTables();
                    }
                })
                .onBackpressureBuffer(100L)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playing) {
                        playMusicTableDao.deleteInTx(playing);
                        return null;
                    }
                });
    }

    /**
     * Cold as well: on subscription, each online playlist is deleted from its DAO in its own
     * transaction. DaoManager.removeOnlinePlayList is then called for it, and the list is emitted.
     */
    public static Observable<OnlinePlayList> deleteOnlinePlayLists(OnlinePlayList... onlinePlayLists) {
        return Observable.from(onlinePlayLists)
                .map(new Func1<OnlinePlayList, OnlinePlayList>() {//删除
                    @Override
                    public OnlinePlayList call(OnlinePlayList onlinePlayList) {
                        DaoManager.getInstance().getSession().getOnlinePlayListDao().deleteInTx(new OnlinePlayList[]{onlinePlayList});
                        return onlinePlayList;
                    }
                })
                .doOnNext(new Action1<OnlinePlayList>() {
                    @Override
                    public void call(OnlinePlayList onlinePlayList) {
                        DaoManager.getInstance().removeOnlinePlayList(onlinePlayList);
                    }
                });
    }

    /**
     * Loads every LOCAL_MP3 or downloaded song without filtering by playlist, and writes the given
     * playListId onto each loaded object only; the database is not changed. The query runs on io
     * and the list is delivered on the main thread.
     */
    public static Observable<List<Music>> loadMusicsByPlayListId(final String playListId){
        return DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true))
                .rx()
                .list()
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if(playListId != null && musics != null && musics.size() > 0) {
                            for(Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the same query and id stamping as loadMusicsByPlayListId.
     */
    public static Observable<List<Music>> loadMusicsByPlayList(final String playListId){
        return DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
                .whereOr(MusicDao.Properties.MusicType.eq(Music.MusicType.LOCAL_MP3.ordinal()),
                        MusicDao.Properties.Downloaded.eq(true))
                .rx()
                .list()
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musics) {
                        if(playListId != null && musics != null && musics.size() > 0) {
                            for(Music music : musics) {
                                music.playListId = playListId;
                            }
                        }
                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Toggles the song's link to the FAVORITE playlist off the main thread; that playlist must
     * exist. An existing link is deleted and the song removed from DaoManager, and the result is
     * false. Otherwise a link is inserted, the favorite score recorded and the song added, and the
     * result is true. The result is delivered on the main thread as a toast and a notification
     * refresh.
     */
    public static void toggleFavorite(Music music) {
        if (music == null) {
            return;
        }
        Observable.just(music)
                .map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        Boolean result = false;
                        DaoSession daoSession = DaoManager.getInstance().getSession(false);

                        PlayList playList = daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
                        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
                        PlayMusicTable playMusicTable = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).unique();
                        if (playMusicTable != null) {
                            playMusicTableDao.delete(playMusicTable);
                            DaoManager.getInstance().removeMusic(music);
                            result = false;
                        } else {
                            List<PlayMusicTable> playMusicTables = playList.getPlayMusicTables();
                            // The null id lets the insert assign a key, and the creation time is
                            // the current clock.
                            PlayMusicTable playingTable = new PlayMusicTable(null, playList.getPlayListId(), 0l, System.currentTimeMillis(), music.getMusicId(), 0l, 0l);
                            // The insert is skipped when the playlist's loaded link list already
                            // holds an entry equal to the new one, but the result is still true.
                            if (playMusicTables == null || !playMusicTables.contains(playingTable)) {
                                playMusicTableDao.insert(playingTable);
                                DataManager.recordFavoriteScore();
                                DaoManager.getInstance().addMusic(music);
                            }
                            result = true;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Boolean>("MUSIC_FAVORITE_EVENT") {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // super.onNext keeps NamedEvent's own handling of the result before the
                        // toast is shown.
                        super.onNext(aBoolean);
                        Toast.makeText(LiteMusicApplication.getInstance(), aBoolean ? R.string.play_music_favorite_lite : R.string.play_music_unfavorite_lite, Toast.LENGTH_SHORT).show();
                        RxTaskUtils.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                MusicNotificationHolder.getInstance().refresh();
                            }
                        });
                    }
                });
    }

    /**
     * Runs only when PrefUtils says a scan is due. scanLocalMusic is called without the media
     * rescan, and the scan is marked done only after it returns. On completion the liked keys are
     * reloaded. The whole chain, including the callbacks, runs on the io scheduler.
     */
    public static void refreshLocalMusic(final Context context) {
        if (PrefUtils.shouldScanLocalMusic()) {
            Observable.create(new Observable.OnSubscribe<List<Music>>() {
                @Override
                public void call(Subscriber<? super List<Music>> subscriber) {
                    subscriber.onNext(MusicUtils.scanLocalMusic(context, false));
                    subscriber.onCompleted();
                }
            }).map(new Func1<List<Music>, List<Music>>() {
                @Override
                public List<Music> call(List<Music> musics) {
                    PrefUtils.markLocalMusicScanned();
                    return musics;
                }
            }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<List<Music>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    LikeManager.getInstance().loadLikedKeys();
                }
            });
        }
    }

    /**
     * Off the main thread, it deletes the links between this playlist and this song. A SOUND_CLOUD
     * or YOUTUBE song that no other playlist links has its cached data and row deleted; otherwise
     * the row is updated. If the removed song supplied the playlist cover, a new cover is chosen.
     * Back on the main thread, the song is removed from DaoManager when DaoManager contains it,
     * and the notification is refreshed.
     */
    public static void removeMusicFromPlayList(final PlayList playList, Music music, final Context context) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();
        Observable.just(music)
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                        playMusicTableDao.deleteInTx(playMusicTables);
                        if (music.getMusicType() == Music.MusicType.SOUND_CLOUD
                                || music.getMusicType() == Music.MusicType.YOUTUBE) {
                            long count = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count();
                            if (count <= 0) {
                                music.deleteCached(context);
                                musicDao.delete(music);
                            } else {
                                music.update();
                            }
                        }
                        return music;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // The cover is the first non-empty cover among the remaining songs.
                        // Example: if the cover came from removed song A, and B has no cover while
                        // C has one, C's cover is used. With no candidate the path stays "". The
                        // playlist is refreshed first so the removed link is no longer listed.
                        if (TextUtils.equals(playList.getPicPath(), getMusicCoverPath(context, music))) {
                            playList.refresh();
                            playList.setPicPath("");
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music item : musics) {
                                    String coverPath = getMusicCoverPath(context, item);
                                    if (TextUtils.isEmpty(coverPath)) {
                                        continue;
                                    }
                                    playList.setPicPath(coverPath);
                                    playList.resetMusics();
                                    break;
                                }
                            }
                            playList.update();
                        }
                        return music;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Music>() {
                    @Override
                    public void call(Music music) {
                        if (DaoManager.getInstance().containsMusic(music)) {
                            DaoManager.getInstance().removeMusic(music);
                            RxTaskUtils.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    MusicNotificationHolder.getInstance().refresh();
                                }
                            });
                        }
                    }
                })
                .subscribe(new NamedEvent<Music>());
    }

    /**
     * Emits null when no online videos are cached. Otherwise the cached videos are saved through
     * DbMusicStore to get Music rows, and only playable ones are kept. The first kept song is
     * marked selected when it is also the newest RECENT_PLAY entry, so that playlist must exist.
     */
    public static Observable<List<Music>> loadRecentPlayMusic() {
        ArrayList<YouTubeVideo> youTubeVideos = PrefUtils.getOnlineVideos();
        if(youTubeVideos != null && youTubeVideos.size() > 0) {
            return Observable.<ArrayList<YouTubeVideo>>just(youTubeVideos)
                    .map(new Func1<ArrayList<YouTubeVideo>, List<Music>>() {
                        @Override
                        public List<Music> call(ArrayList<YouTubeVideo> musics) {
                            MusicStore musicStore = DbMusicStore.create();
                            return musicStore.saveAll(musics, true);
                        }
                    })
                    .map(new Func1<List<Music>, List<Music>>() {
                        @Override
                        public List<Music> call(List<Music> musics) {
                            DaoSession daoSession = DaoManager.getInstance().getSession();
                            PlayList recentPlayList = daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).unique();
                            // The descending sort on creation time with limit(1) gives only the
                            // newest recent-play link.
                            List<PlayMusicTable> playMusicTables = daoSession.getPlayMusicTableDao().queryBuilder().limit(1).where(PlayMusicTableDao.Properties.PlayListId.eq(recentPlayList.getPlayListId())).orderDesc(PlayMusicTableDao.Properties.PlayMusicCreateTime).list();
                            List<Music> result = new ArrayList<>();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    if (isPlayable(music)) {
                                        result.add(music);
                                    }
                                }
                                if (playMusicTables != null && playMusicTables.size() > 0) {
                                    PlayMusicTable playMusicTable = playMusicTables.get(0);
                                    if (result.size() > 0) {
                                        Music music = result.get(0);
                                        // Only the first playable song is compared. For example, a
                                        // newest link with music id 7 and a first item with id 7
                                        // marks that item selected.
                                        if (playMusicTable != null && playMusicTable.getMusicId() == music.getMusicId()) {
                                            music.isSelected = true;
                                        }
                                    }
                                }
                            }
                            return result;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.<List<Music>>just((List<Music>) null);
    }

    public static boolean isPlayable(MusicEntity music){
        // && binds tighter than ||, so this reads (music != null && type is neither YOUTUBE nor
        // LOCAL_MP4) || !shouldUseExternalPlayer(). A YOUTUBE song is therefore playable whenever
        // the external player is not in use.
        return music != null && (music.getMusicType() != Music.MusicType.YOUTUBE && music.getMusicType() != Music.MusicType.LOCAL_MP4) || !shouldUseExternalPlayer();
    }

    /**
     * True only when the USE_IN_APP_PLAYER preference is false (its default) and DataManager
     * reports shield download disabled.
     */
    public static boolean shouldUseExternalPlayer() {
        return !PrefUtils.getBoolean("USE_IN_APP_PLAYER", false) && !DataManager.isShieldDownloadEnabled();
    }

    /**
     * Batch form of removeMusicFromPlayList, run on io. Each song loses its links to this playlist
     * and gets the same SOUND_CLOUD/YOUTUBE cleanup. For the FAVORITE playlist, DaoManager removal
     * and the notification refresh happen inside the io step rather than on the main thread. The
     * cover is chosen again at most once, after every song has been handled, and completion is
     * reported through a NamedEvent named DELETE_MUSIC_EVENT.
     */
    public static void removeMusicsFromPlayList(final PlayList playList, List<Music> musics, final Context context) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        final MusicDao musicDao = daoSession.getMusicDao();
        Observable.<List<Music>>just(musics)
                .map(new Func1<List<Music>, Boolean>() {
                    @Override
                    public Boolean call(List<Music> musics) {
                        List<Long> cloudIds = new ArrayList<>();
                        boolean picChanged = false;
                        for (Music music : musics) {
                            List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                            playMusicTableDao.deleteInTx(playMusicTables);
                            if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                                int n = playMusicTables.size();
                                if (n == 1) {
                                    cloudIds.add(playMusicTables.get(0).getCloudMusicId());
                                } else {
                                    for (int i = 0; i < n; i++) {
                                        cloudIds.add(playMusicTables.get(i).getCloudMusicId());
                                    }
                                }
                            }
                            if (music.getMusicType() == Music.MusicType.SOUND_CLOUD
                                    || music.getMusicType() == Music.MusicType.YOUTUBE) {
                                long count = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count();
                                if (count <= 0) {
                                    music.deleteCached(context);
                                    musicDao.delete(music);
                                } else {
                                    music.update();
                                }
                            }
                            // The flag records whether any removed song supplied the playlist
                            // cover, so the reselection in the next step runs once rather than
                            // once per song.
                            if (TextUtils.equals(playList.getPicPath(), getMusicCoverPath(context, music))) {
                                picChanged = true;
                            }
                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                if (DaoManager.getInstance().containsMusic(music)) {
                                    DaoManager.getInstance().removeMusic(music);
                                    RxTaskUtils.runAsync(new Runnable() {
                                        @Override
                                        public void run() {
                                            MusicNotificationHolder.getInstance().refresh();
                                        }
                                    });
                                }
                            }
                        }

                        if (cloudIds.size() > 0) {
                            long[] result = new long[cloudIds.size()];
                            for (int i = 0; i < result.length; i++) {
                                result[i] = cloudIds.get(i);
                            }
                        }

                        return picChanged;
                    }
                })
                .map(new Func1<Boolean, Void>() {
                    @Override
                    public Void call(Boolean picChanged) {
                        // Uses the same rule as the single-song path: first non-empty cover among
                        // the remaining songs, or "" when none has one.
                        if (picChanged) {
                            playList.refresh();
                            playList.setPicPath("");
                            List<Music> musics = playList.getMusics();
                            if (musics != null && musics.size() > 0) {
                                for (Music music : musics) {
                                    String coverPath = getMusicCoverPath(context, music);
                                    if (TextUtils.isEmpty(coverPath)) {
                                        continue;
                                    }
                                    playList.setPicPath(coverPath);
                                    playList.resetMusics();
                                    break;
                                }
                            }
                            playList.update();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Void>("DELETE_MUSIC_EVENT"));
    }
}
