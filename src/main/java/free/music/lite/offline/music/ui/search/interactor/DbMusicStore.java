/*
 * Turns MusicEntity objects into Music rows in the local database, or into detached Music objects
 * when saved is false. saveMusic first tries to match a downloaded YouTube video to the row of its
 * local file. Next it looks for rows with the same path. Only after both fail does it build a new
 * Music, with its artist resolved by name and its album by cover path. Duplicate rows found along
 * the way are deleted, so one row per path, artist name and cover path remains. saveAll applies
 * saveMusic to each entity except ad entries.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.file.downloader.util.FileDownloadUtils;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Album;
import free.music.lite.offline.music.dao.entity.AlbumDao;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.ArtistDao;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.queue.DownloadCheck;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.model.YouTubeVideoAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DbMusicStore implements MusicStore<MusicEntity>{

    private MusicDao musicDao;
    private ArtistDao artistDao;
    private AlbumDao albumDao;

    /**
     * All three DAOs come from one session fetched once at construction.
     */
    private DbMusicStore(){
        DaoSession daoSession = DaoManager.getInstance().getSession(true);
        musicDao = daoSession.getMusicDao();
        artistDao = daoSession.getArtistDao();
        albumDao = daoSession.getAlbumDao();
    }

    public static MusicStore create(){
        return new DbMusicStore();
    }

    /**
     * Returns an existing or newly built Music, or null when the database is full. When saved is
     * false nothing is inserted: artist and album are attached as objects with id -1, and the
     * music gets a negative id derived from its path.
     */
    @Override
    public Music saveMusic(MusicEntity entity, boolean saved) {
        try {
            Music music = null;
            if(entity instanceof YouTubeVideo){
                // A downloaded YouTube video is looked up by its local file path. If that row
                // exists, it is converted in place into a YouTube entry whose path is the video
                // id, then linked into the download play list and returned.
                if(DownloadCheck.isDownloaded(entity)){
                    YouTubeVideo youTubeVideo = (YouTubeVideo) entity;
                    music = musicDao.queryBuilder().
                            where(MusicDao.Properties.Path.eq(youTubeVideo.getLocalFilePath())).
                            unique();
                    if(music != null){
                        music.setPath(youTubeVideo.getVideoId());
                        music.setMusicType(Music.MusicType.YOUTUBE);
                        if(!TextUtils.isEmpty(entity.getCoverPath())){
                            Album album = music.getAlbum();
                            // A missing album, or the one that songs without a cover share, is
                            // replaced by a new row first so the cover path has a row of its own.
                            if(album == null || TextUtils.isEmpty(album.getCoverPath())){
                                album = new Album();
                                album.setAlbum("unknown");
                                long albumId = albumDao.insert(album);
                                album.setAlbumId(albumId);
                                music.setAlbumId(albumId);
                            }
                            album.setCoverPath(entity.getCoverPath());
                            albumDao.update(album);
                        }
                        musicDao.update(music);
                        addToDownloadList(music);
                        return music;
                    }
                }
            }

            // Every row sharing the path is loaded; the first is kept and the rest are deleted in
            // one transaction. For example, three matches return row 0 and delete rows 1 and 2.
            List<Music> items = musicDao.queryBuilder().
                    where(MusicDao.Properties.Path.eq(entity.getPath())).
                    list();
            if(items != null){
                int max = items.size();
                if(max > 0){
                    music = items.get(0);
                    if(max > 1){
                        items.remove(0);
                        musicDao.deleteInTx(items);
                    }
                }
            }
            if(music != null){
                return music;
            }

            Music result = new Music();
            result.setMusicType(entity.getMusicType());
            if(entity instanceof YouTubeVideo){
                result.setTitle(((YouTubeVideo)entity).getSimpleTitle());
            }else{
                result.setTitle(entity.getShowTitle());
            }
            result.setDuration(entity.getDuration());
            result.setPath(entity.getPath());

            String artistName = entity.getArtistName();
            // An empty artist name becomes "<unknown>", so all such songs share one artist row
            // when saved.
            if(TextUtils.isEmpty(artistName)){
                artistName = "<unknown>";
            }
            if(saved){
                // Uses the same keep-first rule by artist name; with no match, a new artist
                // carrying the entity's avatar is inserted and its generated id is used.
                List<Artist> artists = artistDao.queryBuilder().
                        where(ArtistDao.Properties.Artist.eq(artistName)).
                        list();
                Artist artist = null;
                if(artists != null && artists.size() > 0){
                    artist = artists.get(0);
                    artists.remove(0);
                    if(artists.size() > 0){
                        artistDao.deleteInTx(artists);
                    }
                }
                if(artist == null){
                    Artist newArtist = new Artist();
                    newArtist.setAvatarPath(entity.getAvatarPath());
                    newArtist.setArtist(artistName);
                    long id = artistDao.insert(newArtist);
                    newArtist.setArtistId(id);
                    result.setArtistId(id);
                }else{
                    result.setArtistId(artist.getArtistId());
                }
            }else{
                Artist artist = new Artist();
                artist.setAvatarPath(entity.getAvatarPath());
                artist.setArtist(artistName);
                artist.setArtistId(-1L);
                result.setArtist(artist);
            }

            String coverPath = entity.getCoverPath();
            // A missing cover becomes an empty string, so all songs without a cover share the one
            // album whose cover path is empty. That sharing is why the downloaded branch above
            // creates a separate album before setting a cover.
            if(TextUtils.isEmpty(coverPath)){
                coverPath = "";
            }
            if(saved){
                // Albums are matched only by cover path, keeping the first and deleting the rest;
                // with no match, an album named "unknown" is inserted for this cover.
                List<Album> albums = albumDao.queryBuilder().
                        where(AlbumDao.Properties.CoverPath.eq(coverPath)).
                        list();
                Album album = null;
                if(albums != null && albums.size() > 0){
                    album = albums.get(0);
                    albums.remove(0);
                    if(albums.size() > 0){
                        albumDao.deleteInTx(albums);
                    }
                }
                if(album == null){
                    Album newAlbum = new Album();
                    newAlbum.setCoverPath(coverPath);
                    newAlbum.setAlbum("unknown");
                    long id = albumDao.insert(newAlbum);
                    newAlbum.setAlbumId(id);
                    result.setAlbumId(id);
                }else{
                    result.setAlbumId(album.getAlbumId());
                }
            }else{
                Album album = new Album();
                album.setCoverPath(coverPath);
                album.setAlbum("unknown");
                album.setAlbumId(-1L);
                result.setAlbum(album);
            }

            if(saved) {
                long id = musicDao.insert(result);
                result.setMusicId(id);
            } else {
                // The id is the absolute value of the hash of the path's md5 string, negated, so
                // the same path always yields the same id. For example, a hash of 12345 or -12345
                // both give -12345. Attaching the session lets the detached object resolve its
                // relations.
                long id = -Math.abs(FileDownloadUtils.md5(result.getPath()).hashCode());
                result.setMusicId(id);
                result.__setDaoSession(DaoManager.getInstance().getSession());
            }

            return result;
        }catch (SQLiteFullException e){
            //数据库已满时返回 null
        }
        return null;
    }

    /**
     * Looks up the single DOWNLOAD play list and does nothing if there is none. A link row stamped
     * with the current time is inserted only when this music is not already in that list, so
     * repeated calls add it once.
     */
    private void addToDownloadList(Music music) {
        DaoSession session = DaoManager.getInstance().getSession();
        PlayList downloadList = session.getPlayListDao().queryBuilder().
                where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).
                unique();
        if(downloadList == null){
            return;
        }
        PlayMusicTable item = session.getPlayMusicTableDao().queryBuilder().
                where(PlayMusicTableDao.Properties.PlayListId.eq(downloadList.getPlayListId()),
                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).
                unique();
        if(item == null){
            item = new PlayMusicTable(null, downloadList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L);
            session.getPlayMusicTableDao().insert(item);
        }
    }

    /**
     * Ad entries are skipped, and null or empty input yields an empty list. An element may be null
     * where saveMusic hit a full database.
     */
    @Override
    public List<Music> saveAll(Collection<MusicEntity> entities, boolean saved) {
        ArrayList<Music> list = new ArrayList<>();
        if(entities != null && entities.size() > 0){
            for (MusicEntity entity : entities){
                if(entity instanceof YouTubeVideoAd){
                    continue;
                }
                list.add(saveMusic(entity, saved));
            }
        }
        return list;
    }

}
