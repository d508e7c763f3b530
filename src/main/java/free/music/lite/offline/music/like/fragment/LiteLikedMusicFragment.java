/*
 * Shows the downloaded music list with play, delete and add-to-playlist actions. It also shows a
 * recommendation panel as the list's empty view, a download-queue banner and a YouTube playlist
 * import flow. Loads come from LikeRepository on the io scheduler and are applied on the main
 * thread, where they fill the adapter and header; only the latest load subscription is kept. Queue
 * callbacks from LikeManager and callbacks from the play service redraw the banner and the playing
 * row. Events that arrive while the fragment is hidden set needsRefresh, which onStart or becoming
 * visible turns into a reload.
 */
package free.music.lite.offline.music.like.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.util.FileDownloadUtils;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.binding.FragmentDownloadBinding;
import free.music.lite.offline.music.binding.LikedMusicEmptyBinding;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.MusicHolder;
import free.music.lite.offline.music.event.PlayAllEvent;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.like.listener.LikeListener;
import free.music.lite.offline.music.like.repository.LikeRepository;
import free.music.lite.offline.music.like.queue.DownloadManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.like.queue.LikeMusicRepository;
import free.music.lite.offline.music.like.activity.LiteLikeActivity;
import free.music.lite.offline.music.like.activity.LiteLikeManagerActivity;
import free.music.lite.offline.music.like.adapter.LikeMusicAdapter;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.net.onlinemodel.CustomizedSecondType;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeImportManager;
import free.music.lite.offline.music.ui.onlinemusic.youtube.YouTubeRepository;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.ShareUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

public class LiteLikedMusicFragment extends BasePlayerFragment<FragmentDownloadBinding>
				implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
				BaseQuickAdapter.OnItemClickListener, LikeListener,
				YouTubeImportManager.ImportListener {

	/**
	 * Empty view of the adapter; it holds the recommendation cards and the import frame.
	 */
	private LikedMusicEmptyBinding headerBinding;
	private LikeMusicAdapter likeAdapter;
	private LikeRepository likeRepository;
	/**
	 * Row that playAll starts from. It is set by onItemClick, is 0 until a row is tapped, and
	 * keeps the last tapped row after that.
	 */
	private int clickedPosition;
	/**
	 * Load that is currently running; each new load and onDestroy unsubscribe it.
	 */
	private Subscription loadSubscription;
	/**
	 * Set when a NamedEvent arrives while the fragment is not visible; onStart and
	 * setUserVisibleHint act on it and reload.
	 */
	private boolean needsRefresh = false;
	/**
	 * Bounce animation of the download icon; it runs only while LikeManager reports tasks.
	 */
	private ObjectAnimator animator;
	/**
	 * Recommendation targets filled by loadPlayListTypes; the new and hot types stay null when no
	 * matching service id is stored, and the pop type is always set.
	 */
	private OnlineSecondType newSongType, hotSongType, popSongType;
	/**
	 * Drives account authorization and playlist import; it is created once and kept if the view is
	 * created again.
	 */
	private YouTubeImportManager accountManager;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_lite_liked_music;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment for queue callbacks on the LikeManager singleton; onDestroy
		// removes it again.
		likeRepository = new LikeRepository();
		((DownloadManager) LikeManager.getInstance()).addStateCallback(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The adapter starts with no data; loadLikedMusic fills it later through replaceData.
		likeAdapter = new LikeMusicAdapter(R.layout.holder_playlist_detail, null);
		binding.importYoutubeHolder.getRoot().setOnClickListener(this);
		// Inflated without a parent because it becomes the adapter's empty view, shown while the
		// list has no rows.
		headerBinding = LikedMusicEmptyBinding.inflate(getLayoutInflater(), null, false);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));
		likeAdapter.bindToRecyclerView(binding.recyclerView);
		likeAdapter.setEmptyView(headerBinding.getRoot());
		likeAdapter.setOnItemClickListener(this);
		likeAdapter.setOnItemChildClickListener(this);
		// Shows a count of zero and disables play-all until the first load reports its size.
		binding.countText.setText(getString(R.string.play_all_lite, 0));
		binding.playAllIcon.setEnabled(false);
		binding.playAllIcon.setOnClickListener(this);
		binding.managerIcon.setOnClickListener(this);
		binding.downloadQueue.setOnClickListener(this);
		loadLikedMusic();
		if(accountManager == null) {
			accountManager = new YouTubeImportManager(getAppContext());
		}
		// Types must be loaded before this check, which needs both the new-song and hot-song
		// types.
		loadPlayListTypes();
		if(newSongType != null && hotSongType != null) {
			headerBinding.likeRecommend.recommendContainer.setVisibility(View.VISIBLE);
		} else {
			headerBinding.likeRecommend.recommendContainer.setVisibility(View.GONE);
		}
		headerBinding.likeRecommend.findMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		headerBinding.contentFrame.setOnClickListener(this);
		// Once an import has been recorded, the import frame is hidden and no listener is
		// registered; otherwise this fragment receives onImportFinished.
		boolean imported = PrefUtils.getBoolean("IMPORT_YOUTUBE_PLAYLIST_FLAG", false);
		if(imported) {
			headerBinding.contentFrame.setVisibility(View.INVISIBLE);
		} else {
			accountManager.setListener(this);
		}
		headerBinding.likeRecommend.closeImg.setOnClickListener(this);
		headerBinding.likeRecommend.newSongCard.setOnClickListener(this);
		headerBinding.likeRecommend.hotSongCard.setOnClickListener(this);
		headerBinding.likeRecommend.popSongCard.setOnClickListener(this);
		headerBinding.likeRecommend.findMore.setOnClickListener(this);
		// The animator must exist before updateQueueView, which starts or cancels it.
		initAnimator();
		updateQueueView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs a reload that onEvent put off while the fragment was hidden.
		if (needsRefresh) {
			loadLikedMusic();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && needsRefresh) {
			loadLikedMusic();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the singleton and drops any running load, so a late result does not
		// update this destroyed fragment's views.
		LikeManager.getInstance().removeStateCallback(this);
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String accountName;
		// Each result either continues the import or clears the importing flag so that
		// authorizeAccount can start again; for 1000 the chosen account name arrives in the intent
		// extras.
		switch (requestCode) {
			case 1000:
				if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
					accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
					if(accountName != null) {
						// Stores the chosen account on the credential and marks it authorized
						// before importing with it.
						GoogleAccountCredential credential = accountManager.getCredential();
						credential.setSelectedAccountName(accountName);
						accountManager.setAuthorized(true);
						Logger.d(YouTubeRepository.class.getSimpleName(),
										"setSelectedAccountName  " + credential.getSelectedAccountName());
						accountManager.importPlaylists(this);
					}
				} else {
					accountManager.setImporting(false);
				}
				break;
			case 1001:
				if (resultCode == Activity.RESULT_OK) {
					accountManager.importPlaylists(this);
				} else {
					accountManager.setImporting(false);
				}
				break;
			case 1002:
				if (resultCode != Activity.RESULT_OK) {
					accountManager.setImporting(false);
				} else {
					accountManager.importPlaylists(this);
				}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
					int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results go to LikedMusicPermissions together with this fragment.
		LikedMusicPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_manager:
				startInParent(LiteLikeManagerActivity.newInstance(true, 0));
				break;
			case R.id.download_queue:
				startInParent(new LiteLikingMusicFragment());
				break;
			case R.id.iv_play_all:
				LikedMusicPermissions.playAllWithPermissionCheck(this);
				break;
			case R.id.new_song_card:
				if(newSongType != null) {
					NavigationUtils.openYoutubePlayList(getActivity(), newSongType, 0);
				}
				break;
			case R.id.hot_song_card:
				if(hotSongType != null) {
					NavigationUtils.openYoutubePlayList(getActivity(), hotSongType, 0);
				}
				break;
			case R.id.pop_song_card:
				if(popSongType != null) {
					NavigationUtils.openYoutubePlayListWithUiType(getActivity(), popSongType, 0, 2);
				}
				break;
			case R.id.close_img:
				// Hides the panel only until the view is built again; nothing is stored.
				headerBinding.likeRecommend.recommendContainer.setVisibility(View.GONE);
				break;
			case R.id.find_more:
				// Brings the main activity forward on tab 0, reusing it when it is already on top.
				// Then it pops the parent if that parent is a LiteLikeActivity.
				FragmentActivity activity = getActivity();
				if(activity == null) {
					return;
				}
				Intent intent = new Intent(activity, LiteMainActivity.class);
				intent.putExtra("main_tab_key", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				Fragment parent = getParentFragment();
				if(parent !=null && parent instanceof LiteLikeActivity) {
					((LiteLikeActivity) parent).pop();
				}
				break;
			case R.id.import_youtube:
			case R.id.import_youtube_playlist:
				// runWithPermission gets GET_ACCOUNTS and a runnable that continues the import;
				// its boolean result is passed on to setBaseActivityState.
				boolean runnable = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
					@Override
					public void run() {
						LikedMusicPermissions.importPlaylistWithPermissionCheck(LiteLikedMusicFragment.this);
					}
				}, Manifest.permission.GET_ACCOUNTS);
				PermissionUtils.setBaseActivityState(getActivity(), runnable);
				break;
		}
	}

	@Override
	protected void onPlayServiceReady() {
		// Once the service is bound, highlights the row of the song it is already playing.
		refreshMusicItem(playService.getCurrentMusic());
	}

	@Override
	public void onMusicChanged(Music music) {
		refreshMusicItem(music);
	}

	@Override
	public void onPlayStart() {
		// The service may not be bound yet, so these callbacks skip the refresh until
		// onPlayServiceReady.
		if (playService != null) {
			refreshMusicItem(playService.getCurrentMusic());
		}
	}

	@Override
	public void onPlayNext() {
		if (playService != null) {
			refreshMusicItem(playService.getCurrentMusic());
		}
	}

	@Override
	public void onBufferStart() {
		// While buffering, resets the adapter's playback state and redraws every row.
		likeAdapter.setPlaybackState((long) -1, false, false);
		likeAdapter.notifyDataSetChanged();
	}

	/**
	 * Click menu in items of MusicAdapter
	 */
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
		// The song is captured now for the delete action; the add-to-playlist action reads the
		// adapter at position again when it runs.
		final Music music = (Music) adapter.getData().get(position);
		// Init dialog
		BottomMenuDialog dialog = new BottomMenuDialog();
		// Init list menu data
		ArrayList<RangeTask> list = new ArrayList<>();
		list.add(new RangeTask(R.string.add_play_list_lite,
						R.mipmap.ic_dialog_add_to_playlist_lite) {

			@Override
			public void run() {
				// Starts the playlist picker in the parent fragment; nothing happens if the parent
				// is not a SupportFragment.
				Fragment fragment = getParentFragment();
				if (fragment instanceof SupportFragment) {
					((SupportFragment) fragment).start(LitePlayListSelectFragment
									.newInstance(likeAdapter.getItem(position)));
				}
			}
		});
		list.add(new RangeTask(R.string.share, R.mipmap.ic_dialog_share_lite) {
			@Override
			public void run() {
				ShareUtils.shareText(getActivity(),
								getString(R.string.share_content_lite,
												"https://app.appsflyer.com/YOUR_APP_ID?pid=inappshare"));
			}
		});
		list.add(new RangeTask(R.string.delete, R.mipmap.ic_dialog_delete_lite) {
			@Override
			public void run() {
				// Skips the confirmation when the activity is no longer alive, since the dialog is
				// built on it.
				if (!DialogHelper.isActivityAlive(getActivity())) {
					return;
				}

				new AlertDialog.Builder(getActivity()).setTitle(R.string.play_music_delete_title_lite)
								.setMessage(R.string.play_music_delete_content_lite)
								.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										dialogInterface.dismiss();
									}
								}).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										// The song is deleted only after the user confirms.
										deleteMusic(music);
									}
								})

								.show();

			}
		});

		// Show dialog of MusicAdapter's item menu
		dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, music.getShowTitle()),
						list, getFragmentManager());
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Play from the tapped row; playAll reads this position.
		clickedPosition = position;
		LikedMusicPermissions.playAllWithPermissionCheck(this);
	}

	@Override
	public void onLikeLoading() {
	}

	@Override
	public void onLikeEmpty() {
	}

	@Override
	public void onLikeUpdated() {
		// Any queue change, addition or removal recounts the pending set and redraws the banner.
		updateQueueView();
	}

	@Override
	public void onMusicAdded(DownloadItem musicType) {
		updateQueueView();
	}

	@Override
	public void onMusicRemoved(DownloadItem musicType) {
		updateQueueView();
	}

	@Override
	public void onImportFinished() {
		// Hides the import prompt once the import finishes.
		headerBinding.contentFrame.setVisibility(View.INVISIBLE);
	}

	@Subscribe
	public void onEvent(NamedEvent event) {
		// Reloads now if visible; otherwise the reload waits until the fragment is started or
		// shown.
		if (getUserVisibleHint()) {
			loadLikedMusic();
		} else {
			needsRefresh = true;
		}
	}

	/**
	 * Play all like adapter's music list
	 */
	public void playAll() {
		// Does nothing until the service is bound or while the list is empty; the PlayAllEvent is
		// posted before playback starts.
		if (playService != null) {
			List<Music> musicList = likeAdapter.getData();
			if (musicList.size() <= 0) {
				return;
			}
			EventBus.getInstance().post(new PlayAllEvent());
			playService.play(musicList, clickedPosition);
		}
	}

	public void requestStoragePermission() {
		// Confirming retries play-all under READ_EXTERNAL_STORAGE; dismissing sets the base
		// activity state to false.
		DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
			}
		}, new DialogHelper.Callback() {
			@Override
			public void onConfirm(Object response) {
				boolean runnable = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
					@Override
					public void run() {
						LikedMusicPermissions.playAllWithPermissionCheck(LiteLikedMusicFragment.this);
					}
				}, Manifest.permission.READ_EXTERNAL_STORAGE);
				PermissionUtils.setBaseActivityState(getActivity(), runnable);
			}
		}, R.string.permission_dialog_storage_content_lite);
	}

	public void onStoragePermissionDenied() {
		// Both buttons set the base activity state to false, and confirming also calls
		// openAppSettings.
		DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
			}
		}, new DialogHelper.Callback() {
			@Override
			public void onConfirm(Object response) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
				NavigationUtils.openAppSettings();
			}
		}, R.string.permission_dialog_storage_content_lite);
	}

	public void authorizeAccount() {
		// The importing flag keeps repeated taps from starting a second import, and the authorized
		// flag is cleared before importPlaylists runs.
		if(!accountManager.isImporting()) {
			PermissionUtils.setBaseActivityState(getActivity(), false);
			accountManager.setImporting(true);
			accountManager.setAuthorized(false);
			accountManager.importPlaylists(this);
		}
	}

	public void requestAccountPermission() {
		// Same dialog flow as requestStoragePermission, but confirming retries the playlist import
		// under GET_ACCOUNTS.
		DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
			}
		}, new DialogHelper.Callback() {
			@Override
			public void onConfirm(Object response) {
				boolean runnable = PermissionUtils.runWithPermission(getActivity(), new Runnable() {
					@Override
					public void run() {
						LikedMusicPermissions.importPlaylistWithPermissionCheck(LiteLikedMusicFragment.this);
					}
				}, Manifest.permission.GET_ACCOUNTS);
				PermissionUtils.setBaseActivityState(getActivity(), runnable);
			}
		}, R.string.permission_dialog_account_lite);
	}

	public void onAccountPermissionDenied() {
		// Same as onStoragePermissionDenied, with the account permission text.
		DialogHelper.showConfirmDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
			}
		}, new DialogHelper.Callback() {
			@Override
			public void onConfirm(Object response) {
				PermissionUtils.setBaseActivityState(getActivity(), false);
				NavigationUtils.openAppSettings();
			}
		}, R.string.permission_dialog_account_lite);
	}

	private void initAnimator() {
		// Four evenly spaced keyframes over 1500 ms: a slide from -72 px to 0 in the first 500 ms,
		// a 500 ms hold, then a slide to 72 px, restarting forever.
		animator = ObjectAnimator.ofFloat(binding.downloadAnim, "translationY",
						-72.0F, 0.0F, 0.0F, 72.0F);

		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		// reset to default state
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);

				// Without this, the icon would stay wherever cancel stopped it in mid-slide.
				binding.downloadAnim.setTranslationY(0);
			}
		});
		animator.setDuration(1500);
	}

	private void loadPlayListTypes() {
		// get all type to open type page
		List<OnlineMusicBean.OnlineTypeData> types = PrefUtils.getOnlineTypes();
		if (types != null) {
			for (OnlineMusicBean.OnlineTypeData secondLike : types) {
				if (secondLike != null && secondLike.getContents() != null) {
					for (OnlineSecondType type : secondLike.getContents()) {
						if (type != null && type.getPlayListData() != null) {
							for (PlayListData data : type.getPlayListData()) {
								if (data != null) {
									String id = data.getServiceId();
									if (TextUtils.equals(id, "31")) {
										hotSongType = type;
										break;
									} else if (TextUtils.equals(id, "32")) {
										newSongType = type;
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		// Built here, so unlike the other two it is never null.
		popSongType = new CustomizedSecondType();
	}

	private void startInParent(SupportFragment fragment) {
		// Navigation needs a SupportFragment parent; otherwise the request is dropped.
		Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof SupportFragment) {
			((SupportFragment) parentFragment).start(fragment);
		}
	}

	private void deleteMusic(Music music) {
		if (music == null) {
			return;
		}
		// Removes the song from the play queue first. Then, on the io thread, saveMusic removes
		// its downloaded record and deletes its file. Back on the main thread the song is unliked,
		// the list reloaded and a MusicHolder posted.
		playService.removeFromQueue(music);
		likeRepository.saveMusic(music).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<Music>() {
			@Override
			public void onNext(Music music) {
				super.onNext(music);
				LikeManager.getInstance().unlike(music);
				loadLikedMusic();
				EventBus.getInstance().post(new MusicHolder(music));
			}
		});
	}

	/**
	 * Load liked music from the database
	 */
	private void loadLikedMusic() {
		// Shows the spinner and cancels any load still running, so an older result cannot
		// overwrite a newer one.
		binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
		if (loadSubscription != null) {
			loadSubscription.unsubscribe();
		}

		// true selects the database query of music marked downloaded rather than LikeManager's
		// pending set.
		loadSubscription = likeRepository.loadLikedMusic(true)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new SimpleSubscriber<List<Music>>() {
							@Override
							public void onNext(List<Music> musicList) {
								super.onNext(musicList);
								binding.countText.setText(getString(R.string.play_all_lite,
												musicList.size()));
								// For example, 5 songs set the count to 5, enable play-all and
								// show the header menu, plus the import prompt unless the import
								// flag is set; 0 songs hide both.
								binding.playAllIcon.setEnabled(!musicList.isEmpty());
								if(musicList.size() > 0) {
									binding.headerMenu.setVisibility(View.VISIBLE);
									boolean imported = PrefUtils.getBoolean(
											"IMPORT_YOUTUBE_PLAYLIST_FLAG", false);
									if(!imported) {
										binding.importYoutubeHolder.getRoot().setVisibility(View.VISIBLE);
									}
								} else {
									binding.headerMenu.setVisibility(View.GONE);
									binding.importYoutubeHolder.getRoot().setVisibility(View.GONE);
								}
								likeAdapter.replaceData(musicList);
								binding.loadingLayout.loadingView.setVisibility(View.GONE);
							}
						});
		// Cleared as soon as the load is subscribed, not when its result arrives.
		needsRefresh = false;
	}

	/**
	 * Refresh player state info in MusicAdapter
	 * @param currentMusic current playing music
	 */
	private void refreshMusicItem(Music currentMusic) {
		// Nothing is marked until the service is bound and has a current song.
		if (playService == null || currentMusic == null) {
			return;
		}
		Long musicId = currentMusic.getMusicId();
		// Rows are matched by music id, or for a song without one by the hash code of its path's
		// md5; for example, id 42 passes 42. The second flag says whether the song is in the
		// current playlist, and the third whether it is playing or buffering.
		likeAdapter.setPlaybackState(musicId == null ? FileDownloadUtils
						.md5(currentMusic.getPath()).hashCode() : musicId,
						TextUtils.equals(currentMusic.playListId, LikeMusicRepository.currentPlayListId),
						playService.isPlaying() || playService.isBuffering());
		likeAdapter.notifyDataSetChanged();
	}

	private void updateQueueView() {
		// The banner shows whenever songs are pending. For example, 3 pending with active tasks
		// reads as downloading 3 and animates; 3 pending without tasks reads as paused 3 and stops
		// the animation.
		int count = LikeManager.getInstance().getPendingSet().size();
		if (count == 0) {
			binding.downloadQueue.setVisibility(View.GONE);
		} else {
			binding.downloadQueue.setVisibility(View.VISIBLE);
		}

		if (LikeManager.getInstance().hasTasks()) {
			binding.downloadCountText.setText(getString(R.string.downloading_music_queue_count_lite, count));
			animator.start();
		} else {
			binding.downloadCountText.setText(getString(R.string.pause_music_queue_count_lite, count));
			animator.cancel();
		}
	}
}
