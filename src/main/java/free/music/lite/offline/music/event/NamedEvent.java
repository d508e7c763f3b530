package free.music.lite.offline.music.event;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;

/**
 * A subscriber that is also an event: each value goes to {@link #onResult}, and when the stream
 * completes the event posts itself on the EventBus, so screens listening for NamedEvent reload.
 * The name tells listeners what happened; it may be set until completion.
 */
public class NamedEvent<T> extends SimpleSubscriber<T> {

    private String name;

    public NamedEvent() {
    }

    public NamedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        onResult(t);
    }

    public void onResult(T t) {
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        EventBus.getInstance().post(this);
    }
}
