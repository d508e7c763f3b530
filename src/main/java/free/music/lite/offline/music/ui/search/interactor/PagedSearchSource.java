package free.music.lite.offline.music.ui.search.interactor;

import rx.Observable;

import java.util.List;

/**
 * A paged search whose results for one keyword arrive one page per call.
 */
public interface PagedSearchSource<D> {

    /**
     * @param refresh if true, starts a new search for the keyword;
     *                if false, loads the next page
     * @return the items of the loaded page
     */
    Observable<List<D>> search(boolean refresh, String keyword);


}
