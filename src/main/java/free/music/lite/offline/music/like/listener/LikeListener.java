/*
 * Callbacks for changes to the liked download queue and its loading state.
 */
package free.music.lite.offline.music.like.listener;

import free.music.lite.offline.music.data.DownloadItem;

public interface LikeListener {

	void onLikeUpdated();

	void onMusicAdded(DownloadItem item);

	void onMusicRemoved(DownloadItem item);

	void onLikeLoading();

	void onLikeEmpty();
}
