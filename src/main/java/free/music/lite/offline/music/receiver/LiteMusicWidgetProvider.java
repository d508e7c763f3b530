/*
 * Home-screen widget for the current track, with play/pause, next, previous, search and
 * open-player controls. A broadcast carrying a WIDGET_STATE extra stores its MusicState before the
 * base class dispatches onUpdate. onUpdate then builds RemoteViews for each widget id, wires each
 * control to a PendingIntent that starts PlayService with an action, and calls updateWidget.
 * updateWidget sets the play/pause icon, loads the music's album and artist on an io thread, and
 * back on the main thread sets the texts and starts a Glide cover load. The widget-enabled
 * broadcast instead sends a command to PlayService.
 */
package free.music.lite.offline.music.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.bumptech.glide.request.RequestOptions;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicState;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.offline.music.player.downloader.R;

import java.util.HashMap;

public class LiteMusicWidgetProvider extends AppWidgetProvider {

    /**
     * Filled in onReceive from the broadcast's extras; while it is null, or holds no music,
     * onUpdate leaves the widgets untouched.
     */
    private MusicState musicState;
    /**
     * Keeps at most one pending subscription per widget id, so a newer update can cancel an older
     * one still running.
     */
    private HashMap<Integer, Subscription> pendingCallbacks = new HashMap<>();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (null == musicState) {
            return;
        }
        Music music = musicState.getMusic();
        if (null == music) {
            return;
        }

        for (int widgetId : appWidgetIds) {
            // Each widget id gets its own RemoteViews, because updateWidget later pushes them for
            // that id alone.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.music_widget);
            remoteViews.setOnClickPendingIntent(R.id.btn_play_pause, createPendingIntent("online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE", context));
            remoteViews.setOnClickPendingIntent(R.id.next, createPendingIntent("online.oflline.music.player.local.player.ACTION_MEDIA_NEXT", context));
            remoteViews.setOnClickPendingIntent(R.id.prev, createPendingIntent("online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS", context));
            remoteViews.setOnClickPendingIntent(R.id.search, createPendingIntent("online.oflline.music.player.local.player.ACTION_SEARCH", context));
            // Cover, title and artist all send the same play-page action.
            remoteViews.setOnClickPendingIntent(R.id.iv_cover, createPendingIntent("online.oflline.music.player.local.player.ACTION_PLAY_PAGE", context));
            remoteViews.setOnClickPendingIntent(R.id.tv_title, createPendingIntent("online.oflline.music.player.local.player.ACTION_PLAY_PAGE", context));
            remoteViews.setOnClickPendingIntent(R.id.tv_artist, createPendingIntent("online.oflline.music.player.local.player.ACTION_PLAY_PAGE", context));

            updateWidget(context, music, remoteViews, widgetId);
            // Pushes the controls and play/pause icon right away; title, artist and cover follow
            // asynchronously from updateWidget.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private void updateWidget(Context context, Music music, RemoteViews remoteViews, int widgetId){
        if (null == music) {
            showDefaultWidget(context, remoteViews, widgetId);
            return;
        }
        // The play/pause icon follows the stored state, not the music object.
        remoteViews.setImageViewResource(R.id.btn_play_pause, musicState.isPlaying() ?
                R.mipmap.ic_widget_pause_lite : R.mipmap.ic_widget_play_lite);

        // At most one callback is kept per widget id. An earlier one is passed to unsubscribe() and
        // removed before a new one is made.
        if (pendingCallbacks.containsKey(widgetId)) {
            Subscription pendingCallback = pendingCallbacks.get(widgetId);
            if (pendingCallback != null) {
                pendingCallback.unsubscribe();
            }
            pendingCallbacks.remove(widgetId);
        }

        // Runs on an io thread: it attaches the DAO session and calls getAlbum and getArtistName
        // there, so the main-thread callback below can read them. The mapped value itself is null
        // and unused.
        Subscription callback = Observable.just(music).map(new Func1() {
            @Override
            public Object call(Object o) {
                return prepareMusic((Music) o);
            }
            public Object prepareMusic(Music music) {
                music.__setDaoSession(DaoManager.getInstance().getSession());
                music.getAlbum();
                music.getArtistName();
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Object>(){
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                remoteViews.setTextViewText(R.id.tv_title, music.getShowTitle());
                // A null artist name is shown as an empty string.
                remoteViews.setTextViewText(R.id.tv_artist, music.getArtistName() == null ? "" : music.getArtistName());
                // Shown now too: the cover target below pushes the views only once a cover loads.
                AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);

                WidgetTarget widgetTarget = new WidgetTarget(context, R.id.iv_cover, remoteViews, widgetId);
                GlideApp.with(context.getApplicationContext())
                        .asBitmap()
                        .load(MusicCoverUtils.getCoverImage(music))
                        .apply(new RequestOptions().override(context.getResources().
                                getDimensionPixelSize(R.dimen.common_size_64dp)).centerCrop())
                        .into(widgetTarget);
            }
        });
        // Stores the subscription so the next update for this widget id can cancel it.
        if (!pendingCallbacks.containsKey(widgetId)){
            pendingCallbacks.put(widgetId, callback);
        }
    }

    private void showDefaultWidget(Context context, RemoteViews remoteViews, int widgetId){
        // Fallback texts and images shown when there is no music.
        remoteViews.setTextViewText(R.id.tv_title,context.getResources().getString(R.string.widget_title_lite));
        remoteViews.setTextViewText(R.id.tv_artist,context.getResources().getString(R.string.play_list_tab_artist_lite));
        remoteViews.setImageViewResource(R.id.iv_cover, R.mipmap.img_default_widget_cover_lite);
        remoteViews.setImageViewResource(R.id.btn_play_pause, R.mipmap.ic_widget_play_lite);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            String action = intent.getAction();
            // The widget-enabled broadcast only sends a command to PlayService; musicState is not
            // read from it.
            if(action != null && action.equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
                PlayService.sendCommand(context, "online.oflline.music.player.local.player.ACTION_WIDGET_ENABLE");
            }else if(intent.getExtras() != null){
                // Any other broadcast with extras replaces musicState with its WIDGET_STATE
                // parcel. That is null when the key is absent, and onUpdate then does nothing.
                musicState = intent.getExtras().getParcelable("WIDGET_STATE");
            }
        }
        // The base class dispatches onUpdate and the other widget callbacks after musicState has
        // been set above.
        super.onReceive(context, intent);
    }

    /**
     * 获取指定操作的pendingintent
     *
     * @param action      执行的操作
     * @return pendingintent
     */
    private PendingIntent createPendingIntent(String action, Context context) {
        // Request code and flags are both 0. The PendingIntents stay distinct because
        // Intent.filterEquals compares actions, and each control uses a different one.
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        intent.putExtra("come_from", "widget");
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
