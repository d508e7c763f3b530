/*
 * Opens one named database and makes sure each of the four built-in play lists exists exactly
 * once. It keeps two in-memory caches: online play lists, and the musics of the favourite list.
 * The constructor runs initDatabase at once, but both caches are filled by RxJava queries on an io
 * thread and delivered on the main thread, so contains checks can return false until loading ends.
 * add and remove change only these lists, not database rows. After an upgrade from schema 12 or
 * below, the primary database also marks finished downloads in the background.
 */
package free.music.lite.offline.music.dao;

import android.content.Context;
import android.text.TextUtils;

import com.free.music.lite.business.media.MediaFormat;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.video.VideoResolution;
import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.dao.entity.DaoMaster;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.data.IOnlinePlayList;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.notification.MusicNotificationHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayListManager implements DaoSessionProvider {
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;
    private String dbName;
    /**
     * Online play lists, matched by their equals; filled from the OnlinePlayList table and then
     * changed by add and remove.
     */
    private ArrayList<IOnlinePlayList> onlinePlayLists;
    /**
     * Musics of the single FAVORITE play list; containsMusic answers from this list.
     */
    private ArrayList<Music> musics;

    public PlayListManager(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
        onlinePlayLists = new ArrayList<>();
        musics = new ArrayList<>();
        initDatabase();
    }

    public void initDatabase() {
        // getWritableDb opens the file and runs onCreate or onUpgrade, which sets the version read
        // further down.
        DatabaseHelper helper = new DatabaseHelper(context, dbName);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();

        PlayListDao dao = daoSession.getPlayListDao();

        //收藏列表
        List<PlayList> playLists = dao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();
        // Each of the four blocks enforces one row per built-in type. With several rows, the first
        // in query order is kept and the rest are deleted in one transaction; with none, an empty
        // row stamped with the current time is inserted. For example, three FAVORITE rows leave
        // one.
        if (playLists != null && playLists.size() > 0) {
            if (playLists.size() > 1) {
                // Removing index 0 from the result list only spares that row; the database still
                // holds it.
                playLists.remove(0);
                dao.deleteInTx(playLists);
            }
        } else {
            dao.insert(new PlayList(null, "",
                    System.currentTimeMillis(), "", PlayList.PlayListType.FAVORITE, 0L, 0L));
        }

        //最近播放
        playLists = dao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal())).list();
        if (playLists != null && playLists.size() > 0) {
            if (playLists.size() > 1) {
                playLists.remove(0);
                dao.deleteInTx(playLists);
            }
        } else {
            dao.insert(new PlayList(null, "",
                    System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_PLAY, 0L, 0L));
        }

        //最近添加
        playLists = dao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_ADD.ordinal())).list();
        if (playLists != null && playLists.size() > 0) {
            if (playLists.size() > 1) {
                playLists.remove(0);
                dao.deleteInTx(playLists);
            }
        } else {
            dao.insert(new PlayList(null, "",
                    System.currentTimeMillis(), "", PlayList.PlayListType.RECENT_ADD, 0L, 0L));
        }

        //下载列表
        playLists = dao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();
        if (playLists != null && playLists.size() > 0) {
            if (playLists.size() > 1) {
                playLists.remove(0);
                dao.deleteInTx(playLists);
            }
        } else {
            dao.insert(new PlayList(null, "",
                    System.currentTimeMillis(), "", PlayList.PlayListType.DOWNLOAD, 0L, 0L));
        }

        // Both loads return before their caches are filled.
        loadOnlinePlayLists();
        loadFavoriteMusics();

        // version stays -1 when onUpgrade did not run, so -1 is excluded here and the marking
        // runs only after upgrades from 12 or below.
        if (helper.getVersion() != -1 && helper.getVersion() <= 12) {
            // Only the primary file is marked; the backup store, built by the same class, skips
            // this step.
            boolean upgrade = TextUtils.equals(dbName, DatabaseHelper.NAME);
            if (upgrade) {
                markDownloadedMusics();
            }
        }
    }

    private void loadOnlinePlayLists() {
        // Cleared before the asynchronous query, so the list stays empty until onNext runs on the
        // main thread. addAll appends results without checking what is already present.
        onlinePlayLists.clear();
        daoSession.getOnlinePlayListDao().queryBuilder().rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlinePlayList>>() {
                    @Override
                    public void onNext(List<OnlinePlayList> lists) {
                        super.onNext(lists);
                        if (lists != null && lists.size() > 0) {
                            onlinePlayLists.addAll(lists);
                        }
                    }
                });
    }

    /**
     * unique() relies on initDatabase keeping a single FAVORITE row. The musics of that row
     * replace the in-memory list, and the notification is refreshed from onCompleted.
     */
    private void loadFavoriteMusics() {
        musics.clear();
        // unique() expects one FAVORITE row, which initDatabase guarantees.
        daoSession.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .rx().unique().map(new Func1<PlayList, List<Music>>() {
            @Override
            public List<Music> call(PlayList playList) {
                // Runs on the io thread because of subscribeOn, so resolving the to-many relation
                // stays off the main thread.
                return playList.getMusics();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<List<Music>>("MUSIC_FAVORITE_EVENT") {
                    @Override
                    public void onNext(List<Music> loaded) {
                        super.onNext(loaded);
                        if (loaded != null && loaded.size() > 0)
                            musics.addAll(loaded);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        MusicNotificationHolder.getInstance().refresh();
                    }
                });
    }

    @Override
    public DaoSession getSession() {
        // initDatabase normally sets the session; this rebuilds it from the DaoMaster only if it
        // is null.
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Opens the database again with a new helper when no DaoMaster exists yet.
            DaoMaster.OpenHelper helper = new DatabaseHelper(context, dbName);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    @Override
    public boolean containsOnlinePlayList(IOnlinePlayList onlinePlayList) {
        // A null argument returns false without searching.
        return null != onlinePlayList && onlinePlayLists.contains(onlinePlayList);
    }

    @Override
    public void addOnlinePlayList(IOnlinePlayList onlinePlayList) {
        // Equal entries are skipped, so adding the same list twice keeps one copy.
        if (!onlinePlayLists.contains(onlinePlayList)) {
            onlinePlayLists.add(onlinePlayList);
        }
    }

    @Override
    public void removeOnlinePlayList(IOnlinePlayList onlinePlayList) {
        if (onlinePlayLists.contains(onlinePlayList)) {
            onlinePlayLists.remove(onlinePlayList);
        }
    }

    @Override
    public void addOnlinePlayLists(Collection<? extends IOnlinePlayList> onlinePlayLists) {
        // Unlike addOnlinePlayList, no duplicate check is made.
        this.onlinePlayLists.addAll(onlinePlayLists);
    }

    @Override
    public boolean containsMusic(Music music) {
        return null != music && musics.contains(music);
    }

    @Override
    public void addMusic(Music music) {
        // Duplicates by Music.equals are ignored.
        if (!musics.contains(music)) {
            musics.add(music);
        }
    }

    @Override
    public void removeMusic(Music music) {
        if (musics.contains(music)) {
            musics.remove(music);
        }
    }

    @Override
    public void refreshMusics() {
        // The cache is cleared and refilled from the FAVORITE row, so musics added only through
        // addMusic disappear unless that row also holds them.
        loadFavoriteMusics();
    }

    private void markDownloadedMusics() {
        // Pipeline: the DOWNLOAD row, then its musics, then non-empty lists only, then mark and
        // save. An event is posted when anything was saved. Both subscribe and observe use io, so
        // the event is posted from a background thread.
        getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .rx().unique().map(new Func1<PlayList, List<Music>>() {
            @Override
            public List<Music> call(PlayList playList) {
                return playList.getMusics();
            }
        }).filter(new Func1<List<Music>, Boolean>() {
            @Override
            public Boolean call(List<Music> musics) {
                // Empty or null lists end the chain here, so the marking step and the event never
                // run.
                return null != musics && musics.size() > 0;
            }
        }).map(new Func1<List<Music>, Boolean>() {
            @Override
            public Boolean call(List<Music> musics) {
                ArrayList<Music> markMusics = new ArrayList<>();
                // A music counts as finished when it has a nonzero download id and status -3. It
                // gets stream metadata from its YouTube URL as MPEG-4 at 720p, plus the downloaded
                // flag.
                for (Music music : musics) {
                    // -3 is the finished download status
                    if (music.getDownloadId() != 0 && music.getStatus() == -3) {
                        music.setStreamMetaData(new StreamMetaData(music.getYoutubeUrl(), MediaFormat.MPEG_4, VideoResolution.RES_720P));
                        music.setDownloaded(true);
                        markMusics.add(music);
                    }
                }
                if (markMusics.size() > 0) {
                    // Writes through this store's session, which opens the primary database.
                    getSession().getMusicDao().updateInTx(markMusics);
                    // true only when rows were written, which is the only case that posts the
                    // event.
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            EventBus.getInstance().post(new NamedEvent<>());
                        }
                    }
                });
    }
}
