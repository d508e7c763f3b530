/*
 * Declares the shared search presenter and the result-page view it drives. The presenter holds
 * keyword and pending state and pushes visibility and clear requests to whichever view is
 * attached. Views receive the presenter through their ValueCallback.
 */
package free.music.lite.offline.music.ui.search.presenter;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.ui.search.SearchFactory;

public interface SearchViewContract {
    interface Presenter extends ActionCallback {
        void attachView(View view);

        boolean isSearchPending();

        void setSearchPending(boolean pending);

        void setLocalResultEmpty(boolean show);

        void clearKeyword();

        void setKeyword(String keyword);

        void setResultVisible(boolean visible);

        String getKeyword();

        SearchFactory.SearchSource getSearchSource();
    }

    interface View extends ValueCallback<Presenter> {
        void clearResults();

        void setResultVisible(boolean visible);
    }
}
