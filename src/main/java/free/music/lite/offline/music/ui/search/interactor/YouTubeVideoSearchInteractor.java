package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.List;

/**
 * Forwards searches, including reset, to a YouTubeSearchInteractor built with an empty string.
 */
public class YouTubeVideoSearchInteractor extends MusicDaoInteractor<YouTubeVideo> {

    private PagedSearchSource<YouTubeVideo> searchInteractor;

    @Override
    public f.e_2<List<YouTubeVideo>> search(boolean reset, String keyword) {
        return searchInteractor.search(reset, keyword)
                .b(f.g.a_2.c()).a(f.a.b.a_2.a());
    }

    public YouTubeVideoSearchInteractor() {
        searchInteractor = new YouTubeSearchInteractor("");
    }
}
