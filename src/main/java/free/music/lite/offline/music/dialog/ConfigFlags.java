/*
 * Builds a confirm dialog from the shared confirm layout, filled with the quit tips text. The
 * choice leaves the dialog only through the quit listener, which can be set at any time before
 * confirm is tapped.
 */
package free.music.lite.offline.music.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import free.music.lite.offline.music.binding.ConfirmDialogBinding;
import free.music.offline.music.player.downloader.R;

/**
 * The dialog the main page shows on back before the app is left: cancel stays, confirm closes
 * the dialog and hands on to the quit listener.
 */
public class ConfigFlags extends Dialog {

    public interface OnQuitListener {
        void onQuit();
    }

    private OnQuitListener onQuitListener;

    public ConfigFlags(Context context) {
        super(context, R.style.QuitDialog);
        // Inflated with a null parent, since setContentView below puts the root into the dialog's
        // own window.
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(context), null, false);
        binding.tvMessage.setText(R.string.quit_app_tips_lite);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs while it is already closing.
                dismiss();
                // With no listener set, confirm only closes the dialog, just as cancel does.
                if (onQuitListener != null) {
                    onQuitListener.onQuit();
                }
            }
        });
        setContentView(binding.getRoot());
    }

    public void setOnQuitListener(OnQuitListener onQuitListener) {
        this.onQuitListener = onQuitListener;
    }
}
