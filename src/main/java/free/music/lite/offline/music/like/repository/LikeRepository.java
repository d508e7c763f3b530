/*
 * Backs the liked-music screen with two kinds of load and a file cleanup step.
 * loadLikedMusic(true) queries the database for music marked downloaded. With false it wraps
 * LikeManager's pending set as a list and clears each song's selection. saveMusic and
 * saveMusicList pass each song through MusicUtils to drop its downloaded record and delete its
 * file, and return the same object. They set no scheduler, so callers pick one. Removal goes to
 * LikeManager's unlike.
 */
package free.music.lite.offline.music.like.repository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.MusicDao;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.MusicUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LikeRepository implements LikeDataSource {

	@Override
	public void removeMusic(DownloadItem item) {
		unlikeMusic((Music) item);
	}

	@Override
	public Observable<List<Music>> loadLikedMusic(boolean playListUpdate) {
		// This branch sets no schedulers; callers add their own.
		if(playListUpdate) {
			return DaoManager.getInstance().getSession().getMusicDao().queryBuilder()
            .where(MusicDao.Properties.Downloaded.eq(true)).rx().list();
		} else {
			return Observable.just((Object) LikeManager.getInstance().getPendingSet()).map(new Func1() {
				@Override
				public Object call(Object o) {
					return toMusicList((Set<Music>) o);
				}

				public List<Music> toMusicList(Set<Music> like) {
					List<Music> list = new ArrayList<>();
					// A null or empty set gives an empty list, not null.
					if(like != null && like.size() > 0) {
						for (Music music : like) {
							music.setSelect(false);
							list.add(music);
						}
					}
					return list;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		}
	}

	@Override
	public Observable saveMusicList(List like) {
		// Items are buffered when the consumer falls behind.
		return Observable.from(like).onBackpressureBuffer().map(new Func1<Music, Music>() {
			@Override
			public Music call(Music music) {
				return persistMusic(music);
			}

			public Music persistMusic(Music music) {
				MusicUtils.removeDownloadedMusic(music);
				MusicUtils.deleteMusicFile(ActivityUtils.getAppContext(), music);
				return music;
			}
		});
	}

	public Observable<Music> saveMusic(Music music) {
		return Observable.just(music).map(new Func1<Music, Music>() {
			@Override
			public Music call(Music music) {
				return persistMusic(music);
			}

			public Music persistMusic(Music music) {
				MusicUtils.removeDownloadedMusic(music);
				MusicUtils.deleteMusicFile(ActivityUtils.getAppContext(), music);
				return music;
			}
		});
	}

	public void unlikeMusic(Music music) {
		LikeManager.getInstance().unlike(music);
	}
}
