/*
 * Builds a greeting whose text depends on the current hour, and a tap opens the main activity
 * tagged with that hour band's label. customizeViews and getContentIntent each read the clock
 * separately. A build that crosses a band edge can therefore pair text from one band with the
 * label of the next.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.lite.offline.music.base.notification.BaseNotificationConfig;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.offline.music.player.downloader.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 按当前时段显示不同文案的通知
 */
public class TimeGreetingNotification extends BaseNotificationConfig {

    public TimeGreetingNotification(Context context) {
        super(context);
    }

    @Override
    public void customizeViews(RemoteViews contentView) {
        contentView.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_notification_music_lite);
        contentView.setTextViewText(R.id.common_notify_title_txt, context.getString(getGreetingRes()));
        contentView.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open_lite));
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only hour 18 passes this test, so only then does the tap ask for main tab 1; hours 17
        // and 19 do not.
        if (hour > 17 && hour < 19) {
            intent.putExtra("main_tab_key", 1);
        }
        intent.putExtra("come_from_notification", getTimeText(hour));
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Bands are 0–10, 11–12, 13–17, 18–20 and 21–23. For example, hour 13 fails < 13 and passes <=
     * 17, which gives notification_four_lite.
     */
    private int getGreetingRes() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());
        if (hour <= 10) {
            return R.string.notification_one_lite;
        } else if (hour < 13) {
            return R.string.notification_two_lite;
        } else if (hour <= 17) {
            return R.string.notification_four_lite;
        } else if (hour <= 20) {
            return R.string.notification_three_lite;
        } else {
            return R.string.notification_six_lite;
        }
    }

    /**
     * Uses the same band edges as getGreetingRes, so each label matches one greeting. Changing a
     * band in one method means changing it in both.
     */
    private String getTimeText(int hour) {
        if (hour <= 10) {
            return "8点";
        } else if (hour < 13) {
            return "11点";
        } else if (hour <= 17) {
            return "15点";
        } else if (hour <= 20) {
            return "18点";
        } else {
            return "21点";
        }
    }

}
