/*
 * Lists the artists that have at least one local MP3 or downloaded track and marks the artist of
 * the track the player service is handling. onViewCreated builds the adapter, the binding setup
 * and the DAO session, and then does the first load; the other methods rely on that state. The
 * player callbacks push the adapter's enabled flag and selected artist id. A NamedEvent reloads
 * the list right away if the page is visible; otherwise it sets pendingRefresh, and onStart or
 * setUserVisibleHint picks that up later. The item event opens a bottom menu whose delete option
 * removes every track and then the artist row.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.ArtistDao;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.binding.FragmentLiteArtistBinding;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.activity.LiteArtistEditActivity;
import free.music.lite.offline.music.musicstore.adapter.ArtistAdapter;
import free.music.lite.offline.music.ui.settings.fragment.LiteLocalFragment;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiteArtistFragment extends BasePlayerFragment<FragmentLiteArtistBinding> implements BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Created in onViewCreated and read by the player callbacks, the menu actions and the loaders
     * without a null check.
     */
    private ArtistAdapter adapter;
    /**
     * Used only by deleteArtist; loadArtists asks DaoManager for the session again on each load.
     */
    private DaoSession daoSession;

    /**
     * Set only by onEvent while the page is not visible, and cleared at the start of every
     * loadArtists call.
     */
    private boolean pendingRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lite_artist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ArtistAdapter();
        adapter.setImageListener(this);
        adapter.setOnItemClickListener(this);

        // Pads the empty container by 32dp on the left and right and 20dp at the bottom, with no
        // top padding.
        binding.emptyLayout.emptyContainer.setPadding(ScreenUtils.dpToPx(32.0F), 0, ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(20.0F));

        binding.emptyLayout.emptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's action opens the local music screen through the parent
                // fragment, as openLocalMusic shows.
                openLocalMusic();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));
        binding.recyclerView.setAdapter(adapter);

        // Kept for deleteArtist, so deletes go through the session fetched when the view was
        // created.
        daoSession = DaoManager.getInstance().getSession();

        // The first load also clears any pendingRefresh set before the view existed.
        loadArtists();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on start only when an event arrived while the page was hidden.
        if (pendingRefresh) {
            loadArtists();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Catches a deferred refresh when the pager makes this page visible, without waiting for
        // onStart.
        if (isVisibleToUser && pendingRefresh) {
            loadArtists();
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Syncs the marked artist with whatever the service holds once it connects; a null current
        // track is ignored by onMusicChanged.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // Without a service or a current track, the adapter keeps its previous enabled flag and
        // selection.
        if (playService == null || music == null) {
            return;
        }

        // Rows count as enabled only while the service is playing or preparing, and the selection
        // is the current track's artist id, so the row with that id is the one marked.
        adapter.setEnabled(playService.isPlaying() || playService.isPreparing());
        adapter.setSelectedId(music.getArtistId());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayNext() {
        if (playService != null) {
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onBufferStart() {
        if (playService != null) {
            adapter.setEnabled(playService.isPlaying() || playService.isPreparing());
            // While buffering, the selected id becomes Long.MIN_VALUE instead of the current
            // track's artist id, and the enabled flag is recomputed the same way.
            adapter.setSelectedId(Long.MIN_VALUE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemEvent(View view, final int position) {
        // A position with no item ends here, with no menu shown.
        final Artist artist = (Artist) adapter.getItem(position);
        if (artist == null) return;
        BottomMenuDialog bottomMenu = new BottomMenuDialog();
        // Each RangeTask pairs a label and an icon with the action it runs; the five tasks go to
        // showMenu in this order.
        ArrayList<RangeTask> range = new ArrayList<>();
        range.add(new RangeTask(R.string.common_play_lite, R.mipmap.ic_dialog_play_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    // Plays the artist's whole music list. The filter in loadArtists only decides
                    // which artists appear; it does not trim this list, so tracks that are neither
                    // local nor downloaded are included.
                    playService.playAll(artist.getMusicList());
                }
            }
        });
        range.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    playService.playNext((Collection) artist.getMusicList());
                }
            }
        });
        range.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                // Opens the playlist picker only when the parent is a SupportFragment; with any
                // other parent the option does nothing.
                final Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof SupportFragment)
                    ((SupportFragment) parentFragment).start(LitePlayListSelectFragment.newInstance((ArrayList) artist.getMusicList()));
            }
        });
        range.add(new RangeTask(R.string.common_edit_lite, R.mipmap.ic_dialog_edit_lite) {
            @Override
            public void run() {
                // The edit screen is started through the parent SupportFragment, like the playlist
                // picker.
                final Fragment parentFragment = getParentFragment();

                if (parentFragment instanceof SupportFragment)
                    ((SupportFragment) parentFragment).start(LiteArtistEditActivity.newInstance(artist));
            }
        });
        range.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // The confirmation dialog is skipped entirely if the hosting activity is no longer
                // alive.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.play_music_delete_title_lite)
                        .setMessage(R.string.play_music_delete_content_lite)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; cancel just dismisses, and the artist
                        // and its tracks stay.
                        deleteArtist(artist);
                    }
                }).show();
            }
        });
        // The menu title is formatted with the artist's name.
        bottomMenu.showMenu(getString(R.string.bottom_sheet_artist_title_lite, artist.getArtist()), range, getFragmentManager());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the item at the clicked position straight to the artist detail screen.
        NavigationUtils.openArtistDetail(getActivity(), (Artist) adapter.getItem(position));
    }

    @Subscribe
    public void onEvent(NamedEvent event) {
        // A visible page reloads at once; a hidden one only records that a reload is owed.
        if (getUserVisibleHint()) {
            loadArtists();
        } else {
            pendingRefresh = true;
        }
    }

    private void loadArtists() {
        // Clearing the flag before the query starts means an event that arrives during the load
        // sets it again and causes one more reload.
        pendingRefresh = false;
        binding.progressBar.setVisibility(View.VISIBLE);
        // Fetches every artist row; subscribeOn(io) keeps the query and the filter off the main
        // thread, and observeOn brings the result back to it.
        DaoManager.getInstance().getSession().getArtistDao().queryBuilder().rx().list().flatMap(
                new Func1<List<Artist>, Observable<List<Artist>>>() {
                    @Override
                    public Observable<List<Artist>> call(List<Artist> artists) {
                        // Keep only artists with at least one local or downloaded track
                        List<Artist> results = new ArrayList<>();
                        // Keeps an artist at its first qualifying track, so no artist is added
                        // twice. Example: tracks [online not downloaded, LOCAL_MP3] keep the
                        // artist at index 1; a null list, or only undownloaded online tracks,
                        // drops it.
                        for (Artist artist : artists) {
                            List<Music> musicList = artist.getMusicList();
                            if (musicList != null) {
                                for (int i = 0; i < musicList.size(); i++) {
                                    Music music = musicList.get(i);
                                    if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || music.isDownloaded()) {
                                        results.add(artist);
                                        break;
                                    }
                                }
                            }
                        }
                        // The filtered list is emitted as a single item, so onNext runs once per
                        // load.
                        return Observable.<List<Artist>>just(results);
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Artist>>() {
                    @Override
                    public void onNext(List<Artist> artists) {
                        super.onNext(artists);
                        // A non-empty result hides the empty view and replaces the adapter's
                        // items.
                        if (artists != null && artists.size() > 0) {
                            binding.emptyLayout.emptyContainer.setVisibility(View.GONE);
                            adapter.setItems(artists);
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.emptyLayout.emptyContainer.setVisibility(View.VISIBLE);

                            // On an empty result the list returned by getItems is cleared, and the
                            // adapter is notified only if that list had entries.
                            List cachedData = adapter.getItems();
                            if (cachedData != null && cachedData.size() > 0) {
                                cachedData.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs this subscriber's onCompleted override, so a failed load also hides the
                        // progress bar; no other error is shown.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Hides the spinner on success, and also on error through the call in
                        // onError.
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void deleteArtist(Artist artist) {
        // A null artist makes this a no-op.
        if (artist == null) return;
        final ArtistDao artistDao = daoSession.getArtistDao();
        // Every track is removed from the play queue, deleted through MusicUtils, and has its file
        // deleted. The artist row and its adapter entry are removed only in the onCompleted override below.
        Observable.from(artist.getMusicList()).onBackpressureBuffer().map(
                new Func1<Music, Music>() {
                    @Override
                    public Music call(Music m) {
                        // Without a service the queue is left as is, but the track is still
                        // deleted through MusicUtils.
                        if (playService != null) {
                            playService.removeFromQueue(m);
                        }
                        MusicUtils.deleteMusic(m);
                        return m;
                    }
                }
        ).map(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music s) {
                // Each track yields a Boolean from deleteMusicFile; this subscriber overrides only
                // onCompleted, so the Booleans are not inspected here.
                return MusicUtils.deleteMusicFile(getAppContext(), s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<Boolean>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs on the main thread after every track has passed both steps. If any step
                // throws, onCompleted is not called, so the artist row and its list entry stay.
                artistDao.delete(artist);
                adapter.removeArtist(artist);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void openLocalMusic() {
        Fragment parentFragment = getParentFragment();

        // Any parent other than a SupportFragment means nothing is opened.
        if (parentFragment instanceof SupportFragment) {
            ((SupportFragment) parentFragment).start(new LiteLocalFragment());
        }
    }
}
