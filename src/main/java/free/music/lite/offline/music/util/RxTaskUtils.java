package free.music.lite.offline.music.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RxTaskUtils {

    /**
     * Runs the task later on the main thread.
     */
    public static Subscription runAsync(final Runnable task) {
        return Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Runnable>() {
                    @Override
                    public void call(Runnable runnable) {
                        runnable.run();
                    }
                });
    }

    /**
     * Runs the task on the main thread after delayMs, unless the subscription is cancelled first.
     */
    public static Subscription runDelayed(final Runnable task, long delayMs) {
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        task.run();
                    }
                });
    }
}
