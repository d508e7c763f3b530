/*
 * Screen that lists songs from a source playlist so the user can pick some and add them to a
 * target playlist. Both ids come from the arguments built by newInstance. loadSelectableMusic
 * loads the source songs into selectedItems and the adapter. It also stores the target playlist in
 * the playList field, which addSelectedMusic needs later. Row clicks and the select-all control
 * toggle each Music's isSelected flag and keep the title count and checkbox in step. The add
 * button writes the picked songs into the target playlist, skipping songs already there, and then
 * closes the screen.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.PlayListHeaderAdapter;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LiteAddSelectedMusicActivity extends LiteBaseSelectedMusicActivity<Music>
        implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private PlayListHeaderAdapter adapter;
    private PlayList playList;

    /**
     * A selectPlayListId of -1 means the songs come from the local library rather than from a
     * stored playlist.
     */
    public static LiteAddSelectedMusicActivity newInstance(long playListId, long selectPlayListId) {
        LiteAddSelectedMusicActivity fragment = new LiteAddSelectedMusicActivity();
        Bundle args = new Bundle();
        args.putLong("playListId", playListId);
        args.putLong("selectPlayListId", selectPlayListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadSelectableMusic() {
        // With no arguments there is nothing to load, so the screen closes at once.
        Bundle arguments = getArguments();
        if (arguments == null) {
            pop();
            return;
        }
        long playListId = arguments.getLong("playListId", 0L);
        long selectPlayListId = arguments
                .getLong("selectPlayListId", -1L);
        // Matches the -1 default used when the argument is missing, so an absent source id also
        // falls back to the local library.
        boolean isLocalSource = selectPlayListId == -1L;
        // Cleared first so that a repeated load does not append the same songs a second time.
        selectedItems.clear();
        PlayListDao playListDao = DaoManager.getInstance().getSession().getPlayListDao();
        playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListId.eq(selectPlayListId))
                .rx()
                .unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        // Runs on the io thread inside the chain and stores the target playlist,
                        // looked up by playListId, in the field that addSelectedMusic reads. The
                        // source playlist passes through unchanged.
                        LiteAddSelectedMusicActivity.this.playList = playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListId.eq(playListId))
                                .unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                    @Override
                    public Observable<List<Music>> call(PlayList playList) {
                        // Checked before the source playlist is read, so the local case never
                        // dereferences the queried source playlist.
                        if (isLocalSource) {
                            return MusicUtils.loadMusicsByPlayListId(IPlayList.LOCAL_PLAY_LIST_ID);
                        }

                        if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                            return MusicUtils.loadMusicsByPlayListId(IPlayList.RECENT_PLAY_LIST_ID);
                        }
                        // 整个列表作为单个元素发出
                        return Observable.<List<Music>>just(playList.getMusics());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {

                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        selectedItems.addAll(musics);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // An empty result leaves the adapter untouched instead of pushing an empty
                        // list.
                        if (selectedItems.size() > 0) {
                            adapter.setItems(selectedItems);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors fall through to onCompleted, so any songs collected before the
                        // failure are still shown.
                        super.onError(e);
                        onCompleted();
                    }
                });
    }

    // 初始化RecyclerView，设置分隔线和adapter
    @Override
    public void initAdapter() {
        adapter = new PlayListHeaderAdapter();
        adapter.setOnItemClickListener(this);
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager
                .VERTICAL, false));
        binding.addMusicList.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        binding.addMusicList.setAdapter(adapter);
        // 初始化下方“全选”布局
        binding.selectAllLayout.setOnClickListener(this);
        // The title counts selected songs and starts at 0, because nothing is selected yet.
        setTitle(getString(R.string.play_list_song_selected_lite, 0));

        // 初始化底部删除布局
        binding.deleteSelectedButton.setOnClickListener(this);

        // 底部按钮在此页面用作“添加”
        binding.deleteSelectedButton.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.ic_add_to_play_list_wrapper_lite, 0, 0);
        binding.deleteSelectedButton.setText(R.string.common_add_lite);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all: {
                // isChecked is the state before this click, and every item is set to its opposite.
                // With 5 items and the box unchecked, all 5 become selected, the title shows 5 and
                // the box becomes checked. Clicking again clears all and the title shows 0.
                boolean isChecked = binding.selectAllCheckBox.isChecked();
                List<Music> items = adapter.getItems();
                // With no items the checkbox is left unchanged.
                if (items == null || items.size() <= 0) {
                    break;
                }

                for (Music music : items) {
                    music.isSelected = !isChecked;
                }
                adapter.notifyDataSetChanged();
                setTitle(getString(R.string.play_list_song_selected_lite, isChecked ? 0 : items
                        .size()));
                binding.selectAllCheckBox.setChecked(!isChecked);
                break;
            }
            case R.id.delete_selected: {
                addSelectedMusic();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips just the tapped song, then recounts over all items. The box is checked only when
        // every item is selected: for example, 3 of 3 checks it and 2 of 3 clears it.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);

        int selectCount = 0;
        for (Music song : adapter.getItems()) {
            if (song.isSelected) {
                selectCount++;
            }
        }
        adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_song_selected_lite, selectCount));
        binding.selectAllCheckBox.setChecked(selectCount == adapter.getItemCount());
    }

    private void addSelectedMusic() {
        // Gathers only the songs flagged as selected. When nothing is selected the list stays
        // empty and the chain below emits nothing.
        List<Music> musics = new ArrayList<>();
        List<Music> allMusic = adapter.getItems();
        if (allMusic != null && allMusic.size() > 0) {
            for (Music music : allMusic) {
                if (music.isSelected) {
                    musics.add(music);
                }
            }
        }
        PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getSession()
                .getPlayMusicTableDao();
        // No scheduler is applied, so the database queries and inserts in this chain run
        // synchronously on the calling thread and finish before pop() is reached.
        Observable.from(musics)
                .onBackpressureBuffer()
                .filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // Keeps a song only if the target playlist has no existing row for the
                        // same playlist id and music id, so songs are not added twice.
                        List<PlayMusicTable> playMusicTableList = playMusicTableDao
                                .queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(
                                        playList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music
                                                .getMusicId()))
                                .list();
                        return playMusicTableList == null || playMusicTableList.size() <= 0;
                    }
                })
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        // Only custom or YouTube playlists without a cover picture take one from
                        // an added song. Once the first song with a non-empty cover path is saved,
                        // getPicPath is no longer empty, so later songs are skipped. refresh
                        // reloads the playlist from the database before the new path is written
                        // back.
                        if ((playList.getPlayListType() == PlayList.PlayListType.CUSTOM
                                || playList.getPlayListType() == PlayList.PlayListType.YOUTUBE)
                                && TextUtils.isEmpty(playList.getPicPath())) {
                            String musicCoverPath = MusicUtils.getMusicCoverPath(_mActivity, music);
                            if (!TextUtils.isEmpty(musicCoverPath)) {
                                playList.refresh();
                                playList.setPicPath(musicCoverPath);
                                playList.update();
                            }
                        }
                        return music;
                    }
                })
                .flatMap(new Func1<Music, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(Music music) {
                        // Builds one new PlayMusicTable row for the target playlist and this music
                        // id, stamped with the current time.
                        return Observable.just(new PlayMusicTable(null, playList.getPlayListId()
                                , 0L, System.currentTimeMillis(), music.getMusicId(), 0L, 0L));
                    }
                })
                .buffer(100)
                .map(new Func1<List<PlayMusicTable>, Void>() {
                    @Override
                    public Void call(List<PlayMusicTable> list) {
                        if (list != null && list.size() > 0) {
                            DaoManager.getInstance().getSession().getPlayMusicTableDao()
                                    .insertInTx(list);
                        }
                        return (Void) null;

                    }
                })
                .subscribe(new NamedEvent<Void>("ADD_MUSIC_EVENT") {
                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The toast depends on how many songs were selected, not how many were
                        // inserted. It still shows when every selected song was already in the
                        // playlist.
                        if (musics.size() > 0) {
                            Toast.makeText(_mActivity, R.string.add_songs_success_lite, Toast
                                    .LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        pop();
    }
}
