/*
 * Loads the recommended app list and pushes the result to the view. requestFamilies shows loading
 * and hides any earlier error. It then subscribes to the data source on the IO scheduler and
 * delivers results on the Android main thread. A non-empty list is shown; a null or empty list, or
 * an error, hides loading and shows the error view. Each request's subscription goes into a shared
 * CompositeSubscription, so unsubscribe can cancel pending work.
 */
package free.music.lite.offline.music.family;

import free.music.lite.offline.music.net.model.GenericResponse;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.family.apps.RecommendApp;
import free.music.lite.offline.music.family.apps.RecommendList;
import free.music.lite.offline.music.util.ListUtils;
import free.music.lite.offline.music.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FamilyPresenter implements FamilyContract.Presenter {

    private FamilyContract.View view;
    private FamilyDataSource dataSource;
    /**
     * Cleared rather than unsubscribed, so the same container keeps accepting subscriptions after
     * a cancel and later loads still work.
     */
    private CompositeSubscription subscriptions;

    public FamilyPresenter(FamilyContract.View view, FamilyDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;

        subscriptions = new CompositeSubscription();

        // Registers itself with the view at once, so the view has a presenter before its setup
        // calls load.
        this.view.onValue(this);
    }

    @Override
    public void load() {
        requestFamilies();
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void requestFamilies() {
        // Resets both indicators first, so a reload started from the error state hides the old
        // error while the new request runs.
        view.showLoading(true);
        view.showError(false);
        // Without a network connection the request is held back for two seconds
        Subscription s = dataSource.fetchFamilies()
                .delay(NetworkUtils.isNetworkConnected(LiteMusicApplication.getInstance()) ? 0L :
                        2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GenericResponse<RecommendList>>() {
                    // Nothing happens on completion; all UI changes are made in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLoading(false);
                        view.showError(true);
                    }

                    @Override
                    public void onNext(GenericResponse<RecommendList> recommendListApiResponse) {
                        // Loading is hidden before the emptiness check, so both the error outcome
                        // and the list outcome leave it off.
                        List<RecommendApp> list = recommendListApiResponse.getData().getApps();
                        view.showLoading(false);
                        // A null or empty list is treated as a failure: it shows the error view
                        // instead of an empty list.
                        if (ListUtils.isNullOrEmpty(list)) {
                            view.showError(true);
                            return;
                        }
                        view.showFamilies(list);
                    }
                });
        // Tracked so that unsubscribe, which the fragment calls from onDestroy, cancels this
        // request if it is still pending.
        subscriptions.add(s);
    }

    /**
     * Empty; loading is started through load.
     */
    @Override
    public void execute() {
    }
}
