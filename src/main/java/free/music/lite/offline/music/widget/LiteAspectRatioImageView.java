/*
 * An ImageView whose height always follows its measured width through a width-to-height ratio read
 * from XML. It falls back to 3:2 when either ratio is missing or zero, and the setters change the
 * ratio used by later measure passes.
 */
package free.music.lite.offline.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import free.music.lite.offline.music.ViewStyleables.StyleableIds;

public class LiteAspectRatioImageView extends AppCompatImageView{
    private int defaultWidthRatio = 3;
    private int defaultHeightRatio = 2;
    private int widthRatio;
    private int heightRatio;

    public LiteAspectRatioImageView(Context context) {
        this(context, null);
    }

    public LiteAspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 1 is read as the width ratio and index 0 as the height ratio. A zero in either one
        // resets both to the defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LiteAspectRatioImageView);
        try {
            widthRatio = a.getInteger(1, 0);
            heightRatio = a.getInteger(0, 0);
            if (widthRatio == 0 || heightRatio == 0) {
                widthRatio = defaultWidthRatio;
                heightRatio = defaultHeightRatio;
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to EXACTLY width × height ratio / width ratio, using integer
        // division. With a width of 301 and a 3:2 ratio, 602 / 3 truncates to 200.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * heightRatio / widthRatio,
                MeasureSpec.EXACTLY));
    }



    /**
     * Nothing here requests a new layout, so the new ratio applies on the next measure pass.
     */
    public void setWidthRatioLiteMethod(int widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setHeightRatioLiteMethod(int heightRatio) {
        this.heightRatio = heightRatio;
    }
}
