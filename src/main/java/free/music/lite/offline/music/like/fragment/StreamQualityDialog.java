/*
 * Shows a bottom sheet of video resolutions with the saved default preselected. Tapping a row only
 * moves the selection inside the adapter; the action button reports the adapter's current choice
 * to the listener and dismisses. The dialog listens to app preferences from onCreate to onDestroy,
 * so when the default-resolution key changes, for example on the quality settings screen opened
 * from the header, the list reselects to match.
 */
package free.music.lite.offline.music.like.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.business.preference.AppPreferences;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.lite.offline.music.binding.StreamQualityDialogBinding;
import free.music.lite.offline.music.base.BaseBottomDialog;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.like.adapter.StreamQualityAdapter;
import free.music.lite.offline.music.ui.settings.fragment.LikeQualityFragment;
import free.music.offline.music.player.downloader.R;

public class StreamQualityDialog extends BaseBottomDialog<StreamQualityDialogBinding> implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
	private int selectedQuality = -1;
	private StreamQualityAdapter qualityAdapter;
	private OnQualityChangeListener qualityListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppPreferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppPreferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.stream_quality_dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action:
				if (qualityListener != null) {
					// The listener receives whatever the adapter currently holds, which is the
					// saved default if no row was tapped.
					qualityListener.onQualitySelected(qualityAdapter.getQuality());
				}
				// Dismisses even when no listener is set.
				dismiss();
				break;
			case R.id.stream_quality_header:
				NavigationUtils.openFragment(getActivity(), LikeQualityFragment.class, null);
				if (selectedQuality == -1) {
					return;
				}
				break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Preference changes arriving before initViews has built the adapter are ignored.
		if (qualityAdapter != null) {
			if (TextUtils.equals(key, "DEFAULT_VIDEO_RES_ID")) {
				// The preference stores an ordinal into VideoResolution2.values(), defaulting to
				// STANDARD's ordinal; a stored value of 2 selects values()[2].
				qualityAdapter.setQuality(VideoResolution2.values()[AppPreferences.getInt(
						"DEFAULT_VIDEO_RES_ID",
						VideoResolution2.STANDARD.ordinal())]);
				qualityAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initViews() {
		binding.qualityList.setLayoutManager(new LinearLayoutManager(getContext()));
		qualityAdapter = new StreamQualityAdapter(VideoResolution2.getAll());
		qualityAdapter.bindToRecyclerView(binding.qualityList);
		qualityAdapter.setQuality(VideoResolution2.values()[AppPreferences.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal())]);

		// The header is inflated without a parent and owned by the adapter; tapping it reaches
		// onClick through its stream_quality_header id.
		View headerView = LayoutInflater.from(getContext()).inflate(R.layout.stream_quality_header, null);
		qualityAdapter.addHeaderView(headerView);
		headerView.setOnClickListener(this);

		// the action button confirms the selected quality
		binding.actionButton.setOnClickListener(this);
		qualityAdapter.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		qualityAdapter.setQuality(qualityAdapter.getItem(position));
		qualityAdapter.notifyDataSetChanged();

		if (selectedQuality == -1) {
			return;
		}
	}

	public void setOnQualityChangeListener(OnQualityChangeListener listener) {
		qualityListener = listener;
	}

	@Override
	public void showDialog(FragmentManager fragmentManager) {
		try {
			// Running pending transactions first lets isAdded see an add that is still queued, so
			// a second call does not add the dialog twice.
			fragmentManager.executePendingTransactions();
			if (!this.isAdded()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(this, this.getClass().getName());
				// Committing with state loss allows showing after state was saved; an
				// IllegalStateException from this sequence is only logged.
				ft.commitAllowingStateLoss();
			}
		} catch (IllegalStateException e) {
			Logger.error("TAG", e.toString());
		}
	}

	public void setSelectedQuality(int selectedQuality) {
		this.selectedQuality = selectedQuality;
	}

	public interface OnQualityChangeListener {
		void onQualitySelected(VideoResolution2 selectedQuality);
	}
}
