/*
 * Shared base for the music list adapters: it stores the playing track id, an active flag and the
 * enabled flag, which subclasses compare against each row when binding, and removes a track with a
 * row-removal notification.
 */
package free.music.lite.offline.music.musicstore.adapter;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.musicstore.holder.SelectableHolder;

public abstract class BaseMusicAdapter extends BaseRecyclerAdapter<Music, SelectableHolder> {
    /**
     * -1 marks no playing track until setPlayingState supplies an id.
     */
    protected long playingMusicId = -1;
    protected boolean active;

    public void removeMusic(Music music) {
        if (items.contains(music)) {
            // The index is read before removal because notifyItemRemoved needs the row's old
            // position.
            int pos = items.indexOf(music);
            items.remove(music);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Only stores the state; rows reflect it when they are next bound.
     */
    public void setPlayingState(long musicId, boolean active, boolean enabled) {
        this.playingMusicId = musicId;
        this.active = active;
        this.enabled = enabled;
    }
}
