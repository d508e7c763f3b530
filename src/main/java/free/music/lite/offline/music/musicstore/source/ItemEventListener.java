package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.musicstore.adapter.PlayListAdapter;

/**
 * Lets items ask the host for its current edit state and display mode.
 */
public interface ItemEventListener {

    boolean isEditMode();

    PlayListAdapter.DisplayMode getDisplayMode();
}
