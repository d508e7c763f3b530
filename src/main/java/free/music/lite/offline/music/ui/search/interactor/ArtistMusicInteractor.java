/*
 * Lists an artist's songs that can play offline. The artist's music list is read on an io thread,
 * cut down to local MP3s or downloaded songs, tagged with the local playlist id and delivered on
 * the main thread. The constructor first attaches a greenDAO session to the artist, which the
 * artist needs to load its related music list.
 */
package free.music.lite.offline.music.ui.search.interactor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.IPlayList;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the local or downloaded songs of an artist.
 */
public class ArtistMusicInteractor extends BaseInteractor<Artist, Music> {
    public ArtistMusicInteractor(Artist artist) {
        super(artist);
        artist.__setDaoSession(DaoManager.getInstance().getSession(false));
    }

    @Override
    public Observable<List<Music>> loadItems() {
        return Observable.just(data)
                .map(new Func1<Artist, List<Music>>() {
                    @Override
                    public List<Music> call(Artist artist) {
                        List<Music> songs = artist.getMusicList();
                        return songs;
                    }
                })
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> songs) {
                        List<Music> localSongs = new ArrayList<>();
                        for (Music song : songs) {
                            // A song is kept if its type is LOCAL_MP3 or it is downloaded; each
                            // kept song has its playListId overwritten with the local id.
                            if (song.getMusicType() == Music.MusicType.LOCAL_MP3 || song.isDownloaded()) {
                                song.playListId = IPlayList.LOCAL_PLAY_LIST_ID;
                                localSongs.add(song);
                            }
                        }
                        items.addAll(localSongs);
                        return localSongs;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean isNeedLoad() {
        // Always false, because the single load already returns every offline song of the artist.
        return false;
    }

    @Override
    public String getPlayListId() {
        // Matches the id written onto each kept song in loadItems.
        return IPlayList.LOCAL_PLAY_LIST_ID;
    }
}
