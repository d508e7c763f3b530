package free.music.lite.offline.music.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position, and that gets a plain configuration context on
 * Android 5.0 and 5.1, where a WebView inflated with an AppCompat context fails to load its own
 * resources.
 */
public class LiteCompatWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int l, int t);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public LiteCompatWebView(Context context) {
        super(compatContext(context));
    }

    public LiteCompatWebView(Context context, AttributeSet attrs) {
        super(compatContext(context), attrs);
    }

    public LiteCompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(compatContext(context), attrs, defStyleAttr);
    }

    private static Context compatContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t);
        }
    }
}
