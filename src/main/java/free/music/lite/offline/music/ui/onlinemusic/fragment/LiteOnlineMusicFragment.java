/*
 * Shows the online home page as a vertical list of OnlineTypeData sections, and drives both its
 * loading and its playback from list callbacks. Loading goes through an OnlineVideosView listener
 * registered with onValue. loadData asks the listener to execute (after 2 seconds when offline)
 * and separately shows the loading view after 20 ms. showTypeList then fills the adapter and hides
 * both views, while loadVideos shows the error view. The adapter's image callbacks act as playlist
 * play controls, and the music callbacks start, queue, like or file single tracks. EventBus events
 * and playback callbacks refresh the adapter's playing state, and vertical scrolling is reported
 * to a ToggleCallback.
 */
package free.music.lite.offline.music.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import free.music.lite.offline.music.binding.OnlineListBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.event.EnabledHolder;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListRepository;
import free.music.lite.offline.music.ui.onlinemusic.presenter.PlayListPresenter;
import free.music.lite.offline.music.ui.onlinemusic.base.BaseVideosViewFragment;
import free.music.lite.offline.music.ui.onlinemusic.base.OnlineVideosContract;
import free.music.lite.offline.music.ui.onlinemusic.base.VideoContract;
import free.music.lite.offline.music.ui.onlinemusic.adapter.OnlineSectionAdapter;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.mainpage.callback.ToggleCallback;
import free.music.lite.offline.music.ui.search.interactor.YouTubePlayListInteractor;
import free.music.lite.offline.music.ui.search.interactor.CustomVideoInteractor;
import free.music.offline.music.player.downloader.R;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class LiteOnlineMusicFragment extends BaseVideosViewFragment<OnlineListBinding>
		implements BaseRecyclerAdapter.PlayListImageListener,
		OnlineVideosContract.OnlineVideosPresenter {

	private OnlineSectionAdapter adapter;

	private OnlineVideosContract.OnlineVideosView playListListener;
	/**
	 * Built once with this fragment as its presenter interface; onMusicLoaded takes its search
	 * interactor for playback.
	 */
	private VideoContract.VideoPresenter presenter;

	/**
	 * Set by an enabled EnabledHolder event and consumed by the next setUserVisibleHint call,
	 * which then redraws the list once.
	 */
	private boolean needRefresh;

	/**
	 * Guards unbindService in onDestroyView, and is cleared there so the unbind runs only once per
	 * binding.
	 */
	private boolean serviceBound;


	/**
	 * loadData replaces each of these only when it is null or its isUnsubscribed() returns true.
	 */
	private Subscription loadSubscription;
	/**
	 * showTypeList and loadVideos unsubscribe it, so a result that arrives within its 20 ms delay
	 * keeps the loading view from appearing at all.
	 */
	private Subscription reloadSubscription;

	private PlayListRepository dataSource;

	/**
	 * Receives onToggle calls from mScrollListener; while null, scrolling is not reported.
	 */
	private ToggleCallback mainPageListener;

	public static LiteOnlineMusicFragment newInstance() {
		LiteOnlineMusicFragment fragment = new LiteOnlineMusicFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initErrorView();

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		binding.onlineList.setLayoutManager(layoutManager);
        if (mScrollListener != null) {
			binding.onlineList.addOnScrollListener(mScrollListener);
        }
		adapter = new OnlineSectionAdapter();
		adapter.setImageListener(this);
		// dataSource and presenter are fields that survive view recreation, so they are built only
		// the first time a view is created.
		if (dataSource == null) {
			dataSource = new PlayListRepository(getAppContext());
		}
		if (presenter == null) {
			presenter = new PlayListPresenter(this, dataSource, false);
		}
		binding.onlineList.setAdapter(adapter);
        // Nothing loads unless onValue was called before the view was created.
        loadData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_lite_online_music;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visibility change after an enabled EnabledHolder event redraws; later
		// calls return early until the flag is set again.
		if (!needRefresh) {
			return;
		}
		needRefresh = false;
		if (!isDetached()) {
			// Posted to the root view's queue, so the redraw runs after the current work on the
			// main thread.
			binding.getRoot().post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment itself is the connection handed to unbindService.
		if (getActivity() != null && serviceBound) {
			getActivity().unbindService(this);
			serviceBound = false;
		}
        if (mScrollListener != null) {
			binding.onlineList.removeOnScrollListener(mScrollListener);
        }
		// Cancelling both chains stops their delayed callbacks from touching binding views after
		// the view is destroyed.
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
		if (reloadSubscription != null) {
			reloadSubscription.unsubscribe();
		}

	}

	@Subscribe
	public void onEventLiteMethod(EnabledHolder holder) {
		// An enabled event is deferred until the page becomes visible; a disabled or null event
		// redraws the list right away.
		if (holder != null && holder.getEnabled()) {
            needRefresh = true;
		} else {
			if (!isDetached()) {
				binding.getRoot().post(new Runnable() {
					@Override
					public void run() {
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}

	@Subscribe
	public void onEventLiteMethod(MusicHolder holder) {
		refreshSection();
	}

	/**
	 * Redraws only the section at index 1, and only when there are at least two sections; a list
	 * with a single section is left unchanged.
	 */
	private void refreshSection() {
		if (adapter == null) {
			return;
		}
		List<OnlineMusicBean.OnlineTypeData> items = adapter.getItems();
		if (items == null || items.size() <= 1) {
			return;
		}
		adapter.notifyItemChanged(1);
	}

	@Override
	public void showTypeList(List<OnlineMusicBean.OnlineTypeData> listData) {
		// Cancelling the pending loading-view chain keeps it from covering the list once data is
		// shown.
		adapter.setItems(listData);
		adapter.notifyDataSetChanged();
        binding.emptyView.errorLayout.setVisibility(View.GONE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
		}
	}


	@Override
	public void onValue(OnlineVideosContract.OnlineVideosView listener) {
		playListListener = listener;
	}


	@Override
	public void loadVideos(String playListId) {
        // The error view shown here has a reload button that calls loadData again.
        if (reloadSubscription != null) {
            reloadSubscription.unsubscribe();
		}
        binding.emptyView.errorLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onItemEvent(View view, int position) {

	}

	@Override
	protected void onPlayServiceReady() {
		if (adapter != null) {
			if (playService != null) {
				adapter.setEnabled(playService.isPlaying());
				adapter.refreshPlayingState();
			}
		}
	}

	@Override
	public void onMusicLoaded(int position, List<Music> result) {
		// An empty result does nothing. Otherwise IntentHolder is posted at once and playback
		// starts 300 ms later. The service and the presenter are checked again inside the delayed
		// task, because either may be null by then.
		if (result.size() != 0) {
			binding.getRoot().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (playService != null && presenter != null) {
						playService.play(presenter.getSearchInteractor(), result, position);
					}
				}
			}, 300);

			if (getActivity() != null) {
				EventBus.getInstance().post(new IntentHolder());
			}
		}
	}

	@Override
	public void onMusicClicked(Music music, int type) {
		switch (type) {
            case 0://开始播放
                // A playable track posts IntentHolder and starts after 300 ms; a track that is not
                // playable opens its watch page in a browser instead.
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    if (getActivity() != null) {
						EventBus.getInstance().post(new IntentHolder());
					}
					binding.getRoot().postDelayed(new Runnable() {
						@Override
						public void run() {
                            if (playService != null) {
                                playService.playMusic(music);
							}
						}
					}, 300);
				} else {
					NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
				}
				break;
            case 1://下一首播放
				if (playService != null) {
					playService.playNext(music);
				}
				break;
            case 4://红心
				LikeManager.getInstance().startDownload(getActivity(), music);
				break;
            case 3: {//添加到歌单
				// The playlist picker is started from the parent fragment, and only when that
				// parent is a SupportFragment; otherwise nothing happens.
				Fragment fragment = getParentFragment();
				if (fragment instanceof SupportFragment) {
					SupportFragment supportFragment = (SupportFragment) fragment;
					supportFragment.start(LitePlayListSelectFragment.newInstance(music));
				}
				break;
			}
			// Any other type code, such as 2, is ignored.
			default:
				break;
		}

	}

	@Override
	public void loadCover(ImageView imageView, PlayListData playListData) {
		// Acts as the play button for a YouTube playlist. A matching stored id toggles playback;
		// any other playlist starts at index 0, its id is stored, and the adapter is marked by
		// whether the service is playing or preparing. Without a play service nothing changes.
		String playingListId = PrefUtils.getPlayingListId();
		if (playListData != null) {
			if (TextUtils.equals(playingListId, playListData.getPlayingListIdLiteMethod())) {
				if (playService != null) {
					playService.playPause();
				}
			} else {
				if (playService != null) {
					playService.play(new YouTubePlayListInteractor(playListData), null, 0);
					PrefUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                    setAdapterPlaying(playService.isPlaying() || playService.isPreparing());
				}
			}
		}
	}

	@Override
	public void loadBlur(ImageView imageView, PlayListData playListData) {
		// loadBlur and loadAlbumArt both serve as pause actions and do nothing while the service
		// is null.
		if (playService != null) {
			playService.pause();
		}
	}

	@Override
	public void loadPlaceholder(ImageView imageView, PlayListData playListData) {
		// Same toggle logic as loadCover, but a new playlist starts through a
		// CustomVideoInteractor.
		String playingListId = PrefUtils.getPlayingListId();
		if (playListData != null) {
			if (TextUtils.equals(playingListId, playListData.getPlayingListIdLiteMethod())) {
				if (playService != null) {
					playService.playPause();
				}
			} else {
				if (playService != null) {
					playService.play(new CustomVideoInteractor(playListData), null, 0);
					PrefUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                    setAdapterPlaying(playService.isPlaying() || playService.isPreparing());
				}
			}
		}
	}

	@Override
	public void loadAlbumArt(ImageView imageView, PlayListData playListData) {
		if (playService != null) {
			playService.pause();
		}
	}

	@Override
	public void onMusicChanged(Music music) {
		// Only the flag changes; cells show it on the next refreshPlayingState or full rebind.
		if (playService != null && adapter != null) {
			adapter.setEnabled(playService.isPlaying() || playService.isPreparing());
		}
	}

	@Override
	public void onPlayStart() {
        setAdapterPlaying(true);
	}

	@Override
	public void onPlayNext() {
        setAdapterPlaying(false);
	}

	@Override
	public void onBufferStart() {
        setAdapterPlaying(false);
	}

	/**
	 * Sets the flag read when sections bind, then asks the adapter to redraw its playing state.
	 */
	private void setAdapterPlaying(boolean enabled) {
		if (adapter != null) {
			adapter.setEnabled(enabled);
			adapter.refreshPlayingState();
		}
	}

	public void setMainPageListener(ToggleCallback mainPageListener) {
		this.mainPageListener = mainPageListener;
	}

	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (null == mainPageListener) {
				return;
			}
			// Movements of 20 pixels or less are ignored: dy = -25 reports onToggle(true), dy = 30
			// reports onToggle(false), and dy = 15 reports nothing.
			if (Math.abs(dy) > 20) {
				mainPageListener.onToggle(dy < 0);
			}
		}
	};

    /**
     * Runs only once a listener has been registered. It starts two independent chains. One calls
     * playListListener.execute on the main thread after 0 ms when connected, or 2000 ms when
     * offline. The other emits a single null after 20 ms and, on completion, hides the error view
     * and shows the loading view.
     */
    private void loadData() {
		if (playListListener != null) {
            // A new chain starts only when the previous one is null or isUnsubscribed() reports true.
            // This way repeated reload taps do not pile up requests.
            if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
				// 无网络时延迟 2 秒再加载
				loadSubscription = Observable.just("").delay(NetworkUtils.isConnected(getAppContext()) ? 0L : 2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
						.map(new Func1() {
							@Override
							public Object call(Object o) {
								return notifyListener((String) o);
							}

							public Object notifyListener(String s) {
                                // The mapped value is null and discarded; the chain exists only to
                                // run execute after the delay.
                                playListListener.execute();
								return null;
							}
						})
						.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SimpleSubscriber());
			}
            if (reloadSubscription == null || reloadSubscription.isUnsubscribed()) {
				// 20 毫秒后显示加载视图
                reloadSubscription = Observable.create(new Observable.OnSubscribe() {

					@Override
					public void call(Object subscriber) {
						emit((Subscriber) subscriber);
					}

					public void emit(Subscriber<? super Object> subscriber) {
						((Subscriber) subscriber).onNext((Object) null);
						// Completion is what shows the loading view; the single null value itself
						// is ignored by the subscriber.
						subscriber.onCompleted();
					}
				}).delay(20L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SimpleSubscriber<Object>() {
							@Override
							public void onCompleted() {
								super.onCompleted();
								binding.emptyView.errorLayout.setVisibility(View.GONE);
								binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
							}
						});
			}
		}
	}

	private void initErrorView() {
		binding.emptyView.reloadButton.setText(R.string.common_reload);
		binding.emptyView.errorText.setText(R.string.load_error_try_later_lite);
		binding.emptyView.extraView.setVisibility(View.GONE);
		binding.emptyView.errorImage.setImageResource(R.mipmap.img_network_error_lite);
		binding.emptyView.errorImage.setBackground(null);
		binding.emptyView.reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // A tap while either chain is still running skips that chain, so only the finished
                // ones restart.
                loadData();
			}
		});
		// The download tip appears only when DataManager.shouldShowDownloadTip returns true;
		// otherwise tipText keeps its layout visibility.
		if (DataManager.shouldShowDownloadTip()) {
			binding.emptyView.tipText.setText(TipSpanCache.getInstance().getTipSpan(getAppContext().getApplicationContext(), "R.drawable.icon_no_network_download"));
			binding.emptyView.tipText.setVisibility(View.VISIBLE);
		}
	}
}
