/*
 * Batch-selection screen over a list of DownloadItem rows loaded from a LikeDataSource. It lets
 * the user toggle single rows or all rows, then add the selected Music to a playlist or delete
 * them. Arguments from newInstance are read in onCreate. onViewCreated then sets up the toolbar,
 * builds the adapter and starts the load, whose result replaces the adapter data on the main
 * thread. Every change to the selection recomputes the count label, the select-all checkbox and
 * the enabled state of both action buttons. A confirmed delete streams the selected items through
 * saveMusicList and removes each emitted one. It then posts result code 2005 and pops the screen.
 */
package free.music.lite.offline.music.like.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.Formatter;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import free.music.lite.offline.music.binding.SelectMusicBinding;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.like.adapter.LikeManagerAdapter;
import free.music.lite.offline.music.like.adapter.LikeMusicManagerAdapter;
import free.music.lite.offline.music.like.repository.LikeDataSource;
import free.music.lite.offline.music.like.repository.LikeRepository;
import free.music.lite.offline.music.musicstore.fragment.ListDividerDecoration;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//下载音乐管理 勾选后批量删除
public class LiteLikeManagerActivity extends BaseFragment<SelectMusicBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String EXTRA_DOWNLOAD_MANAGER = "extra_download_manager";
    private static final String EXTRA_DOWNLOAD_MANAGER_TYPE = "extra_download_manager_type";
    /**
     * Created in setupRecycler, and only when downloadType is 0.
     */
    private LikeManagerAdapter adapter;

    /**
     * 0 selects the music repository and adapter. Any other value only changes the delete strings
     * and hides the playlist row.
     */
    private int downloadType;
    private LikeDataSource dataSource;

    /**
     * Picks the downloaded or the downloading string set for labels and dialogs, and is passed to
     * loadLikedMusic as its filter.
     */
    private boolean isDownloadManager;
    /**
     * True only when downloadType is 0. It chooses music strings over video strings in the
     * selection label.
     */
    private boolean isMusicType;


    /**
     * Packs both values into the arguments bundle so they survive recreation of the fragment.
     */
    public static LiteLikeManagerActivity newInstance(boolean isDownloadManager, int downloadType) {
        LiteLikeManagerActivity fragment = new LiteLikeManagerActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_DOWNLOAD_MANAGER, isDownloadManager);
        bundle.putInt(EXTRA_DOWNLOAD_MANAGER_TYPE, downloadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);

        Bundle bundle = getArguments();
        // Without arguments the screen pops itself, and the fields keep their defaults.
        if (bundle == null) {
            pop();
            return;
        }

        isDownloadManager = bundle.getBoolean(EXTRA_DOWNLOAD_MANAGER);
        downloadType = bundle.getInt(EXTRA_DOWNLOAD_MANAGER_TYPE);
        // dataSource and isMusicType are assigned only for type 0.
        if (downloadType == 0) {
            dataSource = new LikeRepository();
            isMusicType = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupRecycler creates the adapter that the load callback in loadItems fills.
        setupToolbar();
        setupRecycler();
        loadItems();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_playlist_btn) {
            addToPlaylist();
        } else if (id == R.id.select_all) {
            int selectedCount = 0;
            long selectedBytes = 0L;
            // The checkbox state is read before it flips. Every row is set to the opposite state,
            // so a checked box with 3 rows clears all 3 and leaves selectedCount at 0.
            boolean selectAll = binding.selectAllCheckBox.isChecked();

            List<DownloadItem> items = adapter.getData();
            if (items.size() > 0) {
                for (DownloadItem item : items) {
                    item.setSelect(!selectAll);
                    // Sizes are summed from File.length of each download path, which is 0 for a
                    // missing file. The sum is shown only when selecting.
                    selectedBytes = selectedBytes + new File(item.getDownloadPath()).length();
                }
                adapter.notifyDataSetChanged();
                binding.selectAllCheckBox.setChecked(!selectAll);

                // The count is the whole list only when selecting; deselecting keeps it at 0,
                // which hides the label.
                if (!selectAll) {
                    selectedCount = items.size();
                }
            }

            if (selectedCount == 0) {
                binding.selectedCount.setText("");
                binding.selectedCount.setVisibility(View.GONE);
            } else {
                // The downloaded strings take the count and a formatted size. The downloading
                // strings take only the count.
                if (isDownloadManager) {
                    binding.selectedCount.setText(
                            getString(isMusicType ? R.string.download_downloaded_selected_lite : R.string.download_downloaded_videos_selected_lite, selectedCount
                                    , Formatter.formatFileSize(getAppContext(), selectedBytes)));
                } else {
                    binding.selectedCount.setText(
                            getString(isMusicType ? R.string.download_downloading_selected_lite : R.string.download_downloading_videos_selected_lite, selectedCount));
                }
                binding.selectedCount.setVisibility(View.VISIBLE);
            }

            // Both buttons are enabled exactly when every row has just been selected.
            binding.addPlaylistButton.setEnabled(!selectAll);
            binding.deleteSelected.setEnabled(!selectAll);
        } else if (id == R.id.delete_selected) {
            confirmDelete();
        }
    }


    @Override
    protected View getTopView() {
        return binding.toolbar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item for the position ends the handler with nothing changed.
        DownloadItem item = (DownloadItem) this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        int selectedCount = 0;
        long selectedBytes = 0L;
        // Toggles the tapped row, then recounts the whole list rather than adjusting a running
        // total. For example, with 5 rows and 2 selected, tapping an unselected row gives 3. Bytes
        // here come from getFileSize, not from the file on disk.
        item.setSelect(!item.isSelected());
        this.adapter.notifyItemChanged(position);

        List<DownloadItem> items = this.adapter.getData();
        for (DownloadItem downloadItem : items) {
            if (downloadItem.isSelected()) {
                selectedCount += 1;
                selectedBytes += downloadItem.getFileSize();
            }
        }

        if (selectedCount == 0) {
            binding.selectedCount.setText("");
            binding.selectedCount.setVisibility(View.GONE);
        } else {
            if (isDownloadManager) {
                binding.selectedCount.setText(
                        getString(isMusicType ? R.string.download_downloaded_selected_lite : R.string.download_downloaded_videos_selected_lite, selectedCount
                                , Formatter.formatFileSize(getAppContext(), selectedBytes)));
            } else {
                binding.selectedCount.setText(
                        getString(isMusicType ? R.string.download_downloading_selected_lite : R.string.download_downloading_videos_selected_lite, selectedCount));
            }
            binding.selectedCount.setVisibility(View.VISIBLE);
        }
        this.adapter.notifyDataSetChanged();

        // The select-all box is checked only when the selected count equals the adapter's item
        // count.
        binding.selectAllCheckBox.setChecked(selectedCount == this.adapter.getItemCount());
        binding.addPlaylistButton.setEnabled(selectedCount > 0);
        binding.deleteSelected.setEnabled(selectedCount > 0);
    }

    /**
     * For type 0 the title depends on isDownloadManager. For other types the downloaded case uses
     * the video string and the downloading case shares the music string. getDeleteMessageRes below
     * follows the same pattern.
     */
    private int getDeleteTitleRes() {
        if (downloadType == 0) {
            return isDownloadManager ? R.string.play_music_delete_title_lite : R.string.downloading_music_delete_title_lite;
        } else {
            return isDownloadManager ? R.string.video_delete_downloaded_title_lite : R.string.downloading_music_delete_title_lite;
        }
    }

    private int getDeleteMessageRes() {
        if (downloadType == 0) {
            return isDownloadManager ? R.string.play_music_delete_content_lite : R.string.downloading_music_delete_des_lite;
        } else {
            return isDownloadManager ? R.string.video_delete_downloaded_message_lite : R.string.downloading_music_delete_des_lite;
        }
    }


    /**
     * Accumulates the loaded rows and is replaced by a new list on each loadItems call.
     */
    protected List<DownloadItem> items;

    /**
     * Loads on the io scheduler and delivers on the main thread. A null or empty result leaves the
     * adapter with no rows.
     */
    private void loadItems() {
        items = new ArrayList<>();
        dataSource.loadLikedMusic(isDownloadManager).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<DownloadItem>>() {
                    @Override
                    public void onNext(List<DownloadItem> downloadItemList) {
                        super.onNext(downloadItemList);
                        if (downloadItemList != null && downloadItemList.size() > 0) {
                            items.addAll(downloadItemList);
                            adapter.replaceData(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    private void setupRecycler() {
        if (downloadType == 0) {
            // The adapter starts with null data and is filled when loadItems delivers its result.
            adapter = new LikeMusicManagerAdapter(null);
        }

        adapter.bindToRecyclerView(binding.addMusicList);
        adapter.setOnItemClickListener(this);

        binding.addMusicList.setLayoutManager(new LinearLayoutManager(getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        binding.addMusicList.addItemDecoration(new ListDividerDecoration(getActivity(), 1));
        binding.addMusicList.setAdapter(adapter);
        binding.selectAllLayout.setOnClickListener(this);

        setToolbarTitle(getString(R.string.download_batch_manager_title_lite));

        binding.deleteSelected.setOnClickListener(this);
        // Delete stays disabled until a selection exists.
        binding.deleteSelected.setEnabled(false);

        // Only type 0 keeps the add-to-playlist row, and only then is its click listener set.
        if (downloadType != 0) {
            binding.addPlaylistLayout.setVisibility(View.GONE);
        } else {
            binding.addPlaylistButton.setOnClickListener(this);
            binding.addPlaylistButton.setEnabled(false);
        }
    }

    /**
     * Collects rows that are both selected and Music instances. If none qualify, nothing is
     * started.
     */
    private void addToPlaylist() {
        List<DownloadItem> data = adapter.getData();
        if (data.size() <= 0) {
            return;
        }

        ArrayList<Music> musics = new ArrayList<>();
        for (DownloadItem item : data) {
            if ((item instanceof Music) && item.isSelected()) {
                musics.add((Music) item);
            }
        }
        if (musics.size() > 0) {
            start(LitePlayListSelectFragment.newInstance(musics));
        }
    }

    /**
     * Returns without a dialog if the activity is not alive, there is no adapter, the list is
     * empty or nothing is selected.
     */
    private void confirmDelete() {
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null) {
            return;
        }

        List<DownloadItem> data = adapter.getData();
        if (data.size() <= 0) {
            return;
        }

        // Snapshot of the selected rows at the time the dialog opens; the positive button deletes
        // this snapshot.
        ArrayList<DownloadItem> items = new ArrayList<>();
        for (DownloadItem item : data) {
            if (item.isSelected()) {
                items.add(item);
            }
        }
        if (items.size() <= 0) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getDeleteTitleRes())
                .setMessage(getDeleteMessageRes())
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItems(items);
                    }
                }).show();

    }

    /**
     * saveMusicList runs on io, and each item it emits is passed to removeMusic on the main
     * thread.
     */
    private void deleteItems(ArrayList<DownloadItem> items) {
        dataSource.saveMusicList(items).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<DownloadItem>() {
                    @Override
                    public void onNext(DownloadItem downloadItem) {
                        super.onNext(downloadItem);
                        dataSource.removeMusic(downloadItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error also runs the completion path, so the result is posted and the
                        // screen pops either way.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Result code 2005 with no bundle is delivered to the screen that started
                        // this one, before pop.
                        LiteLikeManagerActivity.this.setFragmentResult(2005, null);
                        LiteLikeManagerActivity.this.pop();
                    }
                });
    }


    private void setToolbarTitle(String title) {
        binding.toolbar.setTitle(title);
    }

    private void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_like_manager;
    }

    @Override
    protected boolean hasStatusBarPadding() {
        return true;
    }
}
