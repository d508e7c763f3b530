/*
 * Builds the ongoing playback notification from two RemoteViews: a compact layout with play/pause,
 * next and close, and an expanded layout that adds favorite and previous. Each button sends a
 * broadcast action. showMusicNotification records currentMusic and isPlaying, builds both views
 * and one builder, then starts a Glide cover load and an RxJava job that reads artist and album on
 * an io thread. Each of these callbacks writes into the shared views and NotificationState and
 * calls showNotification. The first post that passes its checks puts playService in the foreground
 * with id 1; later posts replace notification 1 through notificationManager. playService,
 * notificationManager, notificationCache, isForeground, currentMusic and isPlaying are inherited
 * from LiteMusicNotificationManagerBase.
 */
package free.music.lite.offline.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import rx.Observable;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.free.music.lite.business.subscriber.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.application.GlideRequest;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.util.BitmapUtils;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.MusicCoverUtils;
import free.music.lite.offline.music.util.ScreenUtils;
import free.music.offline.music.player.downloader.R;

/**
 * Shows the playback notification with custom content views.
 */
public class LiteMusicCustomNotificationManager extends LiteMusicNotificationManagerBase {

    /**
     * Cover and text are filled along separate paths. Each sets part of mState and calls
     * showNotification, which posts only once all its checks pass. isPlaying is stored in the field
     * and chooses the play/pause icon.
     */
    @Override
    public void showMusicNotification(Context context, Music music, boolean isPlaying, boolean isShowControl, boolean isForceShow, boolean isNeedResetPlayCover) {
        // showNotification compares each state's music against this field, so callbacks left over
        // from an earlier call for a different song stop posting once it changes.
        currentMusic = music;
        this.isPlaying = isPlaying;
        // A fresh state for each call, shared by the cover and text callbacks. The cover paths set
        // playing, and the text paths set shuffle and favorite, so a post goes through only after
        // both kinds of callback have written to it.
        final NotificationState mState = new NotificationState();
        mState.setMusic(music);
        Intent intent = new Intent(context, LiteMainActivity.class);
        intent.setAction("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        // Tapping the notification opens LiteMainActivity with the open-play action; request code
        // 1 with FLAG_UPDATE_CURRENT reuses and updates any matching PendingIntent.
        final PendingIntent pendingContentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        final RemoteViews notificationContentView = createContentView(context);
        final RemoteViews notificationBigContentView = createBigContentView(context);
        // Every callback posts through this same builder and these same RemoteViews, so each post
        // carries every cover and text change made to the views so far.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentIntent(pendingContentIntent)
                .setSmallIcon(R.mipmap.ic_notification_lite)
                .setOngoing(true)
                .setCustomBigContentView(notificationBigContentView)
                .setCustomContentView(notificationContentView)
                .setChannelId("free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID").setPriority(4);

        // With no music, only the default cover and the playing flag are set here; the text branch
        // below supplies the rest of the state.
        if (currentMusic == null) {
            notificationContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
            notificationBigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
            mState.setPlaying(true);
            showNotification(mState, builder);
        } else {
            // Puts the default cover on both views so the previous song's cover is not left
            // showing while the new one loads.
            if (isNeedResetPlayCover) {
                //reset the cover to the default image
                notificationContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                notificationBigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                mState.setPlaying(true);
                showNotification(mState, builder);
            }
            //load the cover
            GlideRequest<Bitmap> notiTarget0 = GlideApp.with(context.getApplicationContext()).asBitmap().loadAny(
                    currentMusic == null ? Integer.valueOf(R.mipmap.img_notification_default_large_icon_lite)
                            : MusicCoverUtils.getCoverImage(currentMusic)).applyRequestOptions(
                    RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
                            .skipMemoryCache(true)
                            .override(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F)).priority(Priority.LOW)
            );
            notiTarget0.into(new SimpleTarget<Bitmap>(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F)) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // A recycled bitmap is not applied, so the views keep their current cover, but
                    // the state is still marked playing so the notification can post. The expanded
                    // view receives Bitmap.createBitmap(bitmap) rather than the same object.
                    if (!BitmapUtils.isBitmapRecycled(bitmap)) {
                        notificationContentView.setImageViewBitmap(R.id.play_notify_cover, bitmap);
                        notificationBigContentView.setImageViewBitmap(R.id.play_notify_cover, Bitmap.createBitmap(bitmap));
                    }
                    mState.setPlaying(true);
                    showNotification(mState, builder);
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {
                    super.onLoadFailed(placeholder);
                    notificationContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                    notificationBigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                    mState.setPlaying(true);
                    showNotification(mState, builder);
                }
            });
        }

        // Unsubscribes the text job from the previous call so its onNext cannot run and post that
        // call's views.
        if (notificationCache != null) {
            notificationCache.unsubscribe();
        }


        // With no music, placeholder text is shown. Favorite is set to false, which is still
        // non-null and so passes showNotification's check.
        if (currentMusic == null) {
            notificationContentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content_lite));
            notificationContentView.setTextViewText(R.id.play_notify_arts, "");
            notificationBigContentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content_lite));
            notificationBigContentView.setTextViewText(R.id.play_notify_arts, "");
            notificationBigContentView.setImageViewResource(R.id.play_notify_favorite, R.mipmap.ic_notification_favorite_custom_lite);
            mState.setFavorite(false);
            mState.setShuffle(true);
            showNotification(mState, builder);
        } else {

            // The artist and album getters run first on an io thread, and onNext then reads them
            // again on the main thread, where the views are updated.
            notificationCache = Observable.just(currentMusic)
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music music) {
                            return resolveMusicInfo(music);
                        }

                        public Music resolveMusicInfo(Music music) {
                            //load artist and album before the views are updated
                            music.getArtistName();
                            music.getAlbum();
                            return music;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(Music mMusic) {
                            super.onNext(mMusic);
                            String musicName = mMusic.getShowTitle();
                            String album = mMusic.getAlbum() != null ? mMusic.getAlbum().getAlbum() : null;
                            String coverInfo = DownloadPathUtils.formatArtistAlbum(mMusic.getArtistName(), album);
                            // A title that starts with a space and has at least two characters
                            // loses that first space; for example, " Song" becomes "Song", while a
                            // lone " " stays as it is.
                            if (!TextUtils.isEmpty(musicName) && musicName.startsWith(" ") && musicName.length() >= 2) {
                                musicName = musicName.substring(1);
                            }
                            notificationContentView.setTextViewText(R.id.play_notify_name, musicName);
                            notificationContentView.setTextViewText(R.id.play_notify_arts, coverInfo);
                            notificationBigContentView.setTextViewText(R.id.play_notify_name, musicName);
                            notificationBigContentView.setTextViewText(R.id.play_notify_arts, coverInfo);
                            // Shows the unfavorite icon when DaoManager already contains the song,
                            // and the favorite icon otherwise.
                            notificationBigContentView.setImageViewResource(R.id.play_notify_favorite, DaoManager.getInstance().containsMusic(mMusic) ? R.mipmap.ic_notification_unfavorite_custom_lite : R.mipmap.ic_notification_favorite_custom_lite);
                            // This true only satisfies showNotification's non-null favorite check;
                            // the real favorite state is shown by the icon set above.
                            mState.setFavorite(true);
                            mState.setShuffle(true);
                            showNotification(mState, builder);
                        }
                    });

        }
    }

    /**
     * Posts only when playService exists, the state is playing and shuffle, favorite is non-null,
     * and the state's music is null or equals currentMusic. The first post calls startForeground
     * with id 1. isForeground is set before that call, so if the call throws the flag stays true
     * and later posts go to notify with the same id. Exceptions from either call are caught and
     * dropped.
     */
    private void showNotification(NotificationState mState, NotificationCompat.Builder builder) {
        if (playService != null && mState.isPlaying() && mState.isShuffle()
                && mState.getFavorite() != null) {
            //only show it for the current music
            if (mState.getMusic() == null || mState.getMusic().equals(currentMusic)) {
                if (!isForeground) {
                    try {
                        isForeground = true;
                        playService.startForeground(1, builder.build());
                    } catch (RuntimeException e) {
                    }
                } else {
                    try {
                        notificationManager.notify(1, builder.build());
                    } catch (IllegalStateException e) {
                    }
                }
            }
        }
    }

    /**
     * Play/pause, next and close share request code 1. Their distinct actions keep the
     * PendingIntents apart, because intent matching compares the action. isPlaying true shows
     * the pause icon and false shows the play icon.
     */
    private void bindControlButtons(Context context, RemoteViews remoteViews) {
        // Set the buttons onto the view.
        remoteViews.setOnClickPendingIntent(
                R.id.play_notify_play,
                PendingIntent.getBroadcast(context, 1,
                        new Intent("free.music.offline.music.player.downloader.notification.ACTION_PLAY_PAUSE"),
                        PendingIntent.FLAG_UPDATE_CURRENT));


        remoteViews.setOnClickPendingIntent(
                R.id.play_notify_next,
                PendingIntent.getBroadcast(context, 1,
                        new Intent("free.music.offline.music.player.downloader.notification.ACTION_NEXT"),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        remoteViews.setOnClickPendingIntent(
                R.id.play_notify_close,
                PendingIntent.getBroadcast(context, 1,
                        new Intent("free.music.offline.music.player.downloader.notification.ACTION_CANCEL"),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        //default to show
        remoteViews.setImageViewResource(R.id.play_notify_play,
                isPlaying ? R.drawable.ic_notification_pause_custom_selector_lite : R.drawable.ic_notification_play_custom_selector_lite);
        // The next and close icons do not depend on playback state, unlike the play/pause icon
        // above.
        remoteViews.setImageViewResource(R.id.play_notify_next,
                R.drawable.ic_notification_next_custom_selector_lite);
        remoteViews.setImageViewResource(R.id.play_notify_close,
                R.drawable.ic_notification_close_custom_selector_lite);

    }


    /**
     * Compact layout that carries only the shared control buttons.
     */
    private RemoteViews createContentView(Context context) {
        RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        bindControlButtons(context, mContentView);
        return mContentView;
    }

    /**
     * Expanded layout. Favorite and previous also use request code 1 and are kept apart by their
     * own actions. The favorite icon starts as the favorite image until the text branch sets it
     * from DaoManager.
     */
    private RemoteViews createBigContentView(Context context) {
        RemoteViews mBigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_big_contentview);
        // Set the buttons onto the view.
        mBigContentView.setOnClickPendingIntent(
                R.id.play_notify_favorite,
                PendingIntent.getBroadcast(context, 1,
                        new Intent("free.music.offline.music.player.downloader.notification.ACTION_FAVORITE"),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        mBigContentView.setOnClickPendingIntent(
                R.id.play_notify_pre,
                PendingIntent.getBroadcast(context, 1,
                        new Intent("free.music.offline.music.player.downloader.notification.ACTION_PREV"),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        //default to show
        mBigContentView.setImageViewResource(R.id.play_notify_pre,
                R.drawable.ic_notification_previous_custom_selector_lite);

        mBigContentView.setImageViewResource(R.id.play_notify_favorite,
                R.mipmap.ic_notification_favorite_custom_lite);

        // Binds the shared buttons last, so play/pause, next and close match the compact view.
        bindControlButtons(context, mBigContentView);
        return mBigContentView;
    }
}
