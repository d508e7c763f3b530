/*
 * Maps a search source to the matching search interactor and result adapter, so callers get a
 * consistent pair for each source. In each factory method, YOUTUBE selects the YouTube class and
 * every other value, which here means only SOUND_CLOUD, falls to the default branch. Passing a
 * null source throws a NullPointerException at the switch.
 */
package free.music.lite.offline.music.ui.search;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.ui.search.adapter.SearchAdapter;
import free.music.lite.offline.music.ui.search.adapter.SoundCloudSearchPlayListAdapter;
import free.music.lite.offline.music.ui.search.adapter.YouTubeSearchMusicAdapter;
import free.music.lite.offline.music.ui.search.adapter.YouTubeSearchPlayListAdapter;
import free.music.lite.offline.music.ui.search.interactor.MusicSearcher;
import free.music.lite.offline.music.ui.search.interactor.PlayListSearchInteractor;
import free.music.lite.offline.music.ui.search.interactor.PlayListSearcher;
import free.music.lite.offline.music.ui.search.interactor.TrackSearchInteractor;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListSearchInteractor;
import free.music.lite.offline.music.ui.search.interactor.YouTubeVideoSearchInteractor;
import free.music.offline.music.player.downloader.R;

public class SearchFactory {

    /**
     * Adding a new constant here makes it fall into each method's default branch unless a matching
     * case is added.
     */
    public enum SearchSource {
        SOUND_CLOUD,
        YOUTUBE
    }

    /**
     * Returns a new playlist searcher on each call, so callers do not share state.
     */
    public static PlayListSearcher createPlaylistInteractor(SearchSource source) {
        switch (source) {
            case YOUTUBE: return new YouTubePlayListSearchInteractor();

            default: return new PlayListSearchInteractor();
        }
    }

    /**
     * Returns a new track or video searcher on each call.
     */
    public static MusicSearcher createMusicInteractor(SearchSource source) {
        switch (source) {
            case YOUTUBE: return new YouTubeVideoSearchInteractor();

            default: return new TrackSearchInteractor();
        }
    }

    /**
     * The adapter is built with a null data list, so its items must be supplied later.
     */
    public static BaseQuickAdapter createMusicAdapter(SearchSource source) {
        switch (source) {
            case YOUTUBE: return new YouTubeSearchMusicAdapter(null);

            default: return new SearchAdapter(R.layout.holder_search_item, null);
        }
    }

    /**
     * Each source has its own item layout, and both adapters start with a null data list.
     */
    public static BaseQuickAdapter createPlaylistAdapter(SearchSource source) {
        switch (source) {
            case YOUTUBE: return new YouTubeSearchPlayListAdapter(R.layout.holder_search_yt_play_list, null);

            default: return new SoundCloudSearchPlayListAdapter(R.layout.holder_search_play_list, null);
        }
    }


}
