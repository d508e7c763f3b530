package free.music.lite.offline.music.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ripple that runs by itself for as long as the view is attached (the guide's search hint).
 * The look comes from the LiteRippleView attributes.
 */
public class LiteWaveView extends LiteRippleView {

    public LiteWaveView(Context context) {
        super(context);
    }

    public LiteWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRipple();
    }
}
