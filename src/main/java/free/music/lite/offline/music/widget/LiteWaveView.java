package free.music.lite.offline.music.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The first-run guide's ripple: a LiteRippleView that the splash starts while resumed and stops
 * when paused.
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
}
