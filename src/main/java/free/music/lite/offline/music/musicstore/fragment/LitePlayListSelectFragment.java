/*
 * Shows a screen for picking a playlist, or creating one, and adds one or more songs to it. The
 * songs arrive as a parcelable list in the arguments under "MUSIC_KEY". onCreate reads that list,
 * and onViewCreated loads the favorite, custom and YOUTUBE playlists on an io thread. A tap on a
 * row, or a newly created playlist, leads to addToPlayList. addToPlayList closes the screen first
 * and then saves, de-duplicates and links the songs in the background, showing toasts on the main
 * thread. Changes to favorites end by refreshing the shared favorite and music data.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.Observable;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.binding.ToolbarRecyclerBinding;
import free.music.lite.offline.music.base.BaseDialog;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dialog.InputDialog;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.play.adapter.PickPlayListAdapter;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.ToastUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LitePlayListSelectFragment extends BaseFragment<ToolbarRecyclerBinding> implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener{

    /**
     * Created in loadPlayLists, so it is null until the view exists; onItemClick and the create
     * dialog both read and change it.
     */
    private PickPlayListAdapter playListAdapter;

    /**
     * The songs to add, taken from the arguments; it stays null when onCreate finds no arguments.
     */
    private ArrayList<Music> musics;

    /**
     * Wraps one song in a one-element list so both factories store the same argument type under
     * the same key.
     */
    public static LitePlayListSelectFragment newInstance(Music music) {
        ArrayList<Music> list = new ArrayList<>();
        list.add(music);
        return newInstance(list);
    }

    /**
     * The key written here must match the one onCreate reads back; a different key would leave
     * musics null and make every tap a no-op.
     */
    public static LitePlayListSelectFragment newInstance(ArrayList<Music> list) {
        LitePlayListSelectFragment fragment = new LitePlayListSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MUSIC_KEY", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lite_playlist_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme handling is turned on only when the host activity is LiteMainActivity.
        setThemeAware(getActivity() instanceof LiteMainActivity);
        Bundle bundle = getArguments();
        // Without arguments the screen closes at once and musics stays null, so a later item tap
        // does nothing.
        if (bundle == null) {
            goBack();
            return;
        }
        musics = bundle.getParcelableArrayList("MUSIC_KEY");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadPlayLists();

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        binding.toolbar.setTitle(R.string.add_play_list_lite);
        binding.addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        // Only the add button is handled here; clicks from any other view routed to this listener
        // are ignored.
        if (id == R.id.iv_add) {
            showCreatePlayListDialog();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null or empty song list means there is nothing to add, so the tap neither closes the
        // screen nor touches the database.
        if (musics == null || musics.size() <= 0) {
            return;
        }
        // The position indexes the adapter's current items, where the favorite list sits at index
        // 0 when one exists.
        addToPlayList((PlayList) playListAdapter.getItems().get(position));
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbarLayout;
    }

    /**
     * Sets up the recycler once per view and then fills it asynchronously, so the list shows empty
     * until the query returns.
     */
    private void loadPlayLists() {
        playListAdapter = new PickPlayListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
        binding.recyclerView.setAdapter(playListAdapter);
        playListAdapter.setOnItemClickListener(this);

        final PlayListDao playListDao = DaoManager.getInstance().getSession().getPlayListDao();
        // Custom and YOUTUBE lists are sorted by PlayListOrder ascending, and ties go newest
        // CreateTime first; the query runs on the io scheduler set below.
        playListDao.queryBuilder()
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                        PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .rx()
                .list()
                .map(new Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> playLists) {
                        if (playLists == null) {
                            playLists = new ArrayList<PlayList>();
                        }
                        // The favorite list is read with a second, synchronous query inside the
                        // same background step and inserted at index 0, so it shows above all
                        // other lists whatever their order; if several favorite rows match, only
                        // the first is used.
                        List<PlayList> favoriteList = playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();
                        if (favoriteList != null && favoriteList.size() > 0) {
                            playLists.add(0, favoriteList.get(0));
                        }
                        return playLists;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<PlayList>>() {
                    @Override
                    public void onNext(List<PlayList> playLists) {
                        super.onNext(playLists);
                        // The whole item list is replaced on the main thread, so a later
                        // addPlayList call appends to this result.
                        playListAdapter.setItems(playLists);
                        playListAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Turns each song into a link row for the playlist and skips songs already linked. It fills in
     * a missing cover, marks eligible songs for caching and inserts the rows in batches, then
     * reports success per batch.
     */
    private void addToPlayList(final PlayList playList) {
        // The screen is left before the work starts, so the rest of the pipeline uses the
        // application context from getAppContext rather than this fragment's views.
        goBack();

        final PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getSession().getPlayMusicTableDao();
        // Each song is emitted separately, and onBackpressureBuffer holds any songs that
        // downstream steps have not yet requested.
        Observable.from(musics)
                .onBackpressureBuffer()
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Every song gets a database row first, so the music id used in the
                        // duplicate check and the link row refers to a stored song.
                        MusicUtils.saveMusicIfAbsent(music);
                        return music;
                    }
                })
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Looks for an existing link between this playlist and this song; for
                        // example, adding songs A and B where A is already linked drops A with a
                        // toast and inserts only B.
                        List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
                        boolean result = playMusicTables == null || 0 == playMusicTables.size();
                        if (!result) {
                            // The toast is posted to the main looper because this step may not
                            // run on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToastWithDuration(R.string.playlist_add_already_lite, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                        return result;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Only non-favorite playlists with an empty picture path take a cover,
                        // from the first song whose cover path is non-empty. Later songs skip this
                        // step because the path is then set. refresh reloads the row before the
                        // path is set and written back with update.
                        if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
                            if (TextUtils.isEmpty(playList.getPicPath())) {
                                String picPath = MusicUtils.getMusicCoverPath(getAppContext(), music);
                                if (!TextUtils.isEmpty(picPath)) {
                                    playList.refresh();
                                    playList.setPicPath(picPath);
                                    playList.update();
                                }
                            }
                        }
                        return music;
                    }
                })
                .flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(Music music) {
                        // Non-local songs added to a favorite or custom list are flagged for
                        // caching and saved. The entity is attached to the DAO session first so
                        // update can write it. Local MP3s and YOUTUBE lists are left unchanged.
                        if (music.getMusicType() != Music.MusicType.LOCAL_MP3) {
                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                music.setNeedCache(true);
                                music.__setDaoSession(DaoManager.getInstance().getSession());
                                music.update();
                            } else if (playList.getPlayListType() == PlayList.PlayListType.CUSTOM) {
                                music.setNeedCache(true);
                                music.__setDaoSession(DaoManager.getInstance().getSession());
                                music.update();
                            }
                        }
                        // A null id lets the database assign the key; the row links the playlist
                        // id and music id with the current time, and its other numeric fields
                        // start at zero.
                        PlayMusicTable playMusicTable = new PlayMusicTable(null, playList.getPlayListId(), 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L);
                        return Observable.just(playMusicTable);
                    }
                })
                .buffer(100)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> playMusicTables) {
                        DaoManager.getInstance().getSession().getPlayMusicTableDao().insertInTx(playMusicTables);
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        Resources res = getAppContext().getResources();
                        String text = res.getString(R.string.playlist_add_success_lite, playList.getPlayListName());
                        // A favorite list is named with the localized favorite label instead of
                        // its stored name.
                        String fatText = res.getString(R.string.playlist_add_success_lite, res.getString(R.string.play_list_favorite_lite));
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE){
                            text = fatText;
                        }
                        Toast.makeText(getAppContext(), text, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs once after all batches, so favorite listeners and the shared music
                        // cache are refreshed a single time per add.
                        if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            DataManager.onFavoritesChanged();
                            DaoManager.getInstance().refreshMusics();
                        }
                    }
                });
    }

    /**
     * Asks for a name, rejects blanks and duplicates, then creates a custom list and adds the
     * songs to it straight away.
     */
    private void showCreatePlayListDialog() {
        new InputDialog(getActivity()).setListener(new BaseDialog.ResultListener() {
            @Override
            public void onResult(Object result) {
                // Falls back to the application instance when getAppContext yields null, so the
                // toasts below still have a context.
                Context context = getAppContext();
                if (context == null) {
                    context = LiteMusicApplication.getInstance();
                }
                String newPlayListName = String.valueOf(result);
                // Names that are empty or only whitespace are rejected with a toast, and no row is
                // created.
                if (TextUtils.isEmpty(newPlayListName) || TextUtils.isEmpty(newPlayListName.trim())) {
                    Toast.makeText(context, R.string.play_list_name_null_lite, Toast.LENGTH_SHORT).show();
                } else {
                    // Uniqueness is checked against custom and favorite lists only, so a YOUTUBE
                    // list with the same name does not block creation.
                    PlayList playList = DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                            .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                    PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                            .where(PlayListDao.Properties.PlayListName.eq(newPlayListName))
                            .unique();
                    if (playList != null) {
                        Toast.makeText(context, context.getString(R.string.play_list_already_existed_lite, newPlayListName), Toast.LENGTH_SHORT).show();
                    } else {
                        // The new list starts with an empty picture path, which lets the first
                        // added song with a cover supply one in addToPlayList.
                        playList = new PlayList(null, newPlayListName, System.currentTimeMillis(), "", PlayList.PlayListType.CUSTOM, 0L, 0L);
                        Long playListId = DaoManager.getInstance().getSession().getPlayListDao().insert(playList);
                        // The key returned by insert is set on the entity, because addToPlayList
                        // and its duplicate check read getPlayListId.
                        playList.setPlayListId(playListId);
                        playListAdapter.addPlayList(playList);
                        playListAdapter.notifyDataSetChanged();
                        // Creating a list immediately adds the pending songs to it, which also
                        // closes this screen.
                        addToPlayList(playList);
                    }
                }
            }
        }).setCancelable(true).showIfAllowed(getActivity());
    }

}
