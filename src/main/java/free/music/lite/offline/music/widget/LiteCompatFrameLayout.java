package free.music.lite.offline.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout; the equalizer holds each of its dials in one.
 */
public class LiteCompatFrameLayout extends FrameLayout {

    public LiteCompatFrameLayout(Context context) {
        super(context);
    }

    public LiteCompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
