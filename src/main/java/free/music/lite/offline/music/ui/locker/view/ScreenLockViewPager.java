/*
 * ViewPager whose swiping can be turned off with setPagingEnabled, and which reports every touch
 * to one stored listener before its own handling. Both touch methods catch
 * IllegalArgumentException and ArrayIndexOutOfBoundsException from ViewPager, log them, and return
 * false.
 */
package free.music.lite.offline.music.ui.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Common override for ViewPager.
 */

public class ScreenLockViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    /**
     * The listener is kept here and never handed to View, so View's own touch-listener dispatch
     * does not apply.
     */
    private OnTouchListener touchListener;

    public ScreenLockViewPager(Context context) {
        super(context);
    }

    public ScreenLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (touchListener != null) {
                // The listener's return value is ignored; paging handling continues whatever it
                // returns.
                touchListener.onTouch(this, event);
            }

            // When paging is disabled the && short-circuits, so ViewPager never sees the event and
            // the method returns false.
            return pagingEnabled && super.onTouchEvent(event);// 禁止Touch滑动
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return pagingEnabled && super.onInterceptTouchEvent(ev);// 禁止Touch滑动
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // super is not called, so only onTouchEvent above invokes this listener.
        touchListener = listener;
    }
}
