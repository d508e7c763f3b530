/*
 * Non-cancelable tips dialog built on PlayService. Confirming opens the lock-screen activity, asks
 * the service to resume after the ad and dismisses; the close icon only dismisses. Every dismissal
 * records the "do not remind" choice and clears the service's ad-showing flag. While attached to a
 * window, the dialog listens on the event bus for a string event that closes it.
 */
package free.music.lite.offline.music.ui.settings.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.free.music.lite.common.bus.EventBus;

import free.music.lite.offline.music.base.QuitDialog;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.locker.LiteScreenLockActivity;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import org.greenrobot.eventbus.Subscribe;

public class LowPowerTipsDialog extends QuitDialog {

    private PlayService playService;
    private CheckBox notRemindCheckBox;
    private View notRemindLayout;

    /**
     * The service doubles as the dialog's context. Because the dialog is not cancelable, back
     * presses and outside taps do not close it, which leaves the two buttons and the close event
     * as the only ways out.
     */
    public LowPowerTipsDialog(PlayService playService) {
        super(playService);
        this.playService = playService;
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.low_power_tips_layout;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.commit).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        notRemindCheckBox = (CheckBox) view.findViewById(R.id.cb_not_remind);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // The "do not remind" option appears only after the tips were shown twice
        int count = PrefUtils.getInt("YOUTUBE_PAUSE_TIPS_COUNT", 0);
        // Counter trace: stored 0 keeps the row hidden and saves 1; stored 1 keeps it hidden and
        // saves 2; stored 2 shows the row, and the counter stops changing.
        if (count < 2) {
            count++;
            PrefUtils.putInt("YOUTUBE_PAUSE_TIPS_COUNT", count);
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                LiteScreenLockActivity.launch(getContext(), true);
                if (playService != null) {
                    playService.resumeAfterAd();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A ticked box stores false for NEED_SHOW_YOUTUBE_PAUSE_TIPS. An unticked box writes
        // nothing, so any earlier value is kept.
        if (notRemindCheckBox.isChecked()) {
            PrefUtils.putBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", false);
        }
        if (playService != null) {
            // Cleared on every dismissal, including one caused by the close event.
            playService.setAdShowing(false);
        }
    }

    @Subscribe
    public void onEventLiteMethod(String action) {
        // The isShowing check means a close event that arrives when the dialog is not showing does
        // nothing.
        if ("EVENT_CLOSE_YOUTUBE_TIPS".equals(action)) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment and is undone on detachment, so the close event
        // is received only during that span.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }
}
