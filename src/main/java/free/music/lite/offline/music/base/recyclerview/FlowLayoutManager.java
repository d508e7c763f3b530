/*
 * Lays out items left to right and wraps to a new row when the next item would pass the available
 * width; the rows scroll vertically. onLayoutChildren resets the scroll state and fills from the
 * first item. scrollVerticallyBy clamps the distance, calls fill to recycle views that leave the
 * screen and add views that enter it, then shifts all children. fill records each item's rectangle
 * in childRects. Scrolling up re-adds earlier items from those stored rectangles without measuring
 * the rows again.
 */
package free.music.lite.offline.music.base.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * One rectangle per adapter position, with top and bottom shifted by verticalOffset at layout
     * time so they are positions in the whole content rather than on screen. A position has an
     * entry only after the downward fill has laid it out once.
     */
    private SparseArray<Rect> childRects;

    private int endPosition;

    /**
     * Total distance scrolled down from the top of the content, in pixels. scrollVerticallyBy
     * never lets it go below zero.
     */
    private int verticalOffset;

    // Possible first item displayed after scroll
    private int startPosition;

    public FlowLayoutManager() {
        // Auto-measure lets a wrap_content RecyclerView size itself around the children laid out
        // here.
        setAutoMeasureEnabled(true);
        childRects = new SparseArray<>();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = getItemCount();
        // Show nothing if there are no items
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        // Do not fill layout if have no screen (for example, before layout calls)
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        detachAndScrapAttachedViews(recycler);

        // A full layout always returns to the top of the content, whatever the previous scroll
        // position was.
        verticalOffset = 0;
        // Initial position for filling
        startPosition = 0;
        endPosition = itemCount;

        fillLayout(recycler, state);
    }

    private void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state, 0);
    }

    private int fill(RecyclerView.Recycler recycler, RecyclerView.State state, int dy) {
        int width = getAvailableWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Recycle attached views that move out of bounds
        int maxHeightFromTop = top;
        if (getChildCount() > 0) {
            // Walks backwards because removing a child shifts the indices of the children after
            // it.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (dy > 0) { // scroll down
                    // Children have not been moved by dy yet, so subtracting dy predicts the
                    // bottom after offsetChildrenVertical. A view is recycled when it will lie
                    // wholly above the top padding.
                    if (getDecoratedBottom(child) - dy < maxHeightFromTop) {
                        removeAndRecycleView(child, recycler);
                        startPosition++;
                    }
                } else if (dy < 0) { // scroll up
                    if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(child, recycler);
                        endPosition--;
                    }
                }
            }
        }

        left = getPaddingLeft();

        if (dy < 0) { // Scroll up
            int startPos = getItemCount() - 1;
            startPosition = 0;
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                startPos = getPosition(child) - 1;
            }
            // Walks back from the item before the first attached child, re-adding items from their
            // stored rectangles. Example: verticalOffset 200, dy -50, rect bottom 140 and top
            // padding 0 give 140 - 200 + 50 = -10, which is below 0, so the walk stops and that
            // item stays off screen.
            for (int pos = startPos; pos >= startPosition; pos--) {
                Rect rect = childRects.get(pos);
                if (rect.bottom - verticalOffset - dy < getPaddingTop()) {
                    startPosition = pos + 1;
                    break;
                }

                View child = recycler.getViewForPosition(pos);
                // Inserting at index 0 keeps the child order the same as the adapter order, so
                // getChildAt(0) stays the first visible item.
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                layoutDecoratedWithMargins(child, rect.left, rect.top - verticalOffset, rect.right, rect.bottom - verticalOffset);
            }
            // Upward distance is returned in full; scrollVerticallyBy has already limited it so
            // verticalOffset does not go below zero.
            return dy;
        }

        int lineHeight = 0;
        int tempStartPos = startPosition;

        endPosition = getItemCount() - 1;
        // Continue after the last attached view
        if (getChildCount() > 0) {
            View view = getChildAt(getChildCount() - 1);
            // The fill resumes on the last child's row, just right of that child, so new items
            // continue that row.
            tempStartPos = getPosition(view) + 1;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            top = getDecoratedTop(view) - params.topMargin;
            left = getDecoratedRight(view) + params.rightMargin;

            lineHeight = Math.max(lineHeight, getViewHeight(view));
        }

        for (int i = tempStartPos; i <= endPosition; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            // Example: available width 300, left padding 0, item widths 120, 120, 120. The first
            // two fill 0–120 and 120–240. The third would end at 360, so it starts a new row at
            // left 0, and top grows by the tallest height in the finished row.
            if (left + getViewWidth(child) <= width) {  // Space for new view
                layoutDecoratedWithMargins(child, left, top, left + getViewWidth(child), top + getViewHeight(child));
                // The stored rectangle adds verticalOffset, which turns the screen position into a
                // content position for the upward path.
                Rect r = new Rect(left, top + verticalOffset, left + getViewWidth(child), top + getViewHeight(child) + verticalOffset);
                childRects.put(i, r);
                left += getViewWidth(child);
                lineHeight = Math.max(lineHeight, getViewHeight(child));
            } else {   // Else create new line
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
                //filter the invisible view, don't display it on the screen
                if (top - dy > getHeight() - getPaddingBottom()) {
                    removeAndRecycleView(child, recycler);
                    endPosition = i - 1;
                    continue;
                }
                layoutDecoratedWithMargins(child, left, top, left + getViewWidth(child), top + getViewHeight(child));
                Rect r = new Rect(left, top + verticalOffset, left + getViewWidth(child), top + getViewHeight(child) + verticalOffset);
                childRects.put(i, r);
                left += getViewWidth(child);
                lineHeight = Math.max(lineHeight, getViewHeight(child));
            }
        }
        View lastChild = getChildAt(getChildCount() - 1);
        if (getPosition(lastChild) == getItemCount() - 1) {
            // When the final item is attached and ends above the bottom edge, the gap is
            // subtracted from the returned distance. Example: height 1000, no padding, last bottom
            // 900, so the gap is 100, and dy 30 returns -70.
            int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastChild);
            if (gap > 0) {
                dy -= gap;
            }
        }
        return dy;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //Constraint position not beyond borders
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }
        // Upward scroll stops at the top. Example: verticalOffset 40 and dy -100 clamp dy to -40.
        if (verticalOffset + dy < 0) {
            dy = -verticalOffset;
        } else if (dy > 0) { // Scroll down
            View lastView = getChildAt(getChildCount() - 1);
            // if the bottom line show all child view, can't continue scroll anymore
            if (getPosition(lastView) == getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) lastView.getLayoutParams();
                int gap = getHeight() - getPaddingBottom() - getDecoratedBottom(lastView) - params.bottomMargin;
                // empty space below the last item
                if (gap > 0) {
                    dy = 0;
                }
                // last item already ends at the bottom
                else if (gap == 0) {
                    dy = 0;
                }
                // limit the scroll to the hidden part of the last item
                else {
                    // Example: gap -25 (the last item hangs 25 pixels below the edge) and dy 60
                    // limit the scroll to 25.
                    dy = Math.min(dy, -gap);
                }
            }
        }
        if (dy == 0) return 0;

        // fill runs before the children move, which is why its checks subtract dy. Its result is
        // the distance actually applied.
        int consume = fill(recycler, state, dy);

        dy = consume;
        verticalOffset += dy;
        // Children move by -dy, so scrolling down shifts the content up on screen.
        offsetChildrenVertical(-dy);
        return dy;
    }

    /*
     * Return child view width considering its margin
     * */
    public int getViewWidth(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The decorated size includes item-decoration insets, and adding the margins makes row
        // wrapping account for them as well.
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    /*
     * Return child view height considering its margin
     * */
    public int getViewHeight(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /*
     * Return available width for child views. It's width reference for child views
     * */
    public int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

}
