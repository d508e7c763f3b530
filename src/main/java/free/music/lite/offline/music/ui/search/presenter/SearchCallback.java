/*
 * Callbacks the search host gets from history list and presenter.
 */
package free.music.lite.offline.music.ui.search.presenter;

public interface SearchCallback {
    void onSearch(String keyword, boolean fromHistory);

    void onLoadingChanged(boolean show);
}
