/*
 * A FrameLayout that returns false for every touch while disabled, before its children or
 * listeners see the event, so disabling it blocks taps on everything inside.
 */
package free.music.lite.offline.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ClickView extends FrameLayout {

    public ClickView(Context context) {
        super(context);
    }

    public ClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
