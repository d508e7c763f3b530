/*
 * Shows a swipe tip that removes itself either when its root view is tapped or five seconds after
 * its view is created, whichever comes first.
 */
package free.music.lite.offline.music.mainpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.FragmentSwipePlayTipsBinding;
import free.music.offline.music.player.downloader.R;

import java.util.concurrent.TimeUnit;

public class SwipePlayTipsFragment extends BaseFragment<FragmentSwipePlayTipsBinding> implements View.OnClickListener {
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_play_tips;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rootView.setOnClickListener(this);
        // interval with take(1) emits a single value after five seconds; the timer runs on the io
        // scheduler and the removal is observed on the main thread, where fragment transactions
        // belong.
        subscription = Observable.interval(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        //Clear the fragment after 5 seconds
                        getFragmentManager().beginTransaction().remove(SwipePlayTipsFragment.this).commitNowAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // commitNowAllowingStateLoss removes the tip at once and does not throw if the host state
        // has already been saved.
        if (view.getId() == R.id.root_view) {
            //Remove the fragment once it is clicked.
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here keeps the timer from removing a tip that a tap already removed.
        super.onDestroy();
        //Cancel the subscription.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
