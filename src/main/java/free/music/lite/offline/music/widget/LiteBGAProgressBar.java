/*
 * A progress bar view that reads up to three optional colours from its layout attributes. It
 * applies them as tints to the progress, secondary progress and background layers.
 */
package free.music.lite.offline.music.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import free.music.offline.music.player.downloader.R;

/**
 * A horizontal progress bar (the collapsed player's playback progress) whose reached, secondary
 * and remaining parts take the colours given in the layout.
 */
public class LiteBGAProgressBar extends ProgressBar {

    public LiteBGAProgressBar(Context context) {
        this(context, null);
    }

    public LiteBGAProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style gives a bar, not a spinner, when
        // the layout names no style of its own.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public LiteBGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiteBGAProgressBar);
        // Tints exist from Lollipop on; older systems keep the style's colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each tint is set only when its attribute is present, so an unset colour keeps the
            // drawable's own colour and the fallback 0 is never applied.
            if (a.hasValue(R.styleable.LiteBGAProgressBar_progressReachedColor)) {
                setProgressTintList(ColorStateList.valueOf(
                        a.getColor(R.styleable.LiteBGAProgressBar_progressReachedColor, 0)));
            }
            if (a.hasValue(R.styleable.LiteBGAProgressBar_progressSecondaryColor)) {
                setSecondaryProgressTintList(ColorStateList.valueOf(
                        a.getColor(R.styleable.LiteBGAProgressBar_progressSecondaryColor, 0)));
            }
            if (a.hasValue(R.styleable.LiteBGAProgressBar_progressUnreachedColor)) {
                setProgressBackgroundTintList(ColorStateList.valueOf(
                        a.getColor(R.styleable.LiteBGAProgressBar_progressUnreachedColor, 0)));
            }
        }
        // recycle hands the TypedArray back to the system; it has to come after the last attribute
        // is read.
        a.recycle();
    }
}
