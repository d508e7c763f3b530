package free.music.lite.offline.music.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import free.music.offline.music.player.downloader.R;

/**
 * Circles that grow from the centre to the nearer edge and fade out while the ripple is started.
 * One circle takes the duration to grow; three run a third of a cycle apart.
 */
public class LiteRippleView extends View {

    private static final int CIRCLE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private long duration;
    private Interpolator interpolator = new LinearInterpolator();
    private ValueAnimator animator;
    private float phase;

    public LiteRippleView(Context context) {
        this(context, null);
    }

    public LiteRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiteRippleView);
        color = a.getColor(R.styleable.LiteRippleView_rippleViewColor, Color.argb(60, 255, 255, 255));
        duration = a.getInt(R.styleable.LiteRippleView_rippleViewDuration, 3000);
        boolean stroke = a.getInt(R.styleable.LiteRippleView_rippleViewStyle, 0) == 1;
        a.recycle();
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes effect at the next start.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyleLiteMethod(Paint.Style style) {
        paint.setStyle(style);
        invalidate();
    }

    public void setColorLiteMethod(int color) {
        this.color = color;
        invalidate();
    }

    public void setInterpolatorLiteMethod(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Ripples until stopRipple.
     */
    public void startRipple() {
        startRipple(ValueAnimator.INFINITE);
    }

    /**
     * Runs 1 + repeatCount cycles (ValueAnimator.INFINITE: until stopRipple). A running ripple
     * starts over.
     */
    public void startRipple(int repeatCount) {
        stopRipple();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    private boolean isRippling() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRippling()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        int baseAlpha = Color.alpha(color);
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            // Each circle is a third of a cycle behind the one before it.
            float fraction = (phase + (float) i / CIRCLE_COUNT) % 1f;
            paint.setColor(color);
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * interpolator.getInterpolation(fraction), paint);
        }
    }
}
