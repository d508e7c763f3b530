/*
 * Hosts a YouTube search. An optional type name passed in the arguments becomes the first keyword,
 * a child LiteSearchFragment shows results from a LiteSearchPresenter over the YouTube source, and
 * the search box sends new keywords to that presenter. The presenter is built in onCreate, before
 * onViewCreated wires the views, so setupSearchFragment can give it to the child. Typing only
 * toggles the clear button. A search runs on the keyboard's search or enter action or on the
 * search button, and it trims the text and hides the keyboard.
 */
package free.music.lite.offline.music.ui.search.fragment;

import android.content.Context;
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

import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BasePlayerFragment;
import free.music.lite.offline.music.binding.SearchBinding;
import free.music.lite.offline.music.event.ItemMarker;
import free.music.lite.offline.music.ui.search.SearchFactory;
import free.music.lite.offline.music.ui.search.presenter.LiteSearchPresenter;
import free.music.lite.offline.music.ui.search.presenter.SearchCallback;
import free.music.lite.offline.music.ui.search.presenter.SearchViewContract;
import free.music.offline.music.player.downloader.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouTubeSearchActivity extends BasePlayerFragment<SearchBinding> implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, SearchCallback {

    /**
     * Key under which newInstance stores the type name that initArguments reads back.
     */
    private static final String KEY_TYPENAME = "KEY_YOUTUBE_TYPENAME";
    private SearchViewContract.Presenter searchPresenter;
    private String typeName;

    /**
     * The type name goes into the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static YouTubeSearchActivity newInstance(String typeName) {
        YouTubeSearchActivity fragment = new YouTubeSearchActivity();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPENAME, typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
        // Must exist before onViewCreated, because setupSearchFragment hands it to the child
        // fragment and sets the keyword on it.
        searchPresenter = new LiteSearchPresenter(SearchFactory.SearchSource.YOUTUBE, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        setupSearchFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher added in onImportFinished, so the old view's edit text stops calling
        // back into this fragment.
        binding.searchEditText.removeTextChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_search;
    }


    @Override
    public boolean onBackPressedSupport() {
        // The search ad is requested on every back press, before the default back handling decides
        // the return value.
        AdManager.getInstance().showSearchAd(getAppContext());
        return super.onBackPressedSupport();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }

        // The clear button is visible only while the box holds text; the check skips this when no
        // binding is set.
        if (binding != null) {
            if (TextUtils.isEmpty(editable.toString())) {
                binding.editClose.setVisibility(View.GONE);
            } else {
                binding.editClose.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(editable.toString())) {
            return;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL covers an enter key as well as the soft keyboard's search action; returning
        // true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the text fires afterTextChanged, which then hides this clear button.
            case R.id.edit_close:
                if (binding != null) {
                    binding.searchEditText.setText("");
                }
                break;
            case R.id.search_item_btn:
                if (binding == null) return;
                search();
                break;
            case R.id.iv_back:
                hideKeyboard(binding.searchEditText);
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearch(String title, boolean isResultVisible) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ItemMarker itemMark) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseActivity)
            ((BaseActivity)fragmentActivity).tryShowShareDialog();
    }


    /**
     * With no arguments, typeName stays null and onImportFinished fills in nothing.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        typeName = bundle.getString(KEY_TYPENAME);
    }


    private void setupSearchFragment() {
        // An existing LiteSearchFragment returned by findFragment is reused, so the presenter is
        // set on the instance that is actually shown.
        LiteSearchFragment searchFragment = findFragment(LiteSearchFragment.class);
        if (searchFragment == null) {
            searchFragment = new LiteSearchFragment();
        }
        searchFragment.setPresenter(searchPresenter);
        loadRootFragment(R.id.youtube_fragment, searchFragment);
        // The box is wired and filled before the presenter receives typeName as its keyword.
        onImportFinished();
        searchPresenter.setKeyword(typeName);
        searchFragment.setPresenter(searchPresenter);

        binding.back.setOnClickListener(this);
    }

    /**
     * Attaches the click, editor-action and text listeners. For a non-empty typeName it then fills
     * the box and puts the cursor after the last character, so "rock" gives selection 4. Setting
     * the text fires afterTextChanged, which shows the clear button.
     */
    private void onImportFinished() {
        binding.editClose.setOnClickListener(this);
        binding.searchItemBtn.setOnClickListener(this);
        binding.searchEditText.setOnEditorActionListener(this);
        binding.searchEditText.addTextChangedListener(this);
        if (!TextUtils.isEmpty(typeName)) {
            binding.searchEditText.setText(typeName);
            binding.searchEditText.requestFocus();
            binding.searchEditText.setSelection(typeName.length());
        }
    }

    @Override
    protected void onPlayServiceReady() {
    }

    private void hideKeyboard(final View view) {
        // The input manager may be null, and the keyboard is hidden only when the manager reports
        // it is active.
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard, trims the box text (for example "  jazz " becomes "jazz"), sets it as
     * the presenter's keyword and marks the result as not visible.
     */
    public void search() {
        hideKeyboard(binding.searchEditText);
        searchPresenter.setKeyword(binding.searchEditText.getText().toString().trim());
        searchPresenter.setResultVisible(false);
    }

}
