/*
 * A view that draws a round progress dial and turns touches into progress values. The progress is
 * kept between 0 and maxProcess by clamp in the constructor, in both setters and in seekTo. onDraw
 * draws the track arc and, over it, a progress arc for the share curProcess / maxProcess. Touches
 * pass through onTouchEvent to seekTo, which turns the touch angle into a progress and calls the
 * listener only when the value changes.
 */
package free.music.lite.offline.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import free.music.offline.music.player.downloader.R;

/**
 * A dial: an arc of 270 degrees that opens at the bottom, from 0 at the lower left to the max at
 * the lower right. Dragging along it sets the progress and reports it to the listener.
 */
public class LiteCircleSeekBar extends View {

    public interface OnSeekListener {
        void onSeek(LiteCircleSeekBar circleSeekBar, int process);
    }

    /**
     * Degrees run clockwise from the positive x axis in screen coordinates, so 135 is the lower
     * left and 135 + 270 = 405, which is 45 degrees, is the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int maxProcess;
    private int curProcess;
    private OnSeekListener onSeekListener;

    public LiteCircleSeekBar(Context context) {
        this(context, null);
    }

    public LiteCircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteCircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiteCircleSeekBar);
        maxProcess = a.getInt(R.styleable.LiteCircleSeekBar_circleSeekMax, 100);
        curProcess = a.getInt(R.styleable.LiteCircleSeekBar_circleSeekProgress, 0);
        float width = a.getDimension(R.styleable.LiteCircleSeekBar_circleSeekWidth,
                6 * getResources().getDisplayMetrics().density);
        trackPaint.setColor(a.getColor(R.styleable.LiteCircleSeekBar_circleSeekTrackColor, Color.GRAY));
        progressPaint.setColor(a.getColor(R.styleable.LiteCircleSeekBar_circleSeekProgressColor, Color.WHITE));
        a.recycle();
        for (Paint paint : new Paint[]{trackPaint, progressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // The layout's progress is clamped only after the max has been read, since it may lie
        // outside 0 to max.
        curProcess = clamp(curProcess);
    }

    /**
     * A progress above the new max is lowered to it.
     */
    public void setMaxProcess(int maxProcess) {
        // A negative max becomes 0; the progress arc is then not drawn, and every touch yields 0.
        this.maxProcess = Math.max(0, maxProcess);
        curProcess = clamp(curProcess);
        invalidate();
    }

    /**
     * Sets the progress without telling the listener.
     */
    public void setCurProcessLiteMethod(int process) {
        curProcess = clamp(process);
        invalidate();
    }

    public void setOnSeekBarChangeListenerLiteMethod(OnSeekListener listener) {
        onSeekListener = listener;
    }

    private int clamp(int process) {
        return Math.max(0, Math.min(maxProcess, process));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The dials sit in a scroll view, which must not take the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns a touch point into a progress by its angle around the centre. A touch in the gap at
     * the bottom goes to the nearer end.
     */
    private void seekTo(float x, float y) {
        // Because y grows downward, atan2 gives degrees between -180 and 180 in the same clockwise
        // sense as the arcs.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Adding 720 before the modulo keeps the value non-negative; along is the clockwise
        // distance from the arc's start. Example: a touch straight above the centre gives -90, and
        // (-90 - 135 + 720) % 360 is 135, half of 270, so with max 100 the progress is 50.
        double along = (angle - START_ANGLE + 720) % 360;
        if (along > SWEEP_ANGLE) {
            // The gap covers along values from 270 to 360, with its midpoint at 315. A value of
            // 300 snaps to the max end, and a value of 330 snaps to 0.
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        int process = clamp((int) Math.round(along / SWEEP_ANGLE * maxProcess));
        if (process != curProcess) {
            curProcess = process;
            invalidate();
            if (onSeekListener != null) {
                onSeekListener.onSeek(this, process);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is inset so the round caps stay inside the view. A centred square
        // keeps the arc round when the view is not square.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Skipping the progress arc when max is 0 avoids a division by zero.
        if (maxProcess > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * curProcess / maxProcess, false, progressPaint);
        }
    }
}
