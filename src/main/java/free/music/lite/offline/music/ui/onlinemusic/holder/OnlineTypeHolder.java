/*
 * Shows one OnlineTypeData section as a title above a two-column grid of its OnlineSecondType
 * entries, using a nested OnlineSecondTypeAdapter. The child adapter copies the outer adapter's
 * image listener and enabled flag, so play-state changes on the outer list reach the grid items.
 * Tapping the title opens the section's full content.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleOneBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.adapter.OnlineSecondTypeAdapter;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeHolder extends BindingViewHolder<OnlineMusicBean.OnlineTypeData, OnlineStyleOneBinding> implements View.OnClickListener {

    /**
     * Created on the first full bind and then reused by every later bind of this holder.
     */
    private OnlineSecondTypeAdapter childAdapter;

    private List<OnlineSecondType> types;

    public OnlineTypeHolder(OnlineStyleOneBinding binding) {
        super(binding);
        binding.musicTypeTv.setOnClickListener(this);
    }

    @Override
    public void bindData(OnlineMusicBean.OnlineTypeData onlineTypeData, List<Object> payloads) {
        super.bindData(onlineTypeData,payloads);
        if (payloads.isEmpty()) {
            setData(onlineTypeData);
        } else {
            // A payload rebind copies only the outer adapter's enabled flag and redraws the grid.
            // It relies on childAdapter having been created by an earlier full bind.
            childAdapter.setEnabled(adapter.isEnabled());
            childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(OnlineMusicBean.OnlineTypeData onlineTypeData) {
        super.setData(onlineTypeData);

        if (childAdapter == null) {
            childAdapter = new OnlineSecondTypeAdapter();
        }
        // With no outer adapter, the child adapter keeps whatever listener and flag it already
        // had.
        if (adapter != null) {
            childAdapter.setImageListener(adapter.getImageListener());
            childAdapter.setEnabled(adapter.isEnabled());
        }
        binding.musicItemRecycler.setFocusableInTouchMode(false);
        binding.musicItemRecycler.requestFocus();
        // A new two-column GridLayoutManager is set on every full bind.
        binding.musicItemRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        binding.musicItemRecycler.setAdapter(childAdapter);

        buildTypes(data);
        // The child adapter is given the same list instance that buildTypes refills, so the next
        // bind changes its contents in place.
        childAdapter.setItems(types);

        childAdapter.notifyDataSetChanged();


        // A section whose primary title is exactly "Recommendation" hides its header, which also
        // makes the title tap unreachable.
        if (TextUtils.equals(data.getPrimaryTitle(), "Recommendation")) {
            binding.musicTypeTv.setVisibility(View.GONE);
        } else {
            binding.musicTypeTv.setVisibility(View.VISIBLE);
        }
        // A null title leaves whatever text the recycled view already showed.
        if(data.getTitle() != null){
            binding.musicTypeTv.setText(data.getTitle());
        }
    }


    /**
     * Clears and refills a single reused list. Null contents leave it empty, which shows an empty
     * grid.
     */
    private void buildTypes(OnlineMusicBean.OnlineTypeData data) {
        if (types == null) {
            types = new ArrayList<>();
        } else {
            types.clear();
        }
        if (data.getContents() != null) {
            types.addAll(data.getContents());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_type_tv:
                // data is the item from the last bind, so the click opens whichever section is
                // currently shown.
                NavigationUtils.openOnlineContent(context, data);
                break;

        }
    }
}
