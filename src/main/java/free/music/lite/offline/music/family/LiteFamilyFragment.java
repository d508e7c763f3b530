/*
 * Shows the recommended app list screen. Once the view is created, it builds the RecyclerView and
 * adapter, starts loading through the presenter, and wires up the toolbar's back action and the
 * error view's reload button. The presenter calls showLoading, showError and showFamilies to
 * toggle the loading and error layouts and to replace the rows. Tapping a row launches the app if
 * it is installed and opens its store page otherwise. onDestroy cancels pending requests.
 */
package free.music.lite.offline.music.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.FragmentFamilyBinding;
import free.music.lite.offline.music.family.apps.RecommendApp;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the family app list. The presenter must be supplied through onValue before the view
 * is created, because initViews calls load() without a null check.
 */
public class LiteFamilyFragment extends BaseFragment<FragmentFamilyBinding> implements BaseQuickAdapter.OnItemClickListener, FamilyContract.View {

    private LiteFamilyAdapter adapter;
    private FamilyContract.Presenter presenter;
    /**
     * The adapter is built over this list, and onItemClick reads tapped positions from it.
     */
    private List<RecommendApp> families = new ArrayList<>();

    public static LiteFamilyFragment newInstance() {
        return new LiteFamilyFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked here because onValue may never have been called.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiteFamilyAdapter(R.layout.family_item, families);
        binding.recyclerView.setAdapter(adapter);
        // The fragment itself handles row taps.
        adapter.setOnItemClickListener(this);

        // Called after the adapter is created, so showFamilies has an adapter to put data into
        // when results arrive.
        presenter.load();

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        initErrorView();
    }

    private void initErrorView() {
        binding.errorLayout.reloadButton.setText(R.string.common_reload);
        // Clears any background so only the network-error image shows.
        binding.errorLayout.errorImage.setBackground(null);
        binding.errorLayout.errorImage.setImageResource(R.mipmap.img_network_error_lite);
        binding.errorLayout.errorText.setText(R.string.load_error_try_later_lite);
        binding.errorLayout.extraView.setVisibility(View.GONE);
        binding.errorLayout.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries through the same load path, which hides the error and shows loading
                // again.
                presenter.load();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendApp app = families.get(position);
        // Installed apps are launched directly; apps that are not installed open their store page,
        // both by the same app id.
        if (NavigationUtils.isAppInstalled(getActivity(), app.getAppId())) {
            NavigationUtils.launchApp(getActivity(), app.getAppId());
        } else {
            NavigationUtils.openPlayStore(getActivity(), app.getAppId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    public void onValue(FamilyContract.Presenter presenter) {
        // Called from FamilyPresenter's constructor.
        this.presenter = presenter;
    }

    @Override
    public void showLoading(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden layout takes up no space.
        binding.loadingLayout.loadingContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(boolean isShow) {
        binding.errorLayout.errorContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFamilies(List<RecommendApp> families) {
        // Replaces the adapter's data with the new list and refreshes the rows.
        adapter.replaceData(families);
    }
}
