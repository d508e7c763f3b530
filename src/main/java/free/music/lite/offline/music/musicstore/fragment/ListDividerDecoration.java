/*
 * Draws a divider after each visible RecyclerView item and reserves the matching space through
 * item offsets. The drawable comes from the theme's listDivider attribute when the decoration is
 * built. If the theme has no such drawable, onDraw draws nothing and getItemOffsets reserves zero
 * space, so the two stay in step. In vertical mode a line is drawn under each row, inset at both
 * ends by a margin taken from a dimension resource. In horizontal mode a line is drawn at each
 * item's right edge, with no inset.
 */
package free.music.lite.offline.music.musicstore.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import free.music.offline.music.player.downloader.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds either LinearLayoutManager.HORIZONTAL or VERTICAL, because setOrientation rejects any
     * other value.
     */
    private int orientation;
    /**
     * May be null when the theme lacks listDivider, so drawing and offset code check it before
     * use.
     */
    private Drawable divider;
    /**
     * Horizontal inset in pixels, applied to both ends of vertical-mode dividers only. The
     * dimension is truncated to an int.
     */
    private final int margin;
    /**
     * Reused for every child on each draw pass, so no Rect is allocated per item.
     */
    private final Rect bounds = new Rect();

    private static final int [] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public ListDividerDecoration(Context context, int orientation) {
        // Resolves the single attribute in ATTRS against the context's theme, so index 0 of the
        // result is listDivider.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme " +
                    "used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray has to be recycled once the drawable has been read from it.
        a.recycle();
        // Goes through setOrientation so an invalid value throws IllegalArgumentException from the
        // constructor.
        setOrientation(orientation);
        margin = (int) context.getResources().getDimension(R.dimen.item_playlist_large_margin);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        // Any value other than VERTICAL takes the horizontal branch, but setOrientation only ever
        // stores the two constants.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // The save here and the restore at the end keep the clip rectangle from affecting later
        // drawing on the same canvas.
        canvas.save();
        final int left;
        final int right;
        // When the list clips to padding, dividers span only the padded width and are clipped to
        // the padded area, so they never paint over the padding while items scroll under it.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // These bounds include decoration offsets and margins, so bounds.bottom is the bottom
            // of the space that getItemOffsets reserved.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider on its item during animations. Example:
            // bounds.bottom 200, translationY 10.4 and intrinsic height 2 give bottom 210 and top
            // 208.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - divider.getIntrinsicHeight();
            // The divider is inset by the item margin on both sides.
            divider.setBounds(left + margin, top, right - margin, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the last intrinsic-width pixels of the reserved space on the
            // right. Example: right edge 300 with width 2 gives left 298.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With no drawable nothing is reserved, which matches onDraw returning early.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Vertical lists reserve the divider's intrinsic height below every item. Horizontal lists
        // reserve its intrinsic width to the right of every item.
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),0);
        }
    }
}
