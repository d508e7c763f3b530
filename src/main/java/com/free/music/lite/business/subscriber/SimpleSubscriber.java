package com.free.music.lite.business.subscriber;

import com.free.music.lite.common.log.Logger;

import rx.Subscriber;

/**
 * A Subscriber whose callbacks do nothing unless overridden. Errors are logged, never rethrown.
 * {@link #onCompleted()} hands on to {@link #onComplete()}.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("SimpleSubscriber", String.valueOf(e));
    }

    @Override
    public void onCompleted() {
        onComplete();
    }

    public void onComplete() {
    }
}
