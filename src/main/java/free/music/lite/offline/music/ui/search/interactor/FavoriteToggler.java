/*
 * Toggles whether an online play list is saved as a favorite. toggle picks a direction from
 * DaoManager's record. addFavorite or removeFavorite then query OnlinePlayList rows matching both
 * the online address and the play list type on the io scheduler, and insert or delete them. On the
 * main thread, only an actual insert or delete updates DaoManager, posts a
 * PLAY_LIST_FAVORITE_EVENT and shows a toast.
 */
package free.music.lite.offline.music.ui.search.interactor;

import android.widget.Toast;

import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.OnlinePlayListDao;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.offline.music.player.downloader.R;

import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FavoriteToggler implements FavoriteToggle {

    protected OnlinePlayListDao onlinePlayListDao;

    public FavoriteToggler() {
        onlinePlayListDao = DaoManager.getInstance().getSession(false).getOnlinePlayListDao();
    }

    /**
     * Null input does nothing. The branch is chosen by DaoManager.containsOnlinePlayList, while
     * the database query decides whether anything is actually written.
     */
    @Override
    public void toggle(final IOnlinePlayList playList) {
        if (playList == null) {
            return;
        }
        if (DaoManager.getInstance().containsOnlinePlayList(playList)) {
            removeFavorite(playList);
        } else {
            addFavorite(playList);
        }
    }

    private void addFavorite(final IOnlinePlayList playList) {
        onlinePlayListDao.queryBuilder().
                where(OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                        OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getPlayListType().ordinal())).
                rx().list().
                map(new Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                        return insertIfAbsent(onlinePlayLists);
                    }

                    // Inserts only when no row matches and returns whether it inserted. The new
                    // row uses the current time for both time fields, takes the cover only when it
                    // is a String and otherwise an empty string, and stores a music count of 0 as
                    // -1.
                    public Boolean insertIfAbsent(List<OnlinePlayList> onlinePlayLists) {
                        if (onlinePlayLists == null || onlinePlayLists.size() <= 0) {
                            int musicCount = playList.getMusicCount();
                            Object coverPath = playList.getDisPlayCoverLiteMethod();
                            OnlinePlayList item = new OnlinePlayList(null, playList.getDisPlayNameLiteMethod(),
                                    System.currentTimeMillis(), System.currentTimeMillis(), coverPath instanceof String ? (String) coverPath : "", playList.getPlayListType(),
                                    0L, 0L, playList.getOnlineAddress(), musicCount == 0 ? -1 : musicCount);
                            // The generated id from insert is written back onto the new row.
                            item.setOnlinePlayListId(onlinePlayListDao.insert(item));
                            return true;
                        }
                        return false;
                    }
                }).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                if (result) {
                    // DaoManager is updated only after a real insert, so its record follows the
                    // database; an existing row causes no event or toast.
                    DaoManager.getInstance().addOnlinePlayList(playList);
                    EventBus.getDefault().post(new NamedEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(LiteMusicApplication.getInstance(), R.string.play_music_favorite_lite,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void removeFavorite(final IOnlinePlayList playList) {
        onlinePlayListDao.queryBuilder().
                where(OnlinePlayListDao.Properties.OnlineAddress.eq(playList.getOnlineAddress()),
                        OnlinePlayListDao.Properties.OnlinePlayListType.eq(playList.getPlayListType().ordinal())).
                rx().list().
                map(new Func1<List<OnlinePlayList>, Boolean>() {
                    @Override
                    public Boolean call(List<OnlinePlayList> onlinePlayLists) {
                        return removeIfPresent(onlinePlayLists);
                    }

                    // Deletes every matching row in one transaction, so duplicates for the same
                    // address and type all go together.
                    public Boolean removeIfPresent(List<OnlinePlayList> onlinePlayLists) {
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            onlinePlayListDao.deleteInTx(onlinePlayLists);
                            return true;
                        }
                        return false;
                    }
                }).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                if (result) {
                    // Runs only when rows were deleted; if none matched, DaoManager keeps its
                    // record and no event is posted.
                    DaoManager.getInstance().removeOnlinePlayList(playList);
                    EventBus.getDefault().post(new NamedEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                    Toast.makeText(LiteMusicApplication.getInstance(), R.string.play_music_unfavorite_lite,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
