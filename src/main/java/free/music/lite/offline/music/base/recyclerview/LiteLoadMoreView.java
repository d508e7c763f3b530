package free.music.lite.offline.music.base.recyclerview;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * The footer of the app's paged lists: loading, failed (tap to retry) and end views.
 */
public class LiteLoadMoreView extends SimpleLoadMoreView {
}
