/*
 * Adds no members of its own; implementers only need Parcelable support.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.os.Parcelable;

public interface LocalMusicProvider extends Parcelable {
}
