/*
 * Defines the view and presenter pair for a screen that lists recommended apps. The presenter
 * starts loading and cancels pending requests. The view receives its presenter through onValue and
 * switches between loading, error and list states.
 */
package free.music.lite.offline.music.family;

import free.music.lite.offline.music.base.ActionCallback;
import free.music.lite.offline.music.base.ValueCallback;
import free.music.lite.offline.music.family.apps.RecommendApp;

import java.util.List;

public interface FamilyContract {
    /**
     * onValue (the presenter setter) comes from ValueCallback<Presenter>.
     */
    interface View extends ValueCallback<Presenter> {
        /**
         * Each show method takes a boolean so the presenter can turn the same indicator on and
         * off.
         */
        void showLoading(boolean isShow);

        void showError(boolean isShow);

        void showFamilies(List<RecommendApp> families);
    }

    /**
     * execute() comes from ActionCallback.
     */
    interface Presenter extends ActionCallback {

        void load();

        void unsubscribe();
    }

}
