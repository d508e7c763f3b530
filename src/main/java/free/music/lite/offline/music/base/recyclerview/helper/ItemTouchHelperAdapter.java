package free.music.lite.offline.music.base.recyclerview.helper;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Moves the row; true when it moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
