/*
 * Draws one centred slide-to-unlock string with a moving highlight. An endless ValueAnimator
 * sweeps an x offset between slideStartX and slideEndX every 2.8 seconds. Each update builds a
 * 300-pixel horizontal LinearGradient that ends at that offset and posts a redraw, and onDraw
 * applies that shader to the text paint. The animation starts from onMeasure once the measured
 * width is positive, and it stops on detach. The base colour comes from preferences, and the
 * highlight colour is picked at random in the constructor.
 */
package free.music.lite.offline.music.ui.locker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import free.music.lite.offline.music.ViewStyleables;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.Random;

public class HorizontalSlideUnlockView extends AbstractLockView {


    private int textSize;

    /**
     * The latest animated x value, which is the right edge of the gradient.
     */
    private float gradientOffset = 0;
    private float progress = 1;

    private String slideText;
    private Paint textPaint;
    private int textWidth;
    private int textHeight;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Guards against starting a second animator, since onMeasure can run many times.
     */
    private boolean animating = false;
    private Shader gradientShader;

    /**
     * Both ends are static and shared by all instances. The constructor sets the end to 1680, so
     * the sweep runs from 90 to 1680.
     */
    private static int slideStartX = 90;
    private static int slideEndX = 900;

    private ValueAnimator slideAnimator;
    int textColor;
    int slideColor;

    public HorizontalSlideUnlockView(Context context) {
        super(context);
    }

    public HorizontalSlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.Styleable.HorizontalSlideUnlockView);
        // The attribute defaults to a stored font size, or 60. loadStyle below replaces this size
        // and the colour, so the text bounds are measured with slide_unlock_text_size.
        float defaultSize = PrefUtils.getFloat("slide_font_size", 60);
        textSize = (int) a.getDimension(0, defaultSize);

        a.recycle();

        Random random = new Random();
        // nextInt(8) returns 0 to 7, and that value indexes gradientColors for the highlight
        // colour.
        int colorIndex = random.nextInt(8);
        textColor = gradientColors[colorIndex];

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        // This must run after textPaint exists, because it writes to it, and before the bounds
        // check, because it sets slideText.
        loadStyle();

        // If the text is empty, width and height stay 0; the view then measures 0x0 and the
        // animation never starts.
        if (!TextUtils.isEmpty(slideText)) {
            Rect textBound = new Rect();
            textPaint.getTextBounds(slideText, 0, slideText.length(), textBound);
            textWidth = textBound.width();
            textHeight = textBound.height();
        }
        slideEndX=1680;
    }

    private void loadStyle() {
        // The default is white when no colour is stored.
        slideColor = PrefUtils.getInt("slide_color", getContext().getResources().getColor(android.R.color.white));
        slideText = getContext().getString(R.string.screenlock_slide_to_unlock_lite);
        Resources res = getContext().getResources();
        textPaint.setTextSize(res.getDimension(R.dimen.slide_unlock_text_size));
        textPaint.setColor(slideColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the endless animator from invalidating a view that is no longer
        // attached.
        stopSlideAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minimumWidth = getSuggestedMinimumWidth();
        int minimumHeight = getSuggestedMinimumWidth();
        measuredWidth = measureSize(widthMeasureSpec, minimumWidth);
        measuredHeight = measureSize(heightMeasureSpec, minimumHeight);


        // The spec results above are overwritten. For example, text 400 by 50 pixels gives a
        // 600x100 view.
        measuredWidth = (int) (textWidth * 1.5f);
        measuredHeight = textHeight * 2;

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Runs on every measure; once animating is true, later calls only store progress.
        startSlideAnimation(progress);

    }

    private int measureSize(int measureSpec, int contentSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                return specSize;
            case MeasureSpec.AT_MOST:
                return Math.min(specSize, contentSize);
            default:
            case MeasureSpec.UNSPECIFIED:
                return contentSize;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (gradientShader != null) {
            textPaint.setShader(gradientShader);
        }

        // Center alignment makes x the text's midpoint. The baseline is (height + textHeight) / 2,
        // so a 100-pixel view with 50-pixel text draws at y 75.
        canvas.drawText(slideText, measuredWidth / 2, (measuredHeight + textHeight) / 2, textPaint);
    }

    /**
     * Synchronized with stopSlideAnimation, so starting and stopping cannot interleave on the
     * animating flag.
     */
    public synchronized void startSlideAnimation(float progress) {
        this.progress = progress;
        if (!animating && measuredWidth > 0) {
            animating = true;

            // In right-to-left layouts the sweep is reversed, from 1680 down to 90.
            final boolean ltr = (getLayoutDirection() == LAYOUT_DIRECTION_LTR);

            slideAnimator = ValueAnimator.ofFloat(ltr ? slideStartX : slideEndX,
                    ltr ? slideEndX : slideStartX);
            slideAnimator.setDuration(2800L);
            slideAnimator.addUpdateListener(updateListener);
            // An infinite repeat in the default restart mode jumps back to the start value each
            // cycle.
            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            slideAnimator.start();
            setFocusable(true);
        }
    }

    public synchronized void stopSlideAnimation() {
        if (animating) {
            animating = false;
            if (slideAnimator != null) {
                slideAnimator.removeUpdateListener(updateListener);
                slideAnimator.cancel();
            }
        }
    }

    private int[] gradientColors = {0XFFFF0000, 0XFF000000, 0XFF0000FF, 0XFF00FFFF, 0XFF444444, 0XFF888888, 0XFF00FF00, 0XFFCCCCCC, 0XFFFF00FF};

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated Float is read back through its string form.
            gradientOffset = Float.parseFloat(animation.getAnimatedValue().toString());

            try {
                // Eight colours with null positions are spaced evenly over 300 pixels, and CLAMP
                // fills beyond both ends with slideColor. At offset 900 the gradient spans 600 to
                // 900, and textColor peaks between about 729 and 771.
                gradientShader = new LinearGradient(gradientOffset - 300, 100, gradientOffset, 100,
                        new int[]{slideColor, slideColor, slideColor, textColor, textColor, slideColor, slideColor, slideColor},
                        null, Shader.TileMode.CLAMP);
            } catch (Exception e) {
            }
            // postInvalidate requests a redraw from any thread.
            postInvalidate();
        }
    };

}
