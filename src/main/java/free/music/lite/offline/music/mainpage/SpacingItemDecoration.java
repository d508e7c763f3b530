/*
 * Adds spacing only before the first row and after the last row of a RecyclerView grid or list,
 * picking vertical or horizontal handling from the orientation given at construction; positions in
 * between get no offsets from this class.
 */
package free.music.lite.offline.music.mainpage;

import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.music.lite.offline.music.util.AppUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 1;
    private int spacing;
    private int orientation;

    public SpacingItemDecoration(int spanCount, int orientation, int spacing) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An orientation other than the two OrientationHelper values leaves outRect as passed in.
        switch (orientation) {
            case OrientationHelper.HORIZONTAL:
                applyHorizontalOffsets(outRect, view, parent);
                break;
            case OrientationHelper.VERTICAL:
                applyVerticalOffsets(outRect, view, parent);
                break;
        }
    }

    private void applyVerticalOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null)
            return;

        int adapterItemCount = adapter.getItemCount();
        // With spanCount 2 and 10 items, positions 0-1 get top spacing and 8-9 bottom spacing;
        // when every item fits in the first row, the first branch wins and only top spacing is
        // added.
        if (position >= 0 && position <= spanCount - 1) {
            outRect.set(0, spacing, 0, 0);
        } else if (position <= adapterItemCount - 1
                && position >= adapterItemCount - spanCount) {
            outRect.set(0, 0, 0, spacing);
        }
    }

    private void applyHorizontalOffsets(Rect outRect, View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean isRtlLayout = !AppUtils.isLtrLayout();
        if (adapter == null)
            return;

        int adapterItemCount = adapter.getItemCount();
        // Horizontally the first column gets spacing on its right and the last column on its left
        // in left-to-right layouts, swapped in right-to-left ones.
        if (position >= 0 && position <= spanCount - 1) {
            if (isRtlLayout) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        } else if (position <= adapterItemCount - 1
                && position >= adapterItemCount - spanCount) {
            if (isRtlLayout) {
                outRect.set(0, 0, spacing, 0);
            } else {
                outRect.set(spacing, 0, 0, 0);
            }
        }
    }
}
