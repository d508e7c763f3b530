package free.music.lite.offline.music.subscriber;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.dao.entity.Music;

/**
 * A subscriber that remembers the track its values belong to.
 */
public class MusicEvent<T> extends SimpleSubscriber<T> {

    private final Music music;

    public MusicEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
