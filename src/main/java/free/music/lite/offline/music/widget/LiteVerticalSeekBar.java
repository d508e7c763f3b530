package free.music.lite.offline.music.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar turned upright: 0 at the bottom, the max at the top. A drag sets the progress from
 * the touch height and reports it through the listener as SeekBar does.
 */
public class LiteVerticalSeekBar extends AppCompatSeekBar {

    private OnSeekBarChangeListener listener;

    public LiteVerticalSeekBar(Context context) {
        super(context);
    }

    public LiteVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bar is laid out sideways, so it gets the height as its length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Moves the thumb: SeekBar places it along the width, which here is the height.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                seekTo(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(event.getY());
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void seekTo(float y) {
        int height = getHeight() - getPaddingLeft() - getPaddingRight();
        if (height <= 0) {
            return;
        }
        // Padding is applied sideways too, so left/right padding lies along the height.
        float fromBottom = getHeight() - getPaddingLeft() - y;
        int progress = Math.round(getMax() * fromBottom / height);
        int previous = getProgress();
        super.setOnSeekBarChangeListener(null);
        setProgress(Math.max(0, Math.min(getMax(), progress)));
        super.setOnSeekBarChangeListener(listener);
        if (listener != null && getProgress() != previous) {
            listener.onProgressChanged(this, getProgress(), true);
        }
    }
}
