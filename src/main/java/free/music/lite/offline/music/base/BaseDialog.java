/*
 * Base wrapper around a platform Dialog. The constructor builds the dialog with the subclass theme
 * and content view, sizes it to 80% of the display width and listens for its dismissal. Subclasses
 * supply getThemeId and createContentView, and can hand results back through the ResultListener
 * set with setListener.
 */
package free.music.lite.offline.music.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import free.music.lite.offline.music.util.DialogHelper;

public abstract class BaseDialog implements DialogInterface.OnDismissListener {

    protected Context context;
    protected Dialog dialog;
    protected LayoutInflater inflater;
    protected Display display;
    protected ResultListener listener;

    /**
     * getThemeId and createContentView are called from here, before a subclass's own field
     * initialisers run, so they must not depend on those fields.
     */
    public BaseDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // 0 means no custom theme, so the dialog uses the context's default dialog theme.
        if (getThemeId() == 0) {
            this.dialog = new Dialog(context);
        } else {
            this.dialog = new Dialog(context, getThemeId());
        }

        // Example: a 1080 px wide display gives 1080 * 0.8 = 864 px of width; the height wraps the
        // content.
        this.dialog.setContentView(createContentView(),
                new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(this);
    }

    protected abstract int getThemeId();

    protected abstract View createContentView();

    public BaseDialog setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public void showIfAllowed(Activity activity) {
        // Shows nothing when the activity is missing or finishing.
        if (!DialogHelper.isActivityAlive(activity)) return;
        dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public BaseDialog setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Subclasses report their outcome through this to whoever called setListener; listener stays
     * null until then.
     */
    public interface ResultListener {
        void onResult(Object result);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
