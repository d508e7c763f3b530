/*
 * Abstract base View for the lock-screen widgets; the one- and two-argument constructors pass down
 * to the three-argument one with null attributes and default style 0.
 */
package free.music.lite.offline.music.ui.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractLockView extends View {
    public AbstractLockView(Context context) {
        this(context, null);
    }

    public AbstractLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
