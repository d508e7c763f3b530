/*
 * Keeps the search state shared by the search screen and its result pages: the current keyword, a
 * pending-show flag and a single attached view, which attachView replaces. It makes no requests
 * itself, since execute is empty. It forwards result visibility to the attached view and loading
 * changes to the callback.
 */
package free.music.lite.offline.music.ui.search.presenter;

import free.music.lite.offline.music.ui.search.SearchFactory;

public class LiteSearchPresenter implements SearchViewContract.Presenter {
    private String keyword = "";
    // Set when results were requested before a view was attached.
    private boolean pendingShow;
    private SearchViewContract.View view;
    private SearchFactory.SearchSource source;
    private SearchCallback callback;

    /**
     * callback must not be null, because setLocalResultEmpty calls it without a check.
     */
    public LiteSearchPresenter(SearchFactory.SearchSource source, SearchCallback callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void attachView(SearchViewContract.View view) {
        this.view = view;
    }

    @Override
    public void execute() {

    }

    @Override
    public SearchFactory.SearchSource getSearchSource() {
        return source;
    }

    @Override
    public void clearKeyword() {
        // The keyword becomes null here, not the empty string it starts as, so getKeyword can
        // return null after a clear.
        keyword = null;
        if (view != null) {
            view.clearResults();
        }
    }

    @Override
    public void setLocalResultEmpty(boolean show) {
        callback.onLoadingChanged(show);
    }

    @Override
    public boolean isSearchPending() {
        return pendingShow;
    }

    @Override
    public void setSearchPending(boolean pending) {
        pendingShow = pending;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setKeyword(String value) {
        keyword = value;
    }

    @Override
    public void setResultVisible(boolean visible) {
        // With no view attached, the request is remembered as pending, and a later view can read
        // it through isSearchPending.
        if (view != null) {
            view.setResultVisible(visible);
            pendingShow = false;
        } else {
            pendingShow = true;
        }
    }
}
