/*
 * Bottom sheet that shows a titled four-column grid of RangeTask entries and runs the tapped entry
 * before closing. showMenu stores the title and entries and then shows the sheet. initViews, run
 * when the view is created, fills the grid from those fields.
 */
package free.music.lite.offline.music.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.DialogBinding;
import free.music.lite.offline.music.data.RangeTask;
import free.music.lite.offline.music.musicstore.adapter.ArtistGridAdapter;
import free.music.offline.music.player.downloader.R;

import java.util.List;

public class BottomMenuDialog extends BaseBottomDialog<DialogBinding> implements BaseRecyclerAdapter.ItemListener {

    /**
     * Set by showMenu; null leaves the grid empty.
     */
    private List<RangeTask> menuItems;
    private ArtistGridAdapter adapter;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_menu_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        adapter = new ArtistGridAdapter();
        binding.recyclerView.setAdapter(adapter);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An empty or null title keeps the layout's own text in tvName.
        if (!TextUtils.isEmpty(title)) {
            binding.tvName.setText(title);
        }

        // Item taps on the grid come back to this dialog through onItemEvent.
        adapter.setImageListener(this);
        if(menuItems != null) {
            adapter.setItems(menuItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The fields are set before showDialog because initViews reads them later, when the sheet's
     * view is created.
     */
    public void showMenu(String title, List<RangeTask> menuItems, FragmentManager fragmentManager) {
        this.title = title;
        this.menuItems = menuItems;
        showDialog(fragmentManager);
    }

    @Override
    public void onItemEvent(View view, int position) {
        ((RangeTask) adapter.getItems().get(position)).run();
        // The task runs first, then the sheet closes, even if the host has already saved its
        // state.
        dismissAllowingStateLoss();
    }
}
