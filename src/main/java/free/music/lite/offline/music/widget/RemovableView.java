package free.music.lite.offline.music.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.offline.music.player.downloader.R;

/**
 * The headset popup that FloatWindowManager shows at the top of the screen beside the "noisy"
 * notification, with that notification's look and text. A tap reports onClick; a drag sideways
 * past a third of its width, or up past half its height, reports onRemove. A shorter drag springs
 * back.
 */
public class RemovableView extends FrameLayout {

    public interface RemoveListener {
        void onRemove();

        void onClick();
    }

    private final int touchSlop;
    private RemoveListener removeListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public RemovableView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.common_notify_layout, this, true);
        findViewById(R.id.common_notify_img).setBackgroundResource(R.mipmap.ic_notification_music_lite);
        ((TextView) findViewById(R.id.common_notify_title_txt)).setText(R.string.noisy_text_lite);
        ((TextView) findViewById(R.id.common_notify_open_txt)).setText(R.string.common_open_lite);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole popup is one touch target.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (removeListener != null) {
                        removeListener.onClick();
                    }
                } else if (Math.abs(getTranslationX()) > getWidth() / 3f || -getTranslationY() > getHeight() / 2f) {
                    if (removeListener != null) {
                        removeListener.onRemove();
                    }
                } else {
                    animate().translationX(0).translationY(0).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate().translationX(0).translationY(0).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
