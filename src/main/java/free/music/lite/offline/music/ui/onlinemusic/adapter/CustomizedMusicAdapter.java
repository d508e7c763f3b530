/*
 * Shows a grid of selectable CustomClass items, each a square cell with a cover, a title and a
 * checkbox. Toggling the box writes the choice into the item, passes the whole list to the
 * listener, animates the cell between two ConstraintSets and scales it to 1.05 or back to 1. A new
 * holder starts a looping animator unless the adapter has already seen a holder detach; detaching
 * cancels that holder's animator.
 */
package free.music.lite.offline.music.ui.onlinemusic.adapter;

import android.animation.Animator;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.data.CustomClass;
import free.music.lite.offline.music.ui.locker.helper.AdHelper;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizedMusicAdapter extends RecyclerView.Adapter<CustomizedMusicAdapter.CustomizedMusicViewHolder> {

    private OnSelectionChangedListener selectionChangedListener;

    /**
     * Filled by setItems; getItems returns this same list, so callers see the selection flags as
     * they change.
     */
    private List<CustomClass> data = new ArrayList<>();
    /**
     * Set on the first detach and never cleared; holders created after that skip the loop
     * animator.
     */
    private boolean detached = false;
    /**
     * 0 gives cells the album cover width; any other value gives 76dp.
     */
    private int style;

    public CustomizedMusicAdapter(int style) {
        this.style = style;
    }

    @Override
    public CustomizedMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(CustomizedMusicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(CustomizedMusicViewHolder holder) {
        detachViewHolder(holder);
    }

    public CustomizedMusicViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_customizedmusic_item, parent, false);
        CustomizedMusicViewHolder customizedMusicViewHolder = new CustomizedMusicViewHolder(view);
        return customizedMusicViewHolder;


    }
    private void applyScale(CustomizedMusicViewHolder holder, boolean animated) {
        //根据传入的参数，设置是否对view进行缩放动画
        float scale = holder.data.isSelected() ? 1.05f : 1;
        if (animated) {
            holder.itemView.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(300)
                    .start();
        } else {
            holder.itemView.setScaleX(scale);
            holder.itemView.setScaleY(scale);
        }

    }
    public void bindItem(CustomizedMusicViewHolder holder, int position) {
        holder.data = data.get(position);
        // A null entry stops here and skips binding.
        if (holder.data == null) {
            return;
        }
        int length;
        if (style != 0) {
            length = (int) holder.itemView.getResources().getDimension(R.dimen.common_size_76dp);
        } else {
            length = (int) holder.itemView.getResources().getDimension(R.dimen.widget_album_cover_width);
        }
        // Square cell: the same length is used for width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(length, length);
        holder.root.setLayoutParams(layoutParams);
        GlideApp.with(holder.coverView)
                .load(holder.data.getImage())
                .apply(new RequestOptions()
                        .encodeQuality(10)).into(holder.coverView);
        holder.titleView.setText(holder.data.getTitle() == null ? "" : holder.data.getTitle());
        // The listener is attached before setChecked, so for a recycled box whose state differs
        // from the item it fires at once, notifying and animating again; when the state already
        // matches, nothing fires.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//状态修改监听
                holder.data.setSelected(isChecked);
                if (selectionChangedListener != null) {
                    // The full list is passed, unselected items included.
                    selectionChangedListener.onSelectionChanged(data);
                }
                // The transition API needs API 19 (KitKat); older devices jump straight to the new
                // constraints.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(holder.root);//改变动画 与构造有关
                }
                if (isChecked) {
                    holder.selectedSet.applyTo(holder.root);//选择状态父容器动画
                } else {
                    holder.unselectedSet.applyTo(holder.root);//未选择状态父容器动画
                }
                applyScale(holder, true);//执行动画
            }
        });
        holder.checkBox.setChecked(holder.data.isSelected());//选择状态
        applyScale(holder, false);//不执行动画
    }

    public void detachViewHolder(CustomizedMusicViewHolder holder) {
        detached = true;
        holder.itemView.clearAnimation();//清除动画
        // The animator is started only in the holder constructor, so once it is cancelled here it
        // stays stopped for that holder.
        if (holder.loopAnimator != null) {
            holder.loopAnimator.cancel();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return data.size();//长度
    }

    public List<CustomClass> getItems() {
        return data;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    public void setItems(List<CustomClass> items) {
        // A null list is ignored and the current items stay; otherwise the items are copied in, so
        // later changes to the caller's list do not reach the adapter.
        if (items == null) {
            return;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();//清空集合
        data.addAll(items);//覆盖集合
        notifyDataSetChanged();//刷新
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<CustomClass> selected);
    }

    public class CustomizedMusicViewHolder extends RecyclerView.ViewHolder {
        private Animator loopAnimator;
        private ConstraintSet unselectedSet;
        private ConstraintSet selectedSet;
        private TextView titleView;
        private ImageView coverView;
        private CheckBox checkBox;
        public ConstraintLayout root;
        public CustomClass data;

        public CustomizedMusicViewHolder(View view) {
            super(view);
            root = (ConstraintLayout) view;
            checkBox = view.findViewById(R.id.content_checked_tv);
            titleView = view.findViewById(R.id.customized_title);
            coverView = view.findViewById(R.id.circle_iv);
            unselectedSet = new ConstraintSet();
            // The unselected constraints come from the inflated item layout and the selected ones
            // from a second layout; the item root must be a ConstraintLayout for the cast.
            unselectedSet.clone(root);//未选中状态父容器约束
            selectedSet = new ConstraintSet();
            selectedSet.clone(root.getContext(), R.layout.fragment_customizedmusic_selected_item);
            if (CustomizedMusicAdapter.this.detached) {
                return;
            }
            loopAnimator = AdHelper.createAnimator(itemView, 3000, 4, -1);
            loopAnimator.start();//动画
        }

        @Override
        public String toString() {
            return super.toString() + " '" + titleView.getText() + "'";
        }
    }
}
