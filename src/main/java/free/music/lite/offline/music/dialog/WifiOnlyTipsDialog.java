/*
 * Fills the shared wifi tips layout with the Wi-Fi only message and hides its cancel button. OK is
 * routed to this dialog's own click handler, which closes it.
 */
package free.music.lite.offline.music.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import free.music.lite.offline.music.base.QuitDialog;
import free.music.offline.music.player.downloader.R;

/**
 * Tells the user, over any screen, that videos play on Wi-Fi only; OK closes it.
 */
public class WifiOnlyTipsDialog extends QuitDialog {

    public WifiOnlyTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_tips;
    }

    @Override
    protected void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_des)).setText(R.string.settings_wifi_only_tips_lite);
        // With cancel hidden, OK is the only button left.
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this handler closes the dialog, whichever view sent it.
        dismiss();
    }
}
