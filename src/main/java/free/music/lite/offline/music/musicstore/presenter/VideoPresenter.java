package free.music.lite.offline.music.musicstore.presenter;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.Artist2;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.source.ArtistMusicQueue;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View2 view;

    /**
     * The artist's queue supplies the videos, and getVideoSource returns it as the
     * PlayListInteractor.
     */
    private ArtistMusicQueue searchModel;

    private MusicStore interactor;

    public VideoPresenter(VideoContract.View2 view, Artist2 dataSource) {
        this.view = view;
        searchModel = new ArtistMusicQueue(dataSource);
    }

    @Override
    public void execute() {
        loadVideos();
    }

    public void release() {

    }

    public void loadVideos() {
        searchModel.requestVideos().b(f.g.a_2.c()).a(f.a.b.a_2.a()).a(new SimpleSubscriber<List<YouTubeVideo>>() {
            @Override
            public void a(List<YouTubeVideo> videos) {
                super.a(videos);
                if (view != null) {
                    view.showVideos(videos);
                }
            }

            @Override
            public void r_() {
                super.r_();
                if (view != null) {
                    view.onComplete();
                }
            }

            @Override
            public void a(Throwable e) {
                super.a(e);
                if (view != null) {
                    view.showError();
                }
            }
        });
    }

    /**
     * Converts one entity with toMusic(entity, true), emits that single Music, then signals the
     * end. Both go to the caller's action.
     */
    public void loadMusicEntity(MusicEntity entity, NamedEvent<Music> action) {
        f.e_2.a(new f.e_2.a_2<Music>() {
            @Override
            public void call(f.k<? super Music> s) {
                s.a(getMusicInteractor().toMusic(entity, true));
                s.r_();
            }
        }).b(f.g.a_2.c()).a(f.a.b.a_2.a()).a(action);
    }

    /**
     * Each cached entity is converted with toMusic(entity, false). A null or empty list maps to
     * null, and the view is only called for a non-empty result, so nothing is shown in that case.
     */
    public void loadCachedMusic(int position, List<MusicEntity> cachedSources) {
        f.e_2.<List<MusicEntity>>a(cachedSources).c(new f.c.e_2<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> entities) {
                if (entities != null && entities.size() > 0) {
                    List<Music> cachedMusic = new ArrayList<>();

                    for (MusicEntity entity : entities) {
                        cachedMusic.add(getMusicInteractor().toMusic(entity, false));
                    }

                    return cachedMusic;
                }

                return null;
            }
        }).a(f.a.b.a_2.a()).b(f.g.a_2.c()).a(new SimpleSubscriber<List<Music>>() {
            @Override
            public void a(List<Music> musics) {
                super.a(musics);
                if (view != null && musics != null && musics.size() > 0) {
                    view.showCachedMusic(position, musics);
                }
            }
        });
    }

    public PlayListInteractor<YouTubeVideo> getVideoSource() {
        return searchModel;
    }

    /**
     * Built once on first use; every later conversion reuses the same DbMusicStore.
     */
    private MusicStore getMusicInteractor() {
        if (interactor == null) {
            interactor = DbMusicStore.create();
        }

        return interactor;
    }
}
