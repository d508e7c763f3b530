package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;

/**
 * Lets items ask the host whether its list is playing, and for its display mode.
 */
public interface ItemEventListener {

    boolean isPlaying();

    PlayListAdapter.DisplayMode getDisplayMode();
}
