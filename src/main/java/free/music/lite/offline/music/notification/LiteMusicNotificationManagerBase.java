/*
 * Abstract base for the playback notification. It is both the MusicNotificationManager that
 * PlayService drives and the broadcast receiver for the notification's buttons. init must come
 * first: it stores the service, registers the receiver, creates the channel on Android O and up,
 * and draws a first notification. Each playback callback becomes one showMusicNotification call
 * with a different flag set, and subclasses implement that call. Button presses reach onReceive
 * and become service commands, a favourite toggle or a cancel. release unregisters the receiver
 * and drops the references, after which the callbacks that check playService do nothing.
 */
package free.music.lite.offline.music.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import rx.Subscription;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.service.PlayService;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.offline.music.player.downloader.R;

public abstract class LiteMusicNotificationManagerBase extends BroadcastReceiver implements MusicNotificationManager {

    protected NotificationManager notificationManager;
    protected PlayService playService;
    protected PlayMusicTableDao playMusicTableDao;
    /**
     * Only cleared, by release.
     */
    protected Subscription notificationCache;
    protected boolean isPlaying;
    /**
     * cancel sets this back to false after stopForeground.
     */
    protected boolean isForeground;
    protected Music currentMusic;

    @Override
    public void init(PlayService service) {
        this.playService = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        playMusicTableDao = DaoManager.getInstance().getSession().getPlayMusicTableDao();
        IntentFilter filter = new IntentFilter();
        filter.addAction("free.music.offline.music.player.downloader.notification.ACTION_FAVORITE");
        filter.addAction("free.music.offline.music.player.downloader.notification.ACTION_NEXT");
        filter.addAction("free.music.offline.music.player.downloader.notification.ACTION_PREV");
        filter.addAction("free.music.offline.music.player.downloader.notification.ACTION_PLAY_PAUSE");
        filter.addAction("free.music.offline.music.player.downloader.notification.ACTION_CANCEL");
        // From Android 13 on, registration must state whether the receiver is exported.
        // RECEIVER_NOT_EXPORTED limits these actions to broadcasts from this app. Registration
        // uses the application context, and release must unregister from that same context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            service.getApplicationContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            service.getApplicationContext().registerReceiver(this, filter);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel();
        }

        // Runs last, after the manager and channel exist, because a notification on Android O and
        // up needs its channel.
        updateNotification();
    }

    @Override
    public void onMusicPlayed(Music music) {
        if (playService != null) {
            // Flags in order are isPlaying, isShowControl, isForceShow and isNeedResetPlayCover;
            // here only isPlaying is true.
            showMusicNotification(playService, music, true, false, false, false);
        }
    }

    @Override
    public void onMusicPaused(Music music) {
        if (playService == null) {
            return;
        }
        // Paused case, with isPlaying false and only isShowControl true.
        showMusicNotification(playService, music, false, true, false, false);
    }

    public void updateNotification() {
        if (playService != null) {
            // Passes no music and sets only isForceShow. init calls this so that a notification
            // exists right away.
            showMusicNotification(playService, null, false, false, true, false);
        }
    }

    @Override
    public void showPlayingNotification(Music music) {
        if (playService != null) {
            // Same as onMusicPlayed, but it also sets isNeedResetPlayCover.
            showMusicNotification(playService, music, true, false, false, true);
        }
    }

    @Override
    public void refresh() {
        if (playService == null) {
            return;
        }
        // Shown as playing when either isPlaying() or isPreparing() returns true.
        showMusicNotification(playService, playService.getCurrentMusic(), playService.isPlaying() || playService.isPreparing(), false, false, false);
    }

    public void favoriteCurrent() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Nothing is current, so there is nothing to toggle.
            if (music == null) {
                return;
            }

            MusicUtils.toggleFavorite(music);
        }
    }

    /**
     * Steps run in order: stop the player, leave the foreground (removing its notification),
     * cancel notification id 1, and only then release if asked. ACTION_CANCEL passes false, so the
     * receiver and references stay in place.
     */
    @Override
    public void cancel(boolean release) {
        if (playService != null) {
            // 停止播放
            playService.stopPlayer(true);
        }
        if (playService != null) {
            playService.stopForeground(true);
            isForeground = false;
        }
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
        if (release) {
            release();
        }
    }

    public void release() {
        if (playService != null) {
            // Unregisters from the application context used in init. Nulling playService makes a
            // second release skip this step instead of unregistering twice.
            playService.getApplicationContext().unregisterReceiver(this);
            playService = null;
        }
        notificationManager = null;
        playMusicTableDao = null;
        notificationCache = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores null intents and intents with no action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("free.music.offline.music.player.downloader.notification.ACTION_FAVORITE", action)) {
            favoriteCurrent();
        } else if (TextUtils.equals("free.music.offline.music.player.downloader.notification.ACTION_PREV", action)) {
            // Transport buttons go to the service as commands through the given context, not
            // through playService.
            PlayService.sendCommand(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY");
        } else if (TextUtils.equals("free.music.offline.music.player.downloader.notification.ACTION_PLAY_PAUSE", action)) {
            PlayService.sendCommand(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY");
        } else if (TextUtils.equals("free.music.offline.music.player.downloader.notification.ACTION_NEXT", action)) {
            PlayService.sendCommand(context, "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY");
        } else if (TextUtils.equals("free.music.offline.music.player.downloader.notification.ACTION_CANCEL", action)) {
            cancel(false);
        }
    }

    /**
     * Creates the channel only when it is missing, so repeated init calls are harmless.
     * IMPORTANCE_LOW posts without sound, and badges are turned off. Needs notificationManager and
     * playService, which init sets first.
     */
    protected void createChannel() {
        if (notificationManager.getNotificationChannel("free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID") == null) {
            NotificationChannel channel = new NotificationChannel("free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID", playService.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(playService.getString(R.string.notification_channel_description));
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The state of a notification
     */
    protected class NotificationState {
        private Music music;
        /**
         * Boxed, so it starts as null, not false; unboxing it without a check throws.
         */
        private Boolean favorite;
        private boolean playing;
        private boolean shuffle;

        public Music getMusic() {
            return music;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public Boolean getFavorite() {
            return favorite;
        }

        public void setFavorite(Boolean favorite) {
            this.favorite = favorite;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isShuffle() {
            return shuffle;
        }

        public void setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
        }
    }

}
