/*
 * Contract for saving, loading and removing liked download items, with loads and saves returned as
 * rx Observables.
 */
package free.music.lite.offline.music.like.repository;

import rx.Observable;

import free.music.lite.offline.music.data.DownloadItem;

import java.util.List;

public interface LikeDataSource<D extends DownloadItem> {

	Observable<D> saveMusicList(List<D> like);
	Observable<List<D>> loadLikedMusic(boolean playListUpdate);
	void removeMusic(D musicType);

}
