package free.music.lite.offline.music.subscriber;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

/**
 * A subscriber that hands each value on to {@link #onEvent}.
 */
public class CodeEventRelay<T> extends SimpleSubscriber<T> {

    @Override
    public void onNext(T t) {
        super.onNext(t);
        onEvent(t);
    }

    public void onEvent(T t) {
    }
}
