/*
 * Narrows the generic holder to a Music entity, stored in the parent's public data field.
 */
package free.music.lite.offline.music.event;

import free.music.lite.offline.music.dao.entity.Music;

public class MusicHolder extends DataHolder<Music> {

    public MusicHolder(Music music) {
        super(music);
    }
}
