/*
 * Dialog base styled with R.style.QuitDialog. Its window type comes from
 * SdkUtils.getOverlayWindowType and it does not take focus. The constructor inflates the subclass
 * layout, lets initViews wire it and sets it at 72% of the screen width. Dismissing resets
 * DialogHelper's dismiss timer.
 */
package free.music.lite.offline.music.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.lite.offline.music.util.SdkUtils;
import free.music.offline.music.player.downloader.R;

public abstract class QuitDialog extends Dialog implements View.OnClickListener {

    public QuitDialog(Context context) {
        super(context, R.style.QuitDialog);

        getWindow().setType(SdkUtils.getOverlayWindowType());
        // FLAG_NOT_FOCUSABLE leaves input focus, and so key events, with the window beneath.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Example: a 1080 px screen gives 1080 * 0.72 = 777.6, truncated to 777 px; the height
        // wraps the content.
        setContentView(inflateContentView(), new FrameLayout.LayoutParams(
                (int) (ScreenUtils.getScreenWidth() * 0.72),
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private View inflateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        // Runs inside the constructor, before subclass field initialisers, so initViews must not
        // rely on subclass fields.
        initViews(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView);

    @Override
    public void dismiss() {
        super.dismiss();

        DialogHelper.getInstance().resetDismissTimer();
    }

    public void onDismissed() {
    }

    @Override
    public void onClick(View v) {

    }
}
