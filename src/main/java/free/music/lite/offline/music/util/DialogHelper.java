/*
 * Builds and shows the app's dialogs. The static methods each build a one-off dialog for a live
 * Activity, mostly through createDefaultDialog at 78% of screen width. They wire the buttons to
 * preferences, event tracking, sharing or store navigation. The singleton instance also keeps one
 * reusable QuitDialog per slot in a SparseArray (slot 0 float switch, 1 wifi-only, 2 pause tips),
 * so repeated requests show the same dialog instead of stacking new ones. resetDismissTimer
 * schedules a sweep 30 seconds later that drops slots whose dialog is no longer showing, and the
 * next request then builds a fresh dialog.
 */
package free.music.lite.offline.music.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.music.lite.business.analytics.EventTracker;
import free.music.lite.offline.music.base.QuitDialog;
import free.music.lite.offline.music.base.recyclerview.BaseRecyclerAdapter;
import free.music.lite.offline.music.binding.ConfirmDialogBinding;
import free.music.lite.offline.music.binding.RateDialogBinding;
import free.music.lite.offline.music.binding.ShareDialogBinding;
import free.music.lite.offline.music.binding.YoutubeImportDialogBinding;
import free.music.lite.offline.music.dialog.WifiOnlyTipsDialog;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.musicstore.adapter.OnlinePlayListAdapter;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.ui.settings.dialog.FloatSwitchDialog;
import free.music.lite.offline.music.ui.settings.dialog.LowPowerTipsDialog;
import free.music.offline.music.player.downloader.R;

import java.util.List;

/**
 * 应用内的弹窗在这里统一处理
 */
public class DialogHelper {
    /**
     * Maps slot key to cached dialog. Keys 0, 1 and 2 are used by the instance methods below, and
     * entries are removed only by dismissClosedDialogs.
     */
    private SparseArray<QuitDialog> dialogs = new SparseArray<>();
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance; that thread must have a Looper. Message 0 triggers the sweep.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismissClosedDialogs();
            }
        }
    };

    private void dismissClosedDialogs() {
        if (dialogs.size() > 0) {
            for (int i = 0; i < dialogs.size(); i++) {
                QuitDialog dialog = dialogs.valueAt(i);
                if (dialog != null && !dialog.isShowing()) {
                    // removeAt shifts later entries down one index, so i-- re-checks the entry now
                    // at i. With slots {0: hidden, 1: showing}, index 0 is removed, i goes to -1
                    // then 0, and slot 1 is kept. Null values are left in place.
                    dialogs.removeAt(i);
                    i--;
                }
            }
        }
    }

    /**
     * volatile so the double-checked locking in getInstance cannot publish a half-built instance
     * to another thread.
     */
    private static volatile DialogHelper instance;

    public interface Callback {
        void onConfirm(Object result);
    }

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public static Dialog createDialog(Activity activity, boolean isCancelable, boolean isCanceledOnTouch, View view, int width, int height) {
        Dialog dialog;
        // height only picks the style: 7 gives the transparent style and any other value the
        // common one. The window height itself is always WRAP_CONTENT.
        if (height == 7) {
            dialog = new Dialog(activity, R.style.transparentDialog);
        } else {
            dialog = new Dialog(activity, R.style.common_custom_dialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouch);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first so that only width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public static Dialog createDefaultDialog(Activity activity, boolean isCancelable, boolean isCanceledOnTouch, View view) {
        // Width is 78% of the cached screen width, e.g. 842 px on a 1080 px screen; passing 5
        // keeps the common style.
        return createDialog(activity, isCancelable, isCanceledOnTouch, view, (int) (ScreenUtils.getScreenWidth() * 0.78F), 5);
    }


    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Only an Activity that is not finishing counts as alive. Any other context returns false,
        // so every static show method here silently does nothing for it.
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return false;
    }


    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showRateDialog(final Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        RateDialogBinding binding = RateDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        // Stored play time is in milliseconds. For example, 3,000,000 ms / 1000 / 60 = 50 minutes,
        // which passes the 45-minute check and replaces the default content with text that
        // highlights the formatted minutes.
        int time = (int) (PrefUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0L) / 1000L / 60L);
        // This flag is set each time the dialog is about to show, before any button is pressed.
        PrefUtils.putBoolean("score_record_count", true);
        if (time >= 45) {
            String mins = activity.getString(R.string.minutes, time);
            CharSequence text = SpanUtils.highlightText(activity.getString(R.string.score_content2, mins), mins,
                    activity.getResources().getDimensionPixelSize(R.dimen.rate_dialog_mins_txt_size), Color.parseColor("#ffca28"), 34);

            binding.tvContent.setText(text);
        }
        Dialog dialog = createDefaultDialog(activity, true, false, binding.getRoot());
        binding.btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.btnFeedback.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                EventTracker.trackEvent(ActivityUtils.getAppContext(), "五星好评_跳转反馈");
                EmailUtils.sendEmail(activity, "feedback@mail.example");
                dialog.dismiss();
            }
        });
        binding.btnRate.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                NavigationUtils.openPlayStore(activity, "free.music.offline.music.player.downloader");
                dialog.dismiss();
                // Only the rate button records already_score; closing or sending feedback leaves
                // it unset.
                PrefUtils.putBoolean("already_score", true);
                EventTracker.trackEvent(ActivityUtils.getAppContext(), "五星好评_跳转GP");
            }
        });
        dialog.show();
        EventTracker.trackEvent(ActivityUtils.getAppContext(), "五星好评弹窗触发");
    }

    public static void showYoutubeImportDialog(final Activity activity, final List<OnlinePlayList> playLists, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final YoutubeImportDialogBinding binding = YoutubeImportDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        Dialog dialog = createDefaultDialog(activity, true, false, binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final OnlinePlayListAdapter adapter = new OnlinePlayListAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.tvCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, "0"));
        OnlinePlayList selectAll = new OnlinePlayList();
        selectAll.setPlayListName(activity.getString(R.string.Select_All_lite));
        selectAll.isAll = true;
        // The select-all row goes into the caller's own list at index 0. Because setItems gets the
        // same list, adapter positions line up with playLists. The caller also sees the extra row,
        // and calling again with the same list adds another one.
        playLists.add(0, selectAll);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OnlinePlayList onlinePlayList = playLists.get(position);
                // The tapped row is toggled first. If it is the select-all row, its new state is
                // then pushed to every row through the adapter.
                onlinePlayList.checked = !onlinePlayList.checked;
                if (onlinePlayList.isAll) {
                    if (onlinePlayList.checked) {
                        adapter.checkAll();
                    } else {
                        adapter.uncheckAll();
                    }
                    adapter.notifyDataSetChanged();
                    binding.tvCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, adapter.countChecked() + ""));
                    binding.btnImport.setEnabled(adapter.hasChecked());
                    return;
                }
                // After a normal row changes, checkAll is applied again if the adapter now reports
                // everything checked. Otherwise row 0 is unchecked, so select-all stops showing as
                // set once any row is cleared.
                if (adapter.areAllChecked()) {
                    adapter.checkAll();
                } else {
                    playLists.get(0).checked = false;
                }
                // Import is enabled only while at least one row is checked, and the count label is
                // refreshed from the adapter.
                binding.btnImport.setEnabled(adapter.hasChecked());
                adapter.notifyDataSetChanged();
                binding.tvCount.setText(activity.getString(R.string.dialog_youtube_import_count_lite, adapter.countChecked() + ""));
            }
        });
        binding.btnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns nothing to the caller's listener. Selections are left in the
                // checked flags of the list the caller passed in, which still holds the select-all
                // row at index 0.
                confirmListener.onClick(v);
                dismissSafely(dialog);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(v);
                dismissSafely(dialog);
            }
        });

        adapter.setItems(playLists);
        dialog.show();


    }


    /**
     * The confirm button passes null to callback. cancelListener runs on cancel, and also with a
     * null View when the dialog is cancelled, so it must accept a null view.
     */
    public static void showConfirmDialog(final Activity activity, final View.OnClickListener cancelListener, final Callback callback, int msgRes) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        // The dialog is cancelable and cancelled by an outside touch, so a back press or a tap
        // outside reaches the cancel listener set below.
        final Dialog dialog = createDefaultDialog(activity, true, true, binding.getRoot());
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(null);
                }
                dialog.dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                // The button dismisses rather than cancels, so the OnCancelListener does not fire
                // and cancelListener runs only once on this path.
                dialog.dismiss();
            }
        });

        binding.tvMessage.setText(msgRes);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            }
        });
        dialog.show();
    }


    public static void showShareDialog(final Activity activity, int shareCount) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final ShareDialogBinding binding = ShareDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = createDefaultDialog(activity, true, true, binding.getRoot());
        // From the second share prompt on, the cancel/share pair is swapped for never-show,
        // share-again and not-now.
        if (shareCount > 1) {
            binding.cbNeverShow.setVisibility(View.VISIBLE);
            binding.btnShareAgain.setVisibility(View.VISIBLE);
            binding.btnNotNow.setVisibility(View.VISIBLE);
            binding.btnCancel.setVisibility(View.GONE);
            binding.btnShare.setVisibility(View.GONE);
        }
        binding.btnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.btnNotNow.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        binding.btnShare.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                // Sharing once sets the never-show flag, whichever of the two share buttons is
                // used.
                PrefUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                ShareUtils.shareText(activity, activity.getString(R.string.share_content_lite,
                        "https://app.appsflyer.com/free.music.offline.music.player.downloader?pid=inappshare"));
                dialog.dismiss();
            }
        });
        binding.btnShareAgain.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                PrefUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                ShareUtils.shareText(activity, activity.getString(R.string.share_content_lite,
                        "https://app.appsflyer.com/free.music.offline.music.player.downloader?pid=inappshare"));
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The checkbox is read only when the dialog is cancelled by a back press or an
                // outside touch. The close and not-now buttons dismiss without cancelling, so they
                // do not save it.
                if (binding.cbNeverShow.isChecked()) {
                    PrefUtils.putBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", true);
                }
            }
        });
        dialog.show();


    }

    public static void showSearchTipsDialog(Activity activity) {
        if (!isActivityAlive(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.QuitDialog);
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_wifi_tips, null);
        TextView mTvContent = root.findViewById(R.id.tv_des);
        mTvContent.setText(activity.getResources().getString(R.string.search_first_tips_lite));
        // The wifi tips layout is reused here with different text and only the ok button.
        root.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        root.findViewById(R.id.tv_ok).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.show();
        // Set after show to size the content to 75% of screen width, e.g. 810 px on a 1080 px
        // screen.
        root.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void showWifiTipsDialog(Activity activity, DialogInterface.OnClickListener callback) {
        showWifiTipsDialogAligned(activity, callback, false);
    }

    public static void showWifiTipsDialogAligned(Activity activity, DialogInterface.OnClickListener callback, boolean aligned) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // Cancel only dismisses, and OK hands the click to the caller's callback. AlertDialog
        // dismisses itself after either button.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.download_only_wifi_tips_lite)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, callback)
                .create();
        if (aligned) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Aligned mode uses 80% of screen width and shifts the window 150 dp along y from
                // its gravity position, e.g. 525 px at density 3.5.
                params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                params.y = ScreenUtils.dpToPx(150);
                dialog.getWindow().setAttributes(params);
            }
        }
        dialog.show();
    }

    public void showFloatSwitchDialog(Context context) {
        // When NEED_SHOW_FLOAT_SWITCH_DIALOG is already true, the dialog is skipped and only the
        // toast shows.
        if (!PrefUtils.getBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", false)) {
            try {
                // Slot 0 reuses the cached dialog until a sweep drops it after it stops showing.
                QuitDialog mDialog = dialogs.get(0);
                if (mDialog == null) {
                    mDialog = new FloatSwitchDialog(context);
                    dialogs.put(0, mDialog);
                }
                // onDismissed is called on every request, even for a reused dialog, before the
                // showing check.
                mDialog.onDismissed();
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception e) {
                // Any exception while building or showing the dialog falls back to the same toast
                // as the preference branch.
                Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind_lite, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind_lite, Toast.LENGTH_SHORT).show();

        }

    }

    public void showWifiOnlyTips(PlayService service) {
        try {
            // Slot 1 is built with the service as its context. Unlike the other slots, it has no
            // preference gate and no onDismissed call.
            QuitDialog mDialog = dialogs.get(1);
            if (mDialog == null) {
                mDialog = new WifiOnlyTipsDialog(service);
                dialogs.put(1, mDialog);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
            Toast.makeText(service.getApplicationContext(), R.string.settings_wifi_only_tips_lite, Toast.LENGTH_SHORT).show();

        }

    }

    public boolean showYoutubePauseTips(PlayService service) {
        // The preference defaults to true, so the tip keeps showing until something stores false
        // for this key.
        if (PrefUtils.getBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", true)) {
            try {
                QuitDialog mDialog = dialogs.get(2);
                if (mDialog == null) {
                    mDialog = new LowPowerTipsDialog(service);
                    dialogs.put(2, mDialog);
                }
                mDialog.onDismissed();
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                // Returns true when the dialog was shown or was already showing. Returns false
                // when the preference is off or showing failed.
                return true;
            } catch (Exception e) {
                Toast.makeText(service.getApplicationContext(), R.string.youtube_pause_tips_des_lite, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    public void showUpdateDialog(final Activity activity) {
        if (!DialogHelper.isActivityAlive(activity)) {
            return;
        }
        final android.app.AlertDialog updateDialog = new android.app.AlertDialog.Builder(activity).create();
        View root = LayoutInflater.from(activity).inflate(R.layout.updata_dialog_layout, null);
        updateDialog.setView(root);
        root.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent googlePlay = new Intent(Intent.ACTION_VIEW);
                // Builds a market store URI for this app's package name, to be opened by whichever
                // app handles that scheme.
                googlePlay.setData(Uri.parse("market://details?id=" + DataManager.getPackageName(activity)));
                try {
                    activity.startActivity(googlePlay);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles store links; just close the dialog.
                }
                dismissSafely(updateDialog);

            }
        });
        root.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSafely(updateDialog);
            }
        });
        updateDialog.setCancelable(true);
        updateDialog.show();
        // Width is applied after show, once the window has its dialog layout, at 78% of screen
        // width like createDefaultDialog.
        WindowManager.LayoutParams layoutParams = updateDialog.getWindow().getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.78);
        updateDialog.getWindow().setAttributes(layoutParams);
    }

    public void resetDismissTimer() {
        // The pending message is removed first, so repeated calls push the sweep back; it runs 30
        // s after the last call.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 30 * 1000L);
    }

}
