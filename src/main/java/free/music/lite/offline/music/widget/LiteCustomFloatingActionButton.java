package free.music.lite.offline.music.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * The main page's download button: a FloatingActionButton (show, hide, tint) under the app's name.
 */
public class LiteCustomFloatingActionButton extends FloatingActionButton {

    public LiteCustomFloatingActionButton(Context context) {
        super(context);
    }

    public LiteCustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteCustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
