/*
 * Settings screen for choosing the app language. setupViews builds the toolbar and the list
 * adapter, and loadLanguages then fills the list from LanguageManager. Tapping a valid language
 * does several things at once: it saves the language, applies it to the app resources, moves the
 * check mark, retitles the toolbar and clears cached tip spans. The follow-up work waits for
 * onPause and happens once however many languages were tried: deleting a cached request folder and
 * posting a refresh event on the bus.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.FragmentChangeLanguageBinding;
import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.ui.settings.adapter.LanguageAdapter;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.TipSpanCache;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ChangeLanguageFragment extends BaseFragment<FragmentChangeLanguageBinding> implements BaseRecyclerAdapter.OnItemClickListener {

    private LanguageAdapter languageAdapter;
    /**
     * Set by onItemClick and cleared in onPause. This makes the cleanup and the broadcast run once
     * per visit with changes, not once per tap.
     */
    private boolean languageChanged;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: setupViews creates languageAdapter, which loadLanguages then fills.
        setupViews();
        loadLanguages();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (languageChanged) {
            // Removes the request folder under the app cache directory, then posts
            // REFRESH_LANGUAGE_EVENT. Resetting the flag keeps a later pause from doing this
            // again.
            DownloadPathUtils.deleteFile(new File(getAppContext().getCacheDir(), "/soundmusic/request/"));
            EventBus.getInstance().post("REFRESH_LANGUAGE_EVENT");
            languageChanged = false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Country language = languageAdapter.getItem(position);

        // An entry missing either short code is ignored entirely. Nothing is saved and the check
        // mark does not move.
        if (language == null
                || TextUtils.isEmpty(language.getShortName())
                || TextUtils.isEmpty(language.getShortLanguage())) return;

        // Saving and applying the language come first. updateToolbar runs after both and reads the
        // layout direction, and also loads the back icon through LanguageManager.wrapContext.
        LanguageManager.saveLanguage(language);
        LanguageManager.getInstance().updateResources(getAppContext());
        languageAdapter.selectLanguage(language);
        updateToolbar(language);
        TipSpanCache.getInstance().clearCache();
        languageChanged = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_language;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    private void loadLanguages() {
        ArrayList<Country> list = LanguageManager.getInstance().getLanguages();
        languageAdapter.setItems(list);
        languageAdapter.notifyDataSetChanged();
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        updateToolbar(LanguageManager.getInstance().getSelectedLanguage());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        languageAdapter = new LanguageAdapter();
        languageAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(languageAdapter);
    }

    private void updateToolbar(Country language) {
        // The direction is recomputed on every call. Changing between right-to-left and
        // left-to-right languages therefore flips the toolbar at once, without reopening the
        // screen.
        binding.toolbar.setLayoutDirection(
                !AppUtils.isLtrLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // The icon drawable comes from the resources of the context returned by
        // LanguageManager.wrapContext, not from the activity's own resources.
        binding.toolbar.setNavigationIcon(
                LanguageManager.wrapContext(getActivity()).getResources().getDrawable(R.mipmap.ic_back_lite));

        // An entry flagged as auto-system gets a fixed title string; any other language supplies
        // its own title text.
        if (language.isAutoSystem()) {
            binding.toolbar.setTitle(R.string.settings_language_change_title_lite);
        } else {
            binding.toolbar.setTitle(language.getChangeLanguageTitle());
        }
    }

    /**
     * Overrides the base event hook with an empty body, so string events reaching this screen are
     * not acted on here.
     */
    @Override
    @Subscribe
    public void onEvent(String action) {
    }
}
