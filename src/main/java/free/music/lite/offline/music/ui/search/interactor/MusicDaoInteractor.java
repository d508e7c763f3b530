/*
 * Base for interactors that search and save songs through the music DAO. search reads every Music
 * row with the rx query and keeps those whose contain accepts the keyword. save stores an entity
 * through a MusicStore and reports the outcome to a NamedEvent. Both the DAO and the store are
 * created on first use and kept per instance. Work runs on an io thread and results arrive on the
 * main thread.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.database.sqlite.SQLiteFullException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class MusicDaoInteractor<V extends MusicEntity> implements MusicSearcher<V> {

    private MusicStore musicStore;

    private MusicDao musicDao;



    MusicDaoInteractor() {

    }

    /**
     * Filtering happens in memory after the whole table is read, so the cost grows with the number
     * of songs; an empty table or no match yields one empty list.
     */
    @Override
    public Observable<List<MusicEntity>> search(final String keyword) {
        return getMusicDao().queryBuilder()
                .rx()
                .list()
                .flatMap(new Func1<List<Music>, Observable<List<MusicEntity>>>() {
                    @Override
                    public Observable<List<MusicEntity>> call(List<Music> songs) {
                        List<MusicEntity> resultItems = new ArrayList<>();
                        for (Music song : songs) {
                            if (song.contain(keyword)) {
                                resultItems.add(song);
                            }
                        }
                        return Observable.just(resultItems);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void save(MusicEntity entity, NamedEvent<Music> namedEvent) {
        // The catch covers only an SQLiteFullException thrown while the chain is built and
        // subscribed; an exception inside saveMusic on the io thread reaches namedEvent through
        // onError.
        try {
            Observable.just(entity)
                    .map(new Func1<MusicEntity, Music>() {
                        @Override
                        public Music call(MusicEntity musicEntity) {
                            Music music = getMusicStore().saveMusic(musicEntity, true);
                            return music;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(namedEvent);
        } catch (SQLiteFullException e) {
            namedEvent.onError(e);
        }
    }


    /**
     * Created on the first save and reused afterwards.
     */
    private MusicStore getMusicStore() {
        if (musicStore == null) {
            musicStore = DbMusicStore.create();
        }
        return musicStore;
    }

    /**
     * Uses getSession(false), the same call ArtistMusicInteractor makes.
     */
    protected MusicDao getMusicDao() {
        if (musicDao == null) {
            musicDao = DaoManager.getInstance().getSession(false).getMusicDao();
        }
        return musicDao;
    }


}
