/*
 * Binds one online category row made of a title, a featured cover taken from the first content
 * entry, and a horizontal list of the remaining entries shown through a nested adapter. A full
 * bind (empty payloads) rebuilds everything. A payload bind only pushes the parent adapter's
 * enabled flag into the nested adapter, so it relies on an earlier full bind having created that
 * adapter. The fields childAdapter, secondTypes and firstSecondType are reused each time the
 * holder is recycled. loadTypes must refill them before the list and the cover read them.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleThreeBinding;
import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.adapter.OnlineSecondTypeWidthAdapter;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class FeaturedOnlineTypeHolder extends BindingViewHolder<OnlineMusicBean.OnlineTypeData, OnlineStyleThreeBinding> implements View.OnClickListener {
    /**
     * Created on the first full bind and kept across rebinds, so later payload updates reach the
     * same adapter instance that the recycler is showing.
     */
    private OnlineSecondTypeWidthAdapter childAdapter;
    /**
     * One list instance is cleared and refilled on each bind and then handed to childAdapter, so
     * its contents always match the last bound data.
     */
    private List<OnlineSecondType> secondTypes;
    /**
     * Stays null when the contents are null or empty. In that case the cover falls back to the
     * placeholder and clicks on the cover or name do nothing.
     */
    private OnlineSecondType firstSecondType;


    public FeaturedOnlineTypeHolder(OnlineStyleThreeBinding bind) {
        super(bind);
    }


    @Override
    public void bindWithPayloads(final OnlineMusicBean.OnlineTypeData data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        // Empty payloads mean a full rebind; any payload only pushes the enabled flag to the inner
        // adapter, so a full bind must already have created childAdapter.
        if (payloads.isEmpty()) {
            bind(data);
        } else {
            childAdapter.setEnabled(adapter.isEnabled());
            childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bind(OnlineMusicBean.OnlineTypeData data) {
        super.bind(data);
        if (childAdapter == null) childAdapter = new OnlineSecondTypeWidthAdapter();
        // The image listener and enabled flag are copied only when the holder is attached to a
        // parent adapter; otherwise the nested adapter keeps its earlier or default settings.
        if (adapter != null) {
            childAdapter.setImageListener(adapter.getImageListener());
            childAdapter.setEnabled(adapter.isEnabled());
        }
        binding.musicItemRecycler.setFocusableInTouchMode(false);
        binding.musicItemRecycler.requestFocus();
        binding.musicItemRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.musicItemRecycler.setAdapter(childAdapter);

        // This must run before setItems and before the firstSecondType check below, because it
        // resets both the list and the featured entry.
        loadTypes(this.data);
        childAdapter.setItems(secondTypes);
        childAdapter.notifyDataSetChanged();
        // A null title leaves whatever text the recycled view showed before.
        if (this.data.getTitle() != null) binding.musicTypeTv.setText(this.data.getTitle());
        binding.coverImg.setOnClickListener(this);
        binding.musicTypeTv.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        // With a featured entry, its title and image fill the cover area, using the shared default
        // image as both placeholder and error image.
        if (firstSecondType != null) {
            binding.tvName.setText(firstSecondType.getTitle());
            GlideApp.with(binding.getRoot().getContext()).loadAny(firstSecondType.getImg())
                .placeholderRes(R.mipmap.img_secound_default_img_lite)
                .errorRes(R.mipmap.img_secound_default_img_lite)
                .transformBitmap(new CenterCrop()).transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImg);
        } else {
            binding.tvName.setText("");
            // Clearing the pending request stops an image still loading for a previous binding of
            // this recycled view from landing over the default image.
            GlideApp.with(binding.getRoot().getContext()).clear(binding.coverImg);
            binding.coverImg.setImageResource(R.mipmap.img_secound_default_img_lite);
        }
    }

    // The first entry is shown as the featured cover, the rest go to the horizontal list.
    private void loadTypes(OnlineMusicBean.OnlineTypeData data) {
        if (secondTypes == null) {
            secondTypes = new ArrayList<>();
        } else {
            secondTypes.clear();
        }
        firstSecondType = null;
        List<OnlineSecondType> contents = data.getContents();
        if (contents != null) {
            if (contents.size() > 0) {
                // The horizontal list never repeats the featured entry. Example: 4 contents give a
                // cover plus 3 list items.
                firstSecondType = contents.get(0);
                secondTypes.addAll(contents.subList(1, contents.size()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The category title opens the whole category. The cover and name open the featured
        // entry's playlist from index 0, but only when a featured entry exists.
        switch (v.getId()) {
            case R.id.music_type_tv:
                NavigationUtils.openOnlineContent(context, data);
                break;
            case R.id.iv_cover:
            case R.id.tv_name:
                if (firstSecondType != null) {
                    NavigationUtils.openYoutubePlayList(binding.getRoot().getContext(), firstSecondType, 0);
                }
                break;
        }
    }
}
