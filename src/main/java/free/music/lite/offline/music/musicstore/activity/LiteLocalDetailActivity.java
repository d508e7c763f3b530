/*
 * Lists the tracks of an artist passed in the arguments under "PLAY_LIST_DATA". initData reads the
 * artist and gets its track loader. loadMusicList subscribes to that loader to fill the adapter,
 * the count and the empty state. bindHeader loads the artist cover twice, once blurred for the
 * background and once plain. The per-track menu holds four tasks. Delete removes the row first,
 * then deletes the record and the file on the io thread, and afterwards drops the track from the
 * queue and posts a MusicHolder.
 */
package free.music.lite.offline.music.musicstore.activity;

import android.os.Bundle;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.musicstore.adapter.BaseMusicAdapter;
import free.music.lite.offline.music.musicstore.adapter.MusicListAdapter;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.lite.offline.music.util.glide.BlurTransformation;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiteLocalDetailActivity extends LiteBaseDetailActivity {

    private Artist artist;
    private PlayListInteractor<Music> musicInteractor;

    public static LiteLocalDetailActivity newInstance(Bundle extras) {
        LiteLocalDetailActivity detailActivity = new LiteLocalDetailActivity();
        detailActivity.setArguments(extras);
        return detailActivity;
    }

    @Override
    protected void initData() {
        Bundle extras = getArguments();
        if (extras != null) {
            artist = extras.getParcelable("PLAY_LIST_DATA");
        }

        // Without an artist the screen leaves, and musicInteractor stays null.
        if (artist == null) {
            goBack();
            return;
        }
        musicInteractor = artist.getMusicLoaderLiteMethod(getAppContext());
    }

    @Override
    protected void bindHeader() {
        if (artist != null) {
            // A null cover falls back to the placeholder color resource, so both image loads
            // always have a source.
            Object coverPath = artist.getDisPlayCoverLiteMethod_2();
            // Blurred copy of the cover for the header background; the offset listener fades it as
            // the header collapses.
            GlideApp.with(this)
                    .load(coverPath == null ? R.color.black_10p_color : coverPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .transform(new BlurTransformation(getAppContext(), 50, 4))
                            .error(R.color.black_10p_color)
                            .placeholder(R.color.black_10p_color))
                    .into(binding.headerBackground);

            // Unblurred copy for the cover image in the header.
            GlideApp.with(this)
                    .load(coverPath == null ? R.color.black_10p_color : coverPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions().error(R.color.black_10p_color).placeholder(R.color.black_10p_color))
                    .into(binding.header.coverImage);

            String atitle = artist.getDisPlayNameLiteMethod();
            binding.header.titleText.setText(atitle);
            // The same name goes on the toolbar, where the base class fades it in as the header
            // collapses.
            setTitle(atitle);
        }
    }

    @Override
    protected void loadMusicList() {
        if (musicInteractor == null) {
            // Skips loading when initData found no artist.
            return;
        }
        musicInteractor.loadItems()
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        // A null result counts as zero tracks, which shows the empty view and
                        // disables the action buttons.
                        int count = musics == null ? 0 : musics.size();
                        showEmptyState(count <= 0);
                        binding.header.countText.setText(getString(R.string.play_list_count_lite, count));
                        adapter.setItems(musics);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void showMusicOptions(final Music music) {
        List<RangeTask> tasks = new ArrayList<>();
        tasks.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
            @Override
            public void run() {
                if (playService != null) {
                    // Inserts the track after the current one, only while the service is bound.
                    playService.playNext(music);
                }
            }
        });
        tasks.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                // Opens the playlist picker for this single track.
                start(LitePlayListSelectFragment.newInstance(music));
            }
        });
        tasks.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
            @Override
            public void run() {
                // Shares fixed text with a link; the track itself is not part of it.
                ShareUtils.shareText(getActivity(), getString(R.string.share_content_lite,
                        "https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
            }
        });
        tasks.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
            @Override
            public void run() {
                // The row disappears at once, before the deletions below run.
                adapter.removeMusic(music);
                Observable.just(music)
                        .map(new Func1<Music, Music>() {
                            @Override
                            public Music call(Music music) {
                                // Deletes the stored record first and then the file, both on the
                                // io scheduler.
                                MusicUtils.deleteMusic(music);
                                return music;
                            }
                        }).map(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return MusicUtils.deleteMusicFile(getAppContext(), music);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NamedEvent<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Runs for either result of the file deletion, back on the main
                                // thread.
                                super.onNext(aBoolean);
                                if (playService != null) {
                                    playService.removeFromQueue(music);
                                }
                                // Tells other bus subscribers which track was deleted.
                                EventBus.getInstance().post(new MusicHolder(music));
                            }
                        });
            }
        });
        showBottomMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()), tasks);
    }

    @Override
    protected BaseMusicAdapter createAdapter() {
        return new MusicListAdapter();
    }

    @Override
    protected String getPlayingListId() {
        // Reads the artist directly, so it must only be called after initData has found one.
        return artist.getPlayingListIdLiteMethod();
    }

    @Override
    protected long getPlayListId() {
        // There is no single playlist behind an artist, so -1 is what the manager and select
        // screens receive.
        return -1;
    }
}
