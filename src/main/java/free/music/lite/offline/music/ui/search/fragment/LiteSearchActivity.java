/*
 * Hosts the search screen: a search box over two child fragments, the history list
 * (EmptySearchFragment) and the result tabs (LiteSearchFragment), placed in one container with one
 * shown and the other hidden. It owns a LiteSearchPresenter for the SOUND_CLOUD source, shares it
 * with the result tabs and acts as that presenter's SearchCallback. Typing updates the presenter's
 * keyword. Submitting from the keyboard, the search button, the history list or the start
 * arguments saves the keyword to history and switches to the results. Clearing the box switches
 * back to history.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.binding.ActivityLiteSearchBinding;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.event.ItemMarker;
import free.music.lite.offline.music.ui.search.SearchFactory;
import free.music.lite.offline.music.ui.search.presenter.LiteSearchPresenter;
import free.music.lite.offline.music.ui.search.presenter.SearchCallback;
import free.music.lite.offline.music.ui.search.presenter.SearchViewContract;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteSearchActivity extends BasePlayerFragment<ActivityLiteSearchBinding> implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, SearchCallback {
    // Set when the text is filled in from code, so the next text change is ignored.
    private boolean skipNextTextChange;
    private SearchViewContract.Presenter presenter;
    private LiteSearchFragment searchFragment;
    private EmptySearchFragment emptyFragment;

    public static LiteSearchActivity newInstance(Bundle bundle) {
        LiteSearchActivity fragment = new LiteSearchActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setThemeAware(true);
        presenter = new LiteSearchPresenter(SearchFactory.SearchSource.SOUND_CLOUD, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
        applyArguments();
        // The pending flag is set each time the view is created; leaving with back asks AdManager
        // to show that pending ad.
        AdManager.searchAdPending = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the edit text from calling back into this fragment after the view is gone.
        binding.searchEdit.removeTextChangedListener(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        AdManager.getInstance().showPendingSearchAd(getAppContext());
        return super.onBackPressedSupport();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        // The clear button and the YouTube row only appear while there is text, and the row
        // mirrors the typed text.
        if (TextUtils.isEmpty(editable.toString())) {
            binding.clearButton.setVisibility(View.GONE);
            binding.youtubeContainer.setVisibility(View.INVISIBLE);
        } else {
            binding.clearButton.setVisibility(View.VISIBLE);
            binding.youtubeContainer.setVisibility(View.VISIBLE);
        }
        binding.youtubeKeywordText.setText(editable);
        String keyword = editable.toString();
        // An empty box drops the keyword and shows the history list again; this runs even when
        // skipNextTextChange is set and leaves the flag untouched.
        if (TextUtils.isEmpty(keyword)) {
            presenter.clearKeyword();
            onLoadingChanged(true);
            return;
        }

        // Text put in by onSearch was already submitted, so the one change it causes is swallowed
        // here instead of marking results visible again.
        if (skipNextTextChange) {
            skipNextTextChange = false;
            return;
        }

        presenter.setKeyword(keyword);
        presenter.setResultVisible(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the enter key as well as the search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            submitSearch(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.containerSearchYoutube:
                // With an external player, the keyword is URL-encoded into a mobile YouTube
                // results page opened by NavigationUtils; otherwise an in-app YouTube search
                // starts with the box's current text.
                if (MusicUtils.shouldUseExternalPlayer()) {
                    NavigationUtils.openBrowseActivity(getContext(), "https://m.youtube.com/results?search_query=" + Uri.encode(presenter.getKeyword()));
                } else {
                    openYoutubeSearch();
                }
                hideKeyboard(binding.searchEdit);
                break;
            case R.id.iv_back:
                hideSoftInput();
                goBack();
                break;
            case R.id.search_item_btn:
                submitSearch(false);
                break;
            case R.id.edit_close:
                // Emptying the box goes through afterTextChanged, which clears the keyword and
                // shows history.
                binding.searchEdit.setText("");
                break;
        }
    }

    @Override
    public void onSearch(String keyword, boolean fromHistory) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword is set before submitSearch(true) because the box still holds the old text
        // and history mode skips reading it. Setting the flag right before setText turns the text
        // change that follows into a no-op.
        presenter.setKeyword(keyword);
        submitSearch(true);
        skipNextTextChange = true;
        binding.searchEdit.setText(keyword);
        binding.searchEdit.setSelection(keyword.length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_search;
    }

    @Override
    public void onLoadingChanged(boolean show) {
        // Passing true puts the history list in front and hides the results; passing false does
        // the opposite. Both fragment fields must already be assigned by setupFragments.
        View view = searchFragment.getView();
        if (view != null) {
            view.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
        view = emptyFragment.getView();
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onPlayServiceReady() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ItemMarker marker) {
        FragmentActivity context = getActivity();
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).tryShowShareDialog();
        }
    }

    private void submitSearch(boolean history) {
        // Typed searches take the trimmed box text; history searches keep the keyword already set.
        if (!history) {
            presenter.setKeyword(binding.searchEdit.getText().toString().trim());
        }
        hideKeyboard(binding.searchEdit);
        // The keyword is saved before the view switches; saveSearchRecord ignores an empty one.
        emptyFragment.saveSearchRecord(presenter.getKeyword());
        // QUIT_RECOMMEND_SEARCH reads as true until the first submitted search sets it to false;
        // later searches leave it false.
        if (PrefUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)) {
            PrefUtils.putBoolean("QUIT_RECOMMEND_SEARCH", false);
        }
        onLoadingChanged(false);
        presenter.setResultVisible(false);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void openYoutubeSearch() {
        start(YouTubeSearchActivity.newInstance(binding.searchEdit.getText().toString()));
        NavigationUtils.preloadNativeAds(getAppContext());
    }

    private void applyArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String keyword = arguments.getString("KEY_YOUTUBE_TYPENAME");
        // Setting the text fires afterTextChanged, which stores the keyword; submitSearch then
        // runs 200 ms later on the main thread, reading the same text from the box.
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEdit.setText(keyword);
            binding.searchEdit.setSelection(keyword.length());
            Observable.just(keyword).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    submitSearch(false);
                }
            });
        }
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this);
        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);
        binding.youtubeContainer.setOnClickListener(this);
        // Fragments are set up here, before applyArguments runs, because submitSearch and
        // onLoadingChanged use both fragment fields.
        setupFragments();
        binding.clearButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
    }

    private void setupFragments() {
        // Existing fragments are reused when the fragment manager already has them; callback and
        // presenter are set again either way.
        emptyFragment = findFragment(EmptySearchFragment.class);
        if (emptyFragment == null) {
            emptyFragment = new EmptySearchFragment();
        }
        emptyFragment.setSearchCallback(this);
        searchFragment = findFragment(LiteSearchFragment.class);
        if (searchFragment == null) {
            searchFragment = new LiteSearchFragment();
        }
        searchFragment.setPresenter(presenter);
        // Both fragments are loaded into the one container only once; index 0 makes the history
        // list the one shown first.
        if (!emptyFragment.isAdded()) {
            loadMultipleRootFragment(R.id.fragment, 0, emptyFragment, searchFragment);
        }
    }
}
