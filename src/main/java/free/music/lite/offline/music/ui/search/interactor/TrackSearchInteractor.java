package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.soundcloud.SoundCloudApiFactory;
import free.music.lite.offline.music.soundcloud.model.Track;
import free.music.lite.offline.music.soundcloud.model.TrackPage;

import java.util.List;

public class TrackSearchInteractor extends MusicDaoInteractor<Track> {

    private final int pageSize = 20;
    /**
     * Offset of the next page, moved forward by pageSize after each delivered page.
     */
    private int offset;

    public TrackSearchInteractor() {
        offset = 0;
    }

    @Override
    public f.e_2<List<Track>> search(boolean reset, String keyword) {
        // reset starts again at the first page. Otherwise the search continues after the last
        // delivered page.
        if (reset) {
            offset = 0;
        }
        return SoundCloudApiFactory.getApiV2().searchTracks(1, keyword, pageSize, offset)
                .c(new f.c.e_2<TrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(TrackPage trackPage) {
                        return trackPage.collection;
                    }
                }).b(f.g.a_2.c()).a(f.a.b.a_2.a())
                .a(new f.c.b_2<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        // Advances even for a short or empty page. After pages at 0 and 20, the
                        // next request uses offset 40.
                        offset += pageSize;
                    }
                });
    }

    @Override
    public void save(MusicEntity musicEntity, NamedEvent<Music> event) {
        super.save(musicEntity, event);
    }
}
