package free.music.lite.offline.music.receiver;

import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.AppWidgetTarget;

/**
 * Puts a loaded cover into one ImageView of a home-screen widget and updates that widget.
 */
public class WidgetTarget extends AppWidgetTarget {

    public WidgetTarget(Context context, int viewId, RemoteViews remoteViews, int widgetId) {
        super(context, viewId, remoteViews, widgetId);
    }
}
