/*
 * Lets the user mark songs from one playlist, or from the local music list, and then delete them
 * or add them to another playlist. loadSelectableMusic reads the id from the arguments and queries
 * the playlist and its songs on an IO thread. It fills selectedItems and passes them to the
 * PlayListHeaderAdapter on the main thread. Each song's selection lives in its own isSelected
 * flag, which row taps and the select-all toggle flip while keeping the title count and the
 * checkbox in step. deleteSelectedMusic and addSelectedToPlayList collect the flagged songs and
 * leave this screen once they act.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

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
import free.music.lite.offline.music.musicstore.adapter.PlayListHeaderAdapter;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class LiteMusicListManagerActivity extends LiteBaseSelectedMusicActivity<Music> implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Puts the id into the arguments under "playListId", where loadSelectableMusic reads it back;
     * a missing key reads as 0.
     */
    public static LiteMusicListManagerActivity newInstance(long playListId) {
        LiteMusicListManagerActivity managerFragment = new LiteMusicListManagerActivity();

        Bundle bundle = new Bundle();
        bundle.putLong("playListId", playListId);
        managerFragment.setArguments(bundle);

        return managerFragment;
    }

    private boolean isLocalList;
    private PlayListHeaderAdapter adapter;
    private PlayList playList;

    @Override
    protected void loadSelectableMusic() {
        Bundle args = getArguments();
        // Without arguments there is no list to load, so the screen closes itself.
        if (args == null) {
            pop();
            return;
        }

        final long playListId = args.getLong("playListId", 0);
        // an id of -1 stands for the list of local music
        isLocalList = (playListId == -1L);
        // Cleared first so a repeated load replaces the earlier songs instead of appending a
        // second copy of them.
        selectedItems.clear();
        final PlayListDao playListDao = DaoManager.getInstance().getSession().getPlayListDao();
        // rx().unique() emits the single playlist whose id matches, and the rest of the chain runs
        // on the IO scheduler set below.
        playListDao.queryBuilder().where(PlayListDao.Properties.PlayListId.eq(playListId)).rx()
                .unique()
                .map(new Func1<PlayList, PlayList>() {
                    @Override
                    public PlayList call(PlayList playList) {
                        // Keeps the playlist in the field, because deleteSelectedMusic later
                        // checks its type and passes it to MusicUtils.removeMusicsFromPlayList.
                        LiteMusicListManagerActivity.this.playList = playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListId.eq(playListId))
                                .unique();
                        return playList;
                    }
                })
                .flatMap(new Func1<PlayList, Observable<List<Music>>>() {
                    @Override
                    public Observable<List<Music>> call(PlayList playList) {
                        // Local and recently added lists are loaded through MusicUtils by their
                        // fixed ids; any other playlist supplies its own songs directly.
                        if (isLocalList) {
                            return MusicUtils.loadMusicsByPlayListId(IPlayList.LOCAL_PLAY_LIST_ID);
                        } else if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                            return MusicUtils.loadMusicsByPlayListId(IPlayList.RECENT_PLAY_LIST_ID);
                        }
                        return Observable.<List<Music>>just(playList.getMusics());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> list) {
                        super.onNext(list);
                        // Songs are appended here, but the adapter is only handed the list in
                        // onCompleted.
                        selectedItems.addAll(list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // On an empty result the adapter is left as it was. This callback relies
                        // on initAdapter having already created adapter.
                        if (selectedItems.size() > 0) {
                            adapter.setItems(selectedItems);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors fall through to onCompleted, so any songs collected before the
                        // failure are still shown.
                        onCompleted();
                    }
                });
    }

    @Override
    protected void initAdapter() {
        adapter = new PlayListHeaderAdapter();
        adapter.setOnItemClickListener(this);
        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getAppContext(), LinearLayoutManager.VERTICAL, false));
        binding.addMusicList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.addMusicList.setAdapter(adapter);

        binding.selectAllLayout.setOnClickListener(this);
        binding.deleteSelectedButton.setOnClickListener(this);
        binding.addPlaylistButton.setOnClickListener(this);
        binding.addPlaylistParent.setVisibility(View.VISIBLE);
        // The title counts the selected songs and starts at 0.
        setTitle(getString(R.string.play_list_song_selected_lite, 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                // The checkbox state is read before toggling. With 5 songs and the box unchecked,
                // all 5 become selected, the title shows 5 and the box is checked; a second click
                // clears all and shows 0.
                boolean isSelected = binding.selectAllCheckBox.isChecked();
                List<Music> musicList = adapter.getItems();
                // With no songs the checkbox is not touched, so it cannot show a state with
                // nothing behind it.
                if (musicList != null && musicList.size() > 0) {
                    for (Music music : musicList) {
                        music.isSelected = !isSelected;
                    }
                    adapter.notifyDataSetChanged();
                    setTitle(getString(R.string.play_list_song_selected_lite, isSelected ? 0 : musicList.size()));
                    binding.selectAllCheckBox.setChecked(!isSelected);
                }
                break;
            case R.id.delete_selected:
                // Nothing is deleted unless the user presses the positive button.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(R.string.play_music_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteSelectedMusic();
                            }
                        }).show();
                break;
            case R.id.add_playlist_btn:
                addSelectedToPlayList();
                break;
            default:
                break;
        }
    }

    private void deleteSelectedMusic() {
        List<Music> deleteList = new ArrayList<>();
        List<Music> musicList = adapter.getItems();
        if (musicList != null && musicList.size() > 0) {
            for (Music music : musicList) {
                if (music.isSelected) {
                    deleteList.add(music);
                }
            }
        }
        // With nothing marked, the method returns early and the screen stays open.
        if (deleteList.size() <= 0) {
            return;
        }
        // For the recently added list and the local list, each song is removed from the database
        // and then its file is deleted on an IO thread. The "DELETE_MUSIC_EVENT" name is one that
        // the detail screen's onEvent reloads its list on.
        if ((playList != null ? playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD : false) || isLocalList) {
            Observable.from(deleteList)
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music music) {
                            MusicUtils.deleteMusic(music);
                            return music;
                        }
                    })
                    .map(new Func1<Music, Boolean>() {
                        @Override
                        public Boolean call(Music music) {
                            return MusicUtils.deleteMusicFile(getAppContext(), music);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NamedEvent("DELETE_MUSIC_EVENT"));
        } else {
            // For every other playlist the songs are only taken out of that playlist, and their
            // files are kept.
            MusicUtils.removeMusicsFromPlayList(playList, deleteList, getAppContext());
        }
        // The screen closes right away, without waiting for the background deletion to finish.
        pop();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the tapped row and then recounts across all items. For example, with 3 of 4
        // marked, tapping the fourth gives a count of 4, which equals the item count and checks
        // select-all.
        adapter.getItem(position).isSelected = !adapter.getItem(position).isSelected;
        adapter.notifyItemChanged(position);
        int count = 0;
        for (Music music : adapter.getItems()) {
            if (music.isSelected) {
                count++;
            }
        }
        adapter.notifyDataSetChanged();
        setTitle(getString(R.string.play_list_song_selected_lite, count));
        binding.selectAllCheckBox.setChecked((count == adapter.getItemCount()));
    }

    private void addSelectedToPlayList() {
        ArrayList<Music> addList = new ArrayList<>();
        List<Music> musicList = adapter.getItems();
        if (musicList != null && musicList.size() > 0) {
            for (Music music : musicList) {
                if (music.isSelected) {
                    addList.add(music);
                }
            }
        }
        if (addList.size() > 0) {
            // startWithPop replaces this screen with the playlist picker and hands it the marked
            // songs.
            startWithPop(LitePlayListSelectFragment.newInstance(addList));
        }
    }
}
