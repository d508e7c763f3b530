/*
 * Dialog that offers to turn on the floating window. OK stores the setting as enabled, while
 * Cancel shows a tip toast. Both buttons close the dialog through dismiss, which also records the
 * "do not remind" checkbox. A first-run preference decides whether the checkbox row is visible.
 */
package free.music.lite.offline.music.ui.settings.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import free.music.lite.offline.music.base.QuitDialog;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

public class FloatSwitchDialog extends QuitDialog {

    private CheckBox notRemindCheckBox;
    private View notRemindLayout;

    public FloatSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_float_switch;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
        notRemindCheckBox = (CheckBox) view.findViewById(R.id.cb_not_remind);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // The "do not remind" option is hidden the first time the dialog appears
        if (PrefUtils.getBoolean("FLOAT_SWITCH_DIALOG_FIRST", true)) {
            // A missing key reads as true and counts as the first time. Writing false here means
            // every later call shows the row.
            PrefUtils.putBoolean("FLOAT_SWITCH_DIALOG_FIRST", false);
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Toast.makeText(getContext(), R.string.float_open_float_window_tips_lite, Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.tv_ok:
                // Cancel leaves this key unchanged; only OK turns the floating window setting on.
                PrefUtils.putBoolean("settings_float_window_key", true);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, whichever button closed the dialog, so a ticked box is always
        // stored. An unticked box writes nothing.
        if (notRemindCheckBox.isChecked()) {
            PrefUtils.putBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", true);
        }
    }
}
