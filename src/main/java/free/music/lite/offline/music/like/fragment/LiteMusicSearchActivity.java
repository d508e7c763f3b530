/*
 * Filters the user's liked songs by the text typed in the search field and lists only downloaded
 * matches, letting the user play one, play all, or open a per-song menu. Each text change cancels
 * the running query, reloads liked music on an io thread, filters it there, and delivers the
 * result on the main thread to the adapter. onLoadingChanged then derives the empty view, list,
 * count and title bar from the adapter's data. Player callbacks all end in onMusicChanged, which
 * marks the current song in the adapter. searchAdapter is built in initViews during onViewCreated,
 * so every callback that touches it depends on the view existing.
 */
package free.music.lite.offline.music.like.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.util.FileDownloadUtils;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.binding.ActivityLiteLocalSearchBinding;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.base.BottomMenuDialog;
import free.music.lite.offline.music.base.recyclerview.LiteLoadMoreView;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.event.IntentHolder;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.like.adapter.MusicSearchAdapter;
import free.music.lite.offline.music.like.repository.LikeRepository;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.ui.search.presenter.SearchCallback;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiteMusicSearchActivity extends BasePlayerFragment<ActivityLiteLocalSearchBinding> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SearchCallback {
    /**
     * Created in initViews with no data; its data list is both replaced wholesale and cleared in
     * place, and the count shown to the user is read back from it.
     */
    private MusicSearchAdapter searchAdapter;

    private LikeRepository likeRepository;

    /**
     * Holds the search in flight so that the next keystroke, or an emptied field, can cancel it
     * before its result lands; it is not reset to null after completion.
     */
    private Subscription searchSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        likeRepository = new LikeRepository();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the watcher stops later text changes from calling afterTextChanged, which
        // writes to the binding, once the view is gone.
        binding.searchEditText.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close:
                // Clearing the text fires afterTextChanged with an empty string, which cancels any
                // search and empties the list.
                this.binding.searchEditText.setText("");
                break;
            case R.id.search_item_btn:
                hideKeyboard();
                break;
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_play_all:
                if (playService != null) {
                    List<Music> list = searchAdapter.getData();
                    // Play-all only runs with a bound service and at least one result, and passes
                    // the adapter's own list as the queue.
                    if (list.size() > 0) {
                        playService.playAll(list);
                    }
                }
                break;
            case R.id.scan_audio_btn:
                start(new LiteSearchActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean visible) {
        // The empty message is shown only when the field holds text, so a cleared field shows
        // neither list nor message; INVISIBLE keeps its layout space.
        binding.emptyView.emptyLayout.setVisibility(visible && !TextUtils.isEmpty(binding.searchEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
        binding.songList.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        if (visible) {
            binding.titleLayout.setVisibility(View.GONE);
            binding.countText.setText(getString(R.string.play_list_local_songs_count_lite, 0));
        } else {
            List<Music> list = searchAdapter.getData();
            binding.countText.setText(getString(R.string.play_list_local_songs_count_lite, list.size()));
            binding.titleLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the row's menu icon are handled; other child views are ignored.
        if (view.getId() == R.id.ivMenu) {
            showItemMenu(adapter, position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null is ignored so nothing below has to guard the editable.
        if (s == null) {
            return;
        }
        if (TextUtils.isEmpty(s.toString())) {
            this.binding.editCloseButton.setVisibility(View.GONE);
        } else {
            this.binding.editCloseButton.setVisibility(View.VISIBLE);
        }

        // Captured as final because the filter below reads it from the io thread inside an
        // anonymous class.
        final String keyword = s.toString();

        if (TextUtils.isEmpty(keyword)) {
            // Cancelling first keeps a late result from refilling the list after it has been
            // cleared below.
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
            binding.commonLoadingLayout.loadingView.setVisibility(View.GONE);
            onLoadingChanged(true);
            // Clearing in place relies on getData returning the adapter's live list, so
            // notifyDataSetChanged then redraws it empty.
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
        } else {
            // Any earlier search subscription is handed to unsubscribe before a new one replaces it in the
            // field.
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
            // The loading view stays visible until onCompleted runs on the subscriber below.
            binding.commonLoadingLayout.loadingView.setVisibility(View.VISIBLE);

            // keep only downloaded songs that match the keyword
            searchSubscription = likeRepository.loadLikedMusic(true).flatMap(new Func1<List<Music>, Observable<List<Music>>>() {
                @Override
                public Observable<List<Music>> call(List<Music> musics) {
                    // A new list is built per emission, leaving the repository's list untouched.
                    List<Music> list = new ArrayList<>();
                    for (Music music : musics) {
                        // Both tests must pass: a liked song that matches the keyword but is not
                        // downloaded is dropped.
                        if (music.contain(keyword) && music.isDownloaded()) {
                            list.add(music);
                        }
                    }
                    // Wrapping the filtered list with just makes this flatMap behave as a
                    // one-to-one map.
                    return Observable.just(list);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> list) {
                            super.onNext(list);
                            // A null or empty result is treated the same as no matches.
                            if (list != null && list.size() > 0) {
                                // The data is replaced before onLoadingChanged(false) because that
                                // call reads the count and title-bar visibility from the adapter.
                                searchAdapter.replaceData(list);
                                onLoadingChanged(false);
                            } else {
                                onLoadingChanged(true);
                                searchAdapter.getData().clear();
                                searchAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // onCompleted is called here as well, so the loading view is hidden after an
                            // error too.
                            onCompleted();
                            // Only the no-results state is shown here; the adapter keeps whatever
                            // data it held, just hidden.
                            onLoadingChanged(true);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            binding.commonLoadingLayout.loadingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onSearch(String keyword, boolean doSearch) {
		// An empty keyword is ignored so this callback never clears the field.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
        // Setting the text triggers afterTextChanged, which is what runs the search.
        binding.searchEditText.setText(keyword);
        // Moves the caret to the end of the inserted keyword.
        binding.searchEditText.setSelection(keyword.length());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks do nothing until the player service is bound; rows that are not Music are
        // ignored.
        if (playService != null) {
            Object item = adapter.getItem(position);
            if (!(item instanceof MusicEntity)) {
                return;
            }
            if (item instanceof Music) {
                final Music music = (Music) item;
                // A playable song is played in place after an IntentHolder is posted on the event
                // bus; otherwise a browse screen opens on a watch page built from the song's path.
                if (MusicUtils.isPlayable((MusicEntity) music)) {
                    EventBus.getDefault().post(new IntentHolder());
                    playService.play(music);
                } else {
                    NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
                }
            }

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the hardware enter key; both only hide the keyboard, because the search
        // already runs on every text change, and return true to consume the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onMusicChanged(Music music) {
		if (playService == null || music == null) {
			return;
		}
        // The adapter matches rows by music id, falling back to the hash of the path's md5 for
        // songs with no id; the playing flag is also true while the service is still preparing.
        Long musicId = music.getMusicId();
		searchAdapter.setPlaybackState(musicId == null ? FileDownloadUtils.md5(music.getPath()).hashCode() : musicId, playService.isPlaying() || playService.isPreparing());
		searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            // Start and next events both reduce to refreshing the highlight for the service's
            // current song.
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayNext() {
        if (playService != null){
            onMusicChanged(playService.getCurrentMusic());
        }
    }

    @Override
    protected void onPlayServiceReady() {
        // Refreshes the highlight as soon as the service becomes available, so a song that is
        // already playing is marked.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_local_search;
    }


    private void initViews() {
        this.binding.searchItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        binding.searchEditText.setHint(R.string.local_search_hint_text_lite);
        this.binding.searchEditText.setOnEditorActionListener(this);
        this.binding.searchEditText.addTextChangedListener(this);

        binding.emptyView.emptyActionView.setVisibility(View.GONE);
        binding.emptyView.emptyText.setText(R.string.local_search_empty_content_lite);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);

        // Passing null data makes the adapter hold an empty list, which the in-place clear() calls
        // rely on.
        searchAdapter = new MusicSearchAdapter(R.layout.holder_playlist_detail, null);
        searchAdapter.bindToRecyclerView(binding.songList);
        searchAdapter.disableLoadMoreIfNotFullPage();
        searchAdapter.setLoadMoreView(new LiteLoadMoreView());
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setOnItemChildClickListener(this);

        binding.songList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.songList.addItemDecoration(new ListDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        binding.songList.setAdapter(searchAdapter);

        this.binding.editCloseButton.setOnClickListener(this);
        this.binding.playAllButton.setOnClickListener(this);
        this.binding.emptyView.emptyText.setOnClickListener(this);
        this.binding.backButton.setOnClickListener(this);

        // Run once at setup with the empty adapter, giving a count of 0 and a hidden title bar.
        onLoadingChanged(false);
    }

    private void hideKeyboard() {
        hideSoftInput(this.binding.searchEditText);
    }

    private void hideSoftInput(View view) {
        // The keyboard is only hidden when the input method manager exists and is active.
        InputMethodManager inputMethodManager = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void showItemMenu(BaseQuickAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof Music) {

            final Music music = (Music) item;

            BottomMenuDialog dialog = new BottomMenuDialog();
            ArrayList<RangeTask> menuList = new ArrayList<>();
            // Play-next is offered unless an external player is required and the song is not
            // playable; add-to-playlist is always offered.
            if (!MusicUtils.shouldUseExternalPlayer() || MusicUtils.isPlayable((MusicEntity) music)) {
                menuList.add(new RangeTask(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                    @Override
                    public void run() {
                        if (LiteMusicSearchActivity.this.playService != null){
                            // The service is checked when the menu item runs, not when the menu is
                            // built, since it may be unbound by then.
                            LiteMusicSearchActivity.this.playService.playNext(music);
                        }
                    }
                });
            }
            menuList.add(new RangeTask(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
                @Override
                public void run() {
                    LiteMusicSearchActivity.this.start(LitePlayListSelectFragment.newInstance(music));
                }
            });

            // The sheet title is built from the song's title.
            dialog.showMenu(getString(R.string.bottom_sheet_song_title_lite, music.getTitle()), menuList, getFragmentManager());
        }
    }
}
