/*
 * Binds an online category row that previews at most two entries in a vertical nested list. Its
 * title and "see more" view both open the full category. A full bind (empty payloads) reloads the
 * entries. A payload bind only forwards the parent adapter's enabled flag to the nested adapter,
 * so it needs childAdapter from an earlier full bind. The secondTypes list is reused and refilled
 * on every full bind.
 */
package free.music.lite.offline.music.ui.onlinemusic.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.lite.offline.music.base.recyclerview.BindingViewHolder;
import free.music.lite.offline.music.binding.OnlineStyleTwoBinding;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.ui.onlinemusic.adapter.OnlineSecondTypeGridAdapter;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeGridHolder extends BindingViewHolder<OnlineMusicBean.OnlineTypeData, OnlineStyleTwoBinding> implements View.OnClickListener {
    private List<OnlineSecondType> secondTypes;
    /**
     * Created lazily on the first full bind and then reused, so payload updates and rebinds act on
     * the adapter already attached to the recycler.
     */
    private OnlineSecondTypeGridAdapter childAdapter;

    public OnlineTypeGridHolder(OnlineStyleTwoBinding bind) {
        super(bind);
    }

    @Override
    public void bindWithPayloads(OnlineMusicBean.OnlineTypeData data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        // Empty payloads mean a full rebind; any payload only updates the enabled flag, so
        // childAdapter must come from an earlier full bind.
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
        if (childAdapter == null) childAdapter = new OnlineSecondTypeGridAdapter();
        // The image listener and enabled flag are forwarded only when a parent adapter is set.
        if (adapter != null) {
            childAdapter.setImageListener(adapter.getImageListener());
            childAdapter.setEnabled(adapter.isEnabled());
        }
        binding.musicItemRecycler.setFocusableInTouchMode(false);
        binding.musicItemRecycler.requestFocus();
        // The default LinearLayoutManager is vertical, so the preview entries stack in a column.
        binding.musicItemRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.musicItemRecycler.setAdapter(childAdapter);

        // This must come before setItems, since it clears and refills the list the nested adapter
        // receives.
        loadTypes(this.data);
        childAdapter.setItems(secondTypes);
        childAdapter.notifyDataSetChanged();
        // A null title keeps the previous text of the recycled view.
        if (this.data.getTitle() != null) binding.musicTypeTv.setText(this.data.getTitle());
        binding.tvSeeMore.setOnClickListener(this);
        binding.musicTypeTv.setOnClickListener(this);
    }

    // Shows at most the first two entries.
    private void loadTypes(OnlineMusicBean.OnlineTypeData data) {
        if (secondTypes == null) {
            secondTypes = new ArrayList<>();
        } else {
            secondTypes.clear();
        }

        List<OnlineSecondType> contents = data.getContents();
        if (contents != null) {
            // For example, 5 contents give entries 0 and 1, 1 content gives that one entry, and
            // null contents leave the list empty.
            if (contents.size() > 2) {
                secondTypes.addAll(contents.subList(0, 2));
            } else {
                secondTypes.addAll(contents);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_type_tv:
            case R.id.tv_see_more:
                NavigationUtils.openOnlineContent(context, data);
                break;
            default:
                break;
        }
    }
}
