/*
 * Settings screen for the preferred stream quality and an automatic-quality switch. setupViews
 * fills the list with the resolutions from VideoResolution2.getAll, marks the stored choice and
 * wires the switch. Tapping a list item saves that resolution's ordinal and redraws the list. The
 * switch's change listener writes the auto flag to AppPreferences, and tapping the surrounding row
 * only toggles the switch, so that listener does the saving there too.
 */
package free.music.lite.offline.music.ui.settings.fragment;

import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.preference.AppPreferences;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.binding.FragmentLikeQualityBinding;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.ui.settings.adapter.LikeQualityAdapter;

public class LikeQualityFragment extends BaseFragment<FragmentLikeQualityBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    private LikeQualityAdapter qualityAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return free.music.offline.music.player.downloader.R.layout.fragment_like_quality;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }

    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auto:
                // Flipping the switch here fires onCheckedChanged, which does the saving. The row
                // click itself stores nothing.
                binding.autoSwitch.setChecked(!binding.autoSwitch.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case free.music.offline.music.player.downloader.R.id.sc_auto:
                // Receives every actual state change, whether it comes from the switch itself, the
                // row click or the initial setChecked in setupViews.
                AppPreferences.putBoolean("STREAM_LIKE_AUTO_QUALITY", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoResolution2 quality = qualityAdapter.getItem(position);

        if (quality == null) return;

        qualityAdapter.setSelectedQuality(quality);
        // Stored as the enum ordinal, so the saved number depends on the declaration order of
        // VideoResolution2. setupViews reads it back with values()[pos].
        AppPreferences.putInt("DEFAULT_VIDEO_RES_ID", quality.ordinal());
        qualityAdapter.notifyDataSetChanged();
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qualityAdapter = new LikeQualityAdapter(VideoResolution2.getAll());
        // Falls back to STANDARD's ordinal when nothing is stored. A stored number must be a valid
        // index into values(), or the array access throws.
        int pos = AppPreferences.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal());
        qualityAdapter.setSelectedQuality(VideoResolution2.values()[pos]);
        qualityAdapter.bindToRecyclerView(binding.recyclerView);
        qualityAdapter.setOnItemClickListener(this);

        binding.autoLayout.setOnClickListener(this);
        // The listener is attached before the initial setChecked. If the stored auto state differs
        // from the switch's current state, the listener runs and writes that state to
        // STREAM_LIKE_AUTO_QUALITY.
        binding.autoSwitch.setOnCheckedChangeListener(this);

        binding.autoSwitch.setChecked(DataManager.isStreamLikeAutoQuality());
    }
}
