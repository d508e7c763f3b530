/*
 * Binds one PlayListData row. It shows the title and a placeholder cover at once, then loads the
 * playlist's videos asynchronously and shows the first video's cover and up to three track titles.
 * One YouTubePlayListInteractor is created per holder and pointed at each new playlist. The loaded
 * videos are kept so that payload rebinds can refresh the play button through bindVideoList
 * without loading again.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.view.View;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.binding.OnlinePlayListItemBinding;
import free.music.lite.offline.music.subscriber.CodeEventRelay;
import free.music.lite.offline.music.net.model.YouTubeVideo;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.offline.music.player.downloader.R;

import java.util.List;
import rx.Subscription;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayListDataHolder extends OnlineHolderBase<PlayListData, OnlinePlayListItemBinding> {
    /**
     * Stays null until the current playlist's load delivers a non-empty list, and is reset on
     * every full bind.
     */
    private List<YouTubeVideo> videos;
    private YouTubePlayListInteractor playListLoader;
    /**
     * Unsubscribed on the next full bind, so a late result for a previous playlist cannot write
     * into this recycled row.
     */
    private Subscription loadSubscription;

    public PlayListDataHolder(OnlinePlayListItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(PlayListData playListData, List<Object> payloads) {
        super.bindData(playListData,payloads);
        if(payloads.isEmpty()){
            setData(playListData);
        }else{
            // A payload rebind before any full bind has nothing to refresh.
            if(playListLoader == null){
                return;
            }
            if (playListLoader != null && data != null) {
                // videos may still be null here while loading, and then bindVideoList hides the
                // button.
                bindVideoList(playListLoader, videos, data.getPlayingListIdLiteMethod(), binding.playButton);
            }
        }
    }

    @Override
    public void setData(final PlayListData playList) {
        super.setData(playList);
        binding.title.setText(playList.getTitle());
        videos = null;
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // Clears the tracks and cancels the pending Glide request, so a recycled row shows none of
        // the previous playlist's content while loading.
        binding.track1.setText("");
        binding.track2.setText("");
        binding.track3.setText("");
        GlideApp.with(binding.getRoot()).clear(binding.cover);
        binding.cover.setImageResource(R.mipmap.img_secound_default_img_lite);
        if (playListLoader == null) {
            playListLoader = new YouTubePlayListInteractor(playList);
        } else {
            playListLoader.setData(playList);
        }
        binding.playButton.setVisibility(MusicUtils.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
        // Loading runs on a new thread and results arrive on the main thread; in RxJava 1 the
        // place of subscribeOn in the chain does not change this.
        loadSubscription = playListLoader.loadItems().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new CodeEventRelay<List<YouTubeVideo>>() {

            @Override
            public void onNext(List<YouTubeVideo> youTubeVideo) {
                super.onNext(youTubeVideo);
                // A null or empty result leaves the placeholder cover and the blank tracks in
                // place.
                if (youTubeVideo != null && youTubeVideo.size() > 0) {
                    videos = youTubeVideo;
                    bindVideoList(playListLoader, videos, playList.getPlayingListIdLiteMethod(), binding.playButton);

                    // Only the first three tracks are shown; the first one also supplies the cover
                    for (int i = 0; i < youTubeVideo.size(); i++) {
                        // Example: with five videos, the tracks read "1." plus the first title,
                        // "2." plus the second and "3." plus the third; later indices match no
                        // case.
                        switch (i) {
                            case 0:
                                YouTubeVideo video1 = youTubeVideo.get(i);
                                // Only the first video supplies the cover, which cross-fades in
                                // over 1200 ms.
                                GlideApp.with(binding.getRoot())
                                        .load(video1.getCoverPath())
                                        .apply(new RequestOptions()
                                                .placeholder(R.mipmap.img_secound_default_img_lite))
                                        .transition(new DrawableTransitionOptions().crossFade(1200))
                                                .into(binding.cover);
                                binding.track1.setText((i + 1) + "." + video1.getShowTitle());
                                break;
                            case 1:
                                YouTubeVideo video2 = youTubeVideo.get(i);
                                binding.track2.setText((i + 1) + "." + video2.getShowTitle());
                                break;
                            case 2:
                                YouTubeVideo video3 = youTubeVideo.get(i);
                                binding.track3.setText((i + 1) + "." + video3.getShowTitle());
                                break;
                        }

                    }
                }
            }
        });
    }

}
