/*
 * Runs background music playback around a queue of Music entries, a current index and a player
 * state (idle, preparing, playing, pause) that it sets itself; it does not read them back from the
 * inherited player. A play request goes playAt → playMusic → playMusicPath, which resets the
 * player, sets the data source and calls prepareAsync; the player callbacks onPlayerStarted,
 * onTrackCompleted and onPlayerError then move the state and advance the queue. Commands arrive as
 * intent actions through onStartCommand or posted on the event bus, and both paths end in
 * startCommandCallback. After most changes the listener sets, the home-screen widget and the media
 * notification are refreshed. A main-thread Handler runs delayed work: the float-window check,
 * network-change handling and stopping a player left paused for a minute. The queue is rebuilt
 * from the recent-play list when the service is created, and tracks of type YOUTUBE are kept from
 * playing while the screen is locked or off.
 */
package free.music.lite.offline.music.service;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.music.lite.business.error.ResolveException;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.player.AudioPlayer;
import com.good.melody.ComponentToggler;

import free.music.lite.offline.music.IPlayService;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.base.notification.NotificationHelperFactory;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.dao.entity.PlayMusicTableDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.data.MusicState;
import free.music.lite.offline.music.data.TimeRecord;
import free.music.lite.offline.music.enums.PlayMode;
import free.music.lite.offline.music.enums.PlayerState;
import free.music.lite.offline.music.enums.WindowMode;
import free.music.lite.offline.music.event.EmptyMarker;
import free.music.lite.offline.music.event.FlagHolderB;
import free.music.lite.offline.music.like.queue.DownloadManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.notification.LikeOpenNotification;
import free.music.lite.offline.music.notification.MusicNotificationHolder;
import free.music.lite.offline.music.notification.MusicTitleNotification;
import free.music.lite.offline.music.notification.NetworkNotification;
import free.music.lite.offline.music.notification.TimeGreetingNotification;
import free.music.lite.offline.music.play.FloatWindowManager;
import free.music.lite.offline.music.play.PlayStatsReporter;
import free.music.lite.offline.music.receiver.LiteAlarmReceiver;
import free.music.lite.offline.music.receiver.LiteMusicWidgetProvider;
import free.music.lite.offline.music.receiver.LiteNoisyAudioStreamReceiver;
import free.music.lite.offline.music.receiver.LiteNotificationClickReceiver;
import free.music.lite.offline.music.subscriber.MusicEvent;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.ui.equalizer.EqualizerOnService;
import free.music.lite.offline.music.ui.search.interactor.DbMusicStore;
import free.music.lite.offline.music.ui.search.interactor.MusicStore;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.AlarmHelper;
import free.music.lite.offline.music.util.DateUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PermissionUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.RxTaskUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.ServiceUtils;
import free.music.lite.offline.music.util.ToastUtils;
import free.music.lite.offline.music.util.report.AdReporter;
import free.music.lite.offline.music.util.report.AdReporterFactory;
import free.music.lite.offline.music.data.IPlayList;
import free.music.offline.music.player.downloader.R;

import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Playback service that also listens to shared preference changes and to its own binding with
 * ProtectService. Queue, index and state fields are read and changed from main-thread callbacks
 * (Rx observers on the main thread and the Handler), so other threads should not modify them
 * directly.
 */
public class PlayService extends EqualizerOnService implements ServiceConnection,
        SharedPreferences.OnSharedPreferenceChangeListener, PlaybackControl {
    /**
     * Codes for the delayed messages handled by handler. Each sender removes any pending message
     * of the same code first, so a burst of events collapses into one run after the last event.
     */
    private static final int MSG_FLOAT_WINDOW = 1002;
    private static final int MSG_NETWORK_AVAILABLE = 1003;
    private static final int MSG_NETWORK_STATUS_CHANGE = 1004;
    private static final int MSG_RESET_PLAYER = 1005;

    /**
     * Turns system network broadcasts into delayed handler work. A Wi-Fi state change schedules
     * MSG_NETWORK_AVAILABLE after 4 s and a network state change schedules
     * MSG_NETWORK_STATUS_CHANGE after 5 s. A connectivity change instead posts a FlagHolderB
     * carrying the current availability at once.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Removing the pending message restarts the 4000 ms wait. Three toggles one second
                // apart therefore lead to a single check, run 4 s after the last toggle.
                handler.removeMessages(MSG_NETWORK_AVAILABLE);
                handler.sendEmptyMessageDelayed(MSG_NETWORK_AVAILABLE, 1000 * 4);
            } else if (TextUtils.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                handler.removeMessages(MSG_NETWORK_STATUS_CHANGE);
                handler.sendEmptyMessageDelayed(MSG_NETWORK_STATUS_CHANGE, 5000);
            } else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean available = NetworkUtils.isNetworkAvailable(
                        getApplicationContext());
                EventBus.getDefault().post(new FlagHolderB(available));
            }
        }
    }

    private static final String logTag = "PlayService";

    /**
     * Track last passed to playMusic. After queue edits it may no longer equal
     * playQueue.get(currentIndex). The path callback in playMusic compares against it by reference
     * to drop stale results.
     */
    private Music currentMusic;
    /**
     * 播放音乐的时间点
     */
    private long playStartTime = -1;

    /**
     * HashSets, so adding the same listener twice keeps one entry. The players' callbacks iterate
     * listeners directly; notifyPlaylistLoaded iterates playlistListeners.
     */
    private Set<PlayServiceListener> listeners = new HashSet<>();
    private Set<PlayServiceListener.PlaybackStateListener> stateListeners = new HashSet<>();
    private Set<PlayListInteractor.ResultCallback> playlistListeners = new HashSet<>();

    /**
     * -1 means no track chosen yet. wrapIndex turns -1 into the last queue position, so a first
     * play with index -1 starts at the end of the queue.
     */
    private int currentIndex = -1;
    /**
     * Filled while restoreQueue reads the recent-play list, then copied onto every restored
     * track's playListId.
     */
    private String playingListId;
    private AudioFocusHelper audioFocusHelper;

    private PlayerState playerState = PlayerState.STATE_IDLE;
    /**
     * playQueue is the live queue. While the screen is locked and YOUTUBE tracks have been removed
     * from it, savedQueue holds the full copy that is put back on unlock.
     */
    private final List<Music> playQueue = new ArrayList<>();
    private final List<Music> savedQueue = new ArrayList<>();

    /**
     * YOUTUBE entries found in the queue at the last lock. It is cleared and refilled on every
     * lock.
     */
    private final List<Music> removedYoutubeMusics = new ArrayList<>();
    private PlayMode playMode;
    private MusicState widgetState;
    private boolean buffering;
    /**
     * Optional pager of more tracks. While it is set and still needs loading, reaching the end of
     * the queue in normal mode fetches more items before advancing.
     */
    private PlayListInteractor playlistSource;
    private MusicStore musicResolver = DbMusicStore.create();

    private AdReporter soundCloudReporter;
    private AdReporter youTubeReporter;
    private WifiStateReceiver wifiStateReceiver;
    private LiteNoisyAudioStreamReceiver noisyReceiver;
    private LiteAlarmReceiver alarmReceiver;
    private LiteNotificationClickReceiver notificationClickReceiver;
    /**
     * Pending YOUTUBE path resolution. It is cancelled when a new track is resolved and on every
     * pause, so a late path cannot restart playback.
     */
    private Subscription pathSubscription;
    /**
     * loadSubscription belongs to loadMoreMusic and cancelLoad; playListSubscription belongs to
     * ensureQueueLoaded and keeps that load from running twice at once.
     */
    private Subscription loadSubscription;
    private Subscription playListSubscription;
    private MediaNotifier mediaNotifier;
    private SharedPreferences preferences;
    /**
     * Set only when the list-video pause action actually stopped something. The restart action
     * then resumes only playback it paused itself; onPlayerStarted and stopPlayer clear it.
     */
    private boolean pausedForVideo;
    /**
     * True when playback was paused because the float window setting was off. Turning the setting
     * on later resumes playback and clears it.
     */
    private boolean floatWindowPending = false;
    /**
     * Recomputed for each track by checkAdForMusic. It gates play-time reporting in
     * onPlayerStarted and the reporter release in pauseInternal.
     */
    private boolean adAvailable = false;
    private boolean adShowing = false;
    private boolean playbackAdShowing = false;
    /**
     * Set just before getPlayer().pause(). onPlayerResumed then treats the next resume callback as
     * the pause taking effect, not as a request to start again.
     */
    private boolean pendingPause; // 是否需要延迟暂停
    private boolean innerAdShown;
    /**
     * While true, canPlay refuses every track, so nothing starts until stopAlarmMusic clears it.
     */
    private boolean alarmPlaying = false;

    /**
     * With a null or empty action the intent carries none; startCommandCallback ignores it, so the
     * call only makes sure the service is running.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        startServiceCompat(context, intent);
    }

    /**
     * On Android O and above the service must be started with startForegroundService. Any
     * exception from the start call is dropped, so callers get no signal when the service did not
     * start.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * On O and above a running service gets the command through the event bus into
     * startCommandCallback, which avoids another startForegroundService call. A stopped service is
     * started with the action instead. Below O startService always delivers the intent to
     * onStartCommand.
     */
    public static void sendCommand(Context context, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ServiceUtils.isServiceRunning(context, PlayService.class)) {
                Intent intent = new Intent(context, PlayService.class);
                intent.setAction(action);
                EventBus.getDefault().post(intent);
            } else {
                startWithAction(context, action);
            }
        } else {
            Intent intent = new Intent(context, PlayService.class);
            intent.setAction(action);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that intents posted on the bus by sendCommand reach
        // startCommandCallback as soon as the service exists.
        EventBus.getDefault().register(this);
        FloatWindowManager.getInstance().attachService(this);
        audioFocusHelper = new AudioFocusHelper(this);
        mediaNotifier = new MediaNotifier(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started with startForegroundService must call startForeground. The bare
            // notification is posted and removed at once, so the duty is met without leaving a
            // notification showing.
            startForeground(9, new NotificationCompat.Builder(this,
                    "free.music.offline.music.player.downloader.MUSIC_CHANNEL_ID").build());
            stopForeground(true);

        }
        MusicNotificationHolder.getInstance().init(this);

        // The restore is asynchronous, so the queue is still empty while the rest of onCreate
        // runs. The updateWidget call below may show no track until the restore completes and
        // refreshes the widget.
        restoreQueue();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        // The mode is stored as an index; later changes arrive through onSharedPreferenceChanged.
        playMode = PlayMode.fromIndex(PrefUtils.getPlayMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmHelper.setAlarm(getApplicationContext(),
                    LiteAlarmReceiver.getNextAlarmTime());
        } else {
            AlarmHelper.setAlarm(getApplicationContext(),
                    LiteAlarmReceiver.getNextAlarmTime());
        }

        updateWidget();
        registerReceivers();
        initEqualizer();
        Logger.log(logTag, " PlayService onCreate");
        // Reporters are created last and released and nulled in onDestroy; every use checks them
        // for null.
        soundCloudReporter = AdReporterFactory.createSoundCloudReporter();
        youTubeReporter = AdReporterFactory.createYouTubeReporter();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder object, but getService on any of them returns this one
        // service instance.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        startCommandCallback(intent);
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }

    @Subscribe
    public void startCommandCallback(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE":
                case "hello.free.music.offline.trending.music.iplay.ACTION_MEDIA_FLOAT_PERMISSION":
                    // resumeAll is playOrPause(false), so this toggles: it pauses when already
                    // playing and plays when paused or idle.
                    resumeAll();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE":
                    pauseAll();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PAUSE_LIST_VIDEO":
                    if (isPlaying() || isPreparing()) {
                        pausedForVideo = true;
                        pauseAll();
                    }
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_RESTART_LIST_VIDEO":
                    // Resumes only when this service paused for the list video and is still
                    // paused; a pause by the user in between clears nothing but a stop or new
                    // start clears pausedForVideo.
                    if (pausedForVideo && isPaused()) {
                        resumeAll();
                    }
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS":
                    previous();
                    break;
                case "online.oflline.music.player.local.player.ACTION_SHUFFLE":
                    switchPlayMode();
                    break;
                case "online.oflline.music.player.local.player.ACTION_SEARCH":
                    NavigationUtils.openSearch(this, null);
                    break;
                case "online.oflline.music.player.local.player.ACTION_PLAY_PAGE":
                    NavigationUtils.openPlayerAction(this);
                    break;
                case "online.oflline.music.player.local.player.ACTION_PROTECT_SERVICE":
                    Logger.log(ProtectService.class.getSimpleName(), " PlayService onStartCommand");
                    Intent protectIntent = new Intent(PlayService.this, ProtectService.class);
                    // This service is its own ServiceConnection; onServiceDisconnected restarts
                    // and rebinds ProtectService whenever the link drops.
                    bindService(protectIntent, this, Context.BIND_IMPORTANT);
                    break;
                case "online.oflline.music.player.local.player.ACTION_WIDGET_ENABLE":
                    updateWidget();
                    break;
                case "online.oflline.music.player.local.player.Notification":
                    // The scheduled notification is never shown over active playback.
                    if (!(isPlaying() || isPreparing())) {
                        showScheduledNotification();
                    }
                    break;
                case "online.oflline.music.player.local.player.INNER_ADS_CLOSED":
                    if (innerAdShown) {
                        DialogHelper.getInstance().showFloatSwitchDialog(this);
                        innerAdShown = false;
                    }

                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_STOP":
                    stopPlayback();
                    break;
                case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_START":
                    startAlarmMusic();
                    break;
                case "online.oflline.music.player.local.player.ACTION_ALARM_MUSIC_STOP":
                    stopAlarmMusic();
                    break;
                case "online.oflline.music.player.local.player.ACTION_PLAY_BACK_ADS_CLOSE":
                    if (playbackAdShowing && isPaused()) {
                        startPlayback();
                        playbackAdShowing = false;
                    }
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY":
                    // The NOTIFY variants pass fromUser true, so a YOUTUBE track blocked by the
                    // lock screen opens the locker screen. The plain NEXT and PREVIOUS actions
                    // pass false and are simply refused.
                    playPrevious(true);
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY":
                    playNext(true);
                    break;
                case "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY":
                    playOrPause(true);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus first stops new commands from arriving while the service
        // tears down.
        EventBus.getDefault().unregister(this);
        audioFocusHelper.abandonFocus();
        mediaNotifier.release();
        MusicNotificationHolder.getInstance().cancel(true);
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
        AlarmHelper.cancelAlarm(this);
        unregisterReceivers();
        if (handler != null) {
            // Clears every delayed message, such as the one-minute paused reset, so none runs
            // against the destroyed service.
            handler.removeCallbacksAndMessages(null);
        }
        adAvailable = false;

        if (soundCloudReporter != null) {
            soundCloudReporter.release();
            soundCloudReporter = null;
        }
        if (youTubeReporter != null) {
            youTubeReporter.release();
            youTubeReporter = null;
        }
        try {
            // unbindService throws IllegalArgumentException when ProtectService was never bound,
            // which happens when the protect action never arrived.
            unbindService(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Logger.log(logTag, " PlayService onDestroy");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log(ProtectService.class.getSimpleName(), "PlayService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // 连接断开，重新启动并绑定ProtectService
        Logger.log(ProtectService.class.getSimpleName(), "PlayService onServiceDisconnected");
        try {
            startService(new Intent(this, ProtectService.class));
            bindService(new Intent(this, ProtectService.class), this, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the AIDL stub's basicTypes with an empty body; only the local binder below is handed
     * out.
     */
    abstract class BaseBinder extends IPlayService.Stub {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble,
                               String aString) {
        }
    }

    /**
     * In-process clients cast the binder from onBind to this class and call getService to reach
     * the service directly.
     */
    public class LocalBinder extends BaseBinder {
        /**
         * 获取当前Service的实例
         */
        public PlayService getService() {
            return PlayService.this;
        }

    }

    @Override
    public boolean onPlayerInfo(AudioPlayer mp, int what, int extra) {
        // Tracks buffering from the player's info codes; playOrPause reads the flag to ignore taps
        // during the first buffering.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering = true;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                buffering = false;
                break;
        }

        // Info is forwarded only while a track is loaded, so events from a reset player are not
        // reported.
        if (!isIdle()) {
            for (PlayServiceListener l : listeners) {
                l.onPlayerStateChanged(mp, what, extra);
            }
        }

        return true;
    }

    @Override
    public void onPlaybackStarted(AudioPlayer mp) {
        // Listeners hear onPlayPause only when the player starts from preparing or pause.
        if (isPreparing() || isPaused()) {
            for (PlayServiceListener l : listeners) {
                l.onPlayPause();
            }
        }
    }

    @Override
    public void onBufferProgress(AudioPlayer mp, int progress) {
        for (PlayServiceListener l : listeners) {
            l.onBufferingUpdate(progress);
        }
    }

    @Override
    public void onTrackCompleted(AudioPlayer mp) {
        // The listening interval is saved before advancing so the finished track's time is
        // counted. next() applies the play mode with fromUser false.
        savePlayTime();
        next();
    }

    /**
     * For extra codes -1010 and -1007 the track is deleted from the database and cache. Any other
     * code only removes it from the queue. skipAfterRemoval then runs in both cases, after the
     * delete for the first; without network the second stops playback instead.
     */
    @Override
    public boolean onPlayerError(AudioPlayer mp, int what, int extra) {
        // Time is saved before any queue change so the failing track's interval is still counted.
        savePlayTime();
        switch (extra) {
            case -1010:
            case -1007:
                deleteCurrentMusic();
                return true;
            default:
                // Removed by equals. currentIndex is not moved here; skipAfterRemoval steps it
                // back one place before calling next.
                playQueue.remove(currentMusic);
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    stopPlayback();
                    Toast.makeText(getApplicationContext(),
                            R.string.online_config_load_error_lite, Toast.LENGTH_SHORT).show();
                    return true;
                }
                break;
        }

        // Example: queue [A, B, C] with B at index 1 failing becomes [A, C]; skipAfterRemoval sets
        // the index to 0 and next() in normal mode plays index 1, which is C.
        skipAfterRemoval();
        return true;
    }

    /**
     * These checks read only playerState, which this class sets itself; the underlying player is
     * never asked.
     */
    @Override
    public boolean isPlaying() {
        return playerState == PlayerState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == PlayerState.STATE_PAUSE;
    }

    @Override
    public boolean isPreparing() {
        return playerState == PlayerState.STATE_PREPARING;
    }

    public boolean isIdle() {
        return playerState == PlayerState.STATE_IDLE;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    /**
     * 暂停所有正在播放的播放器
     */
    @Override
    public void pauseAll() {
        // A playing track is paused. A track still preparing is stopped through stopPlayback,
        // which returns the service to idle.
        if (isPlaying()) {
            pause();
        } else if (isPreparing()) {
            stopPlayback();
        }
    }

    public void stopPlayback() {
        stopPlayer(false);
    }

    /**
     * 开启所有正在播放的播放器
     */
    @Override
    public void resumeAll() {
        // Despite its name this toggles through playOrPause(false) and pauses a playing track.
        playOrPause(false);
    }

    /**
     * The play/pause button.
     */
    public void playPause() {
        playOrPause(true);
    }

    /**
     * Plays on from where playback paused; while playing or preparing nothing changes.
     */
    public void resume() {
        // Playing or preparing is left unchanged; paused resumes and idle starts the current
        // track.
        if (!isPlaying() && !isPreparing()) {
            playOrPause(true);
        }
    }

    /**
     * A screen that plays media of its own (a web page) takes over: the player pauses.
     */
    public void updatePlayState() {
        pauseAll();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void playOrPause(boolean fromUser) {
        // With an empty queue this starts an asynchronous load of the local playlist and returns.
        // Playback then begins through playAll when the load delivers tracks.
        if (ensureQueueLoaded()) {
            return;
        }
        if (isPreparing()) {
            stopPlayback();
        } else if (isPlaying()) {
            // While the first buffer is still filling (buffering at position 0) the press is
            // ignored, so an early tap does not pause a track that has not yet sounded.
            if (buffering && getCurrentPosition() == 0) {
                return;
            }
            pause();
        } else if (isPaused()) {
            // Paused branch: the track must pass canPlay and the network check in checkAdAndPause.
            // It actually starts only when canPlayLocally allows it; the float-window check is
            // scheduled either way.
            boolean canPlay = canPlay(playQueue.get(wrapIndex(getCurrentIndex())),
                    0, fromUser);
            if (canPlay && !checkAdAndPause()) {
                if (canPlayLocally()) {
                    startPlayback();
                    EventBus.getDefault().post(new EmptyMarker());
                }
                scheduleFloatWindow();
            }
        } else {
            // Idle branch: the track is loaded from scratch through playAt instead of resuming the
            // player. With currentIndex -1 wrapIndex picks the last queue entry.
            boolean canPlay =
                    canPlay(playQueue.get(wrapIndex(getCurrentIndex())), 0, fromUser);
            if (canPlay) {
                playAt(getCurrentIndex());
            }
        }
    }

    @Override
    protected void onPlayerStarted() {
        super.onPlayerStarted();
        // Closes any open listening interval before a new one is opened by the next line.
        savePlayTime();

        playStartTime = System.currentTimeMillis();
        pausedForVideo = false;

        // State moves to PLAYING only from another state with a track set. A repeat start callback
        // while already playing only restarts the play-time interval.
        if (!isPlaying() && currentMusic != null) {
            playerState = PlayerState.STATE_PLAYING;


            // When a YOUTUBE track still carries a stored duration of 100 and the player reports a
            // positive length, the real length is written back and saved to the database in the
            // background.
            if (currentMusic.getMusicType() == Music.MusicType.YOUTUBE // youtube
                    && currentMusic.getDuration() == 100 // 长度为默认值(youtube)
                    && getPlayer().getDuration() > 0) {
                currentMusic.setDuration(getPlayer().getDuration());
                DaoManager.getInstance().getSession().getMusicDao().rx()
                        .update(currentMusic).subscribe(new SimpleSubscriber<Music>());
            }

            if (!FloatWindowManager.getInstance().isFloatShowing()) {
                FloatWindowManager.getInstance().updateVisibility();
            }

            RxTaskUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    MusicNotificationHolder.getInstance().onMusicPlayed(currentMusic);
                }
            });
            updateWidget();
            mediaNotifier.update();

            for (PlayServiceListener l : listeners) {
                l.onPlayStart();
            }

            // Play time is reported only at position 0, meaning a fresh start rather than a
            // resume, and only when checkAdForMusic found an ad ready.
            if (adAvailable && getCurrentPosition() == 0) {
                if (currentMusic != null
                        && currentMusic.getMusicType() == Music.MusicType.SOUND_CLOUD) {
                    if (soundCloudReporter != null) {
                        soundCloudReporter.reportPlayTime(System.currentTimeMillis());
                    }
                } else if (currentMusic != null &&
                        currentMusic.getMusicType() == Music.MusicType.YOUTUBE) {
                    if (youTubeReporter != null) {
                        youTubeReporter.reportPlayTime(System.currentTimeMillis());
                    }
                }
            }
        }

    }

    @Override
    protected void onPlayerResumed() {
        super.onPlayerResumed();
        // This resume callback follows a pause request: the flag is cleared and the state is set
        // to PAUSE if it is not already. Any other resume callback starts the player again, and a
        // failure there is logged only.
        if (pendingPause) {
            pendingPause = false;

            if (!isPaused() && currentMusic != null) {
                // 暂停
                playerState = PlayerState.STATE_PAUSE;
                notifyStateChanged(false);
            }
        } else {

            try {
                getPlayer().start();
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    @Override
    protected void onSeekComplete(int position) {
        super.onSeekComplete(position);
        // Listeners get the new position through onPlayModeChanged after the seek has completed.
        for (PlayServiceListener l : listeners) {
            l.onPlayModeChanged(getPlayer().getCurrentPosition());
        }

    }

    /**
     * SharedPreferences 改变监听
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // switchPlayMode only writes the preference, so this branch is what applies a new mode: it
        // re-reads the mode, shows its title and updates listeners and the widget.
        if ("play_mode".equals(key)) {
            playMode = PlayMode.fromIndex(PrefUtils.getPlayMode());
            Toast.makeText(this, getString(playMode.titleResId), Toast.LENGTH_SHORT).show();
            for (PlayServiceListener l : listeners) {
                l.onPlaylistChanged(playMode);
            }
            updateWidget();
        } else if ("VIDEO_WIFI_ONLY".equals(key)) {
            // Re-checks the network rule at once, so switching the Wi-Fi-only setting on can pause
            // an active stream.
            checkAdAndPause();
        } else if ("settings_float_window_key".equals(key)) {
            // Enabling the float window resumes playback that was paused for lack of it. Disabling
            // it during playback cancels the scheduled check and runs pauseForBackground at once
            // without the dialog.
            if (DataManager.isFloatWindowEnabled()) {
                if (floatWindowPending) {
                    resumeAll();
                    floatWindowPending = false;
                }
            } else {
                if (isPlaying() || isPreparing()) {
                    handler.removeMessages(MSG_FLOAT_WINDOW);
                    pauseForBackground(false);
                }
            }
        } else if (DataManager.KEY_DOWN_ENABLE.equals(key)) {
            // The first time the option is enabled a notification is shown and the LIKE_OPEN_FIRST
            // flag is cleared, so later enables show nothing. Disabling stops the download
            // manager.
            if (DataManager.isShieldDownloadEnabled()) {
                if (PrefUtils.getBoolean("LIKE_OPEN_FIRST", true)) {
                    NotificationHelperFactory.getInstance()
                            .createHelper(new LikeOpenNotification(this)).show(23);
                    PrefUtils.putBoolean("LIKE_OPEN_FIRST", false);
                }
            } else {
                ((DownloadManager) LikeManager.getInstance()).stop(false);
            }
            // The component is enabled exactly when the option is off, so the two always stay
            // opposite.
            ComponentToggler.setEnabled(getApplicationContext(),
                    !DataManager.isShieldDownloadEnabled());
        }
    }

    @Override
    protected boolean canShowLockScreen() {
        // The lock screen is offered only during playback or preparation, on top of the base class
        // rules.
        return super.canShowLockScreen() && (isPlaying() || isPreparing());
    }

    @Override
    public void onLockStateChanged(boolean locked) {
        // On lock a YOUTUBE track that is active is paused, the full queue is saved in savedQueue
        // and all YOUTUBE entries are removed; unlock puts the saved queue back. Example: [Y0, A,
        // Y1, B] with B current at 3 becomes [A, B] with index 1 when locked, and index 3 again
        // after unlock.
        boolean play = false;
        if (locked) {
            if (playQueue.size() <= 0) {
                return;
            }

            play = tryShowYoutubeAd();
            removedYoutubeMusics.clear();
            for (int i = 0; i < playQueue.size(); i++) {
                Music music = playQueue.get(i);
                if (music.getMusicType() == Music.MusicType.YOUTUBE) {
                    removedYoutubeMusics.add(music);
                }
            }
            // With no YOUTUBE entries nothing is saved, so the unlock branch later finds
            // savedQueue empty and leaves the queue alone.
            if (removedYoutubeMusics.size() <= 0) {
                return;
            }
            savedQueue.clear();
            savedQueue.addAll(playQueue);
            playQueue.removeAll(removedYoutubeMusics);
        } else {

            if (savedQueue.size() <= 0) {
                return;
            }
            playQueue.clear();
            playQueue.addAll(savedQueue);
            savedQueue.clear();
        }

        if (currentMusic != null) {
            // The index is found again by equals. If the current track was removed, indexOf gives
            // -1 and the index falls back to 0.
            currentIndex = playQueue.indexOf(currentMusic);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }

        // play is true only when a YOUTUBE track was active. That track was just removed, so
        // playAt starts the track now at currentIndex, normally the first remaining one.
        if (play && playQueue.size() > 0) {
            playAt(currentIndex);
        }
    }

    /**
     * 开始播放
     */
    void startPlayback() {
        Logger.debug("PlayService", "start()");

        // Only a preparing or paused player may start; any other state returns without touching
        // the player.
        if (!isPreparing() && !isPaused()) {
            // 只允许从准备或暂停状态进入播放状态
            return;
        }

        // If audio focus is refused the player is not started and the state stays as it was.
        if (audioFocusHelper.requestFocus()) {
            getPlayer().start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // A pause from outside always counts as a normal pause, so the paused notification is
        // updated.
        pauseInternal(false);
    }

    private void pauseInternal(boolean playError) {
        Logger.debug("PlayService", "pause()");
        if (getPlayer() == null) {
            return;
        }

        // Cancels a pending YOUTUBE path lookup so its result cannot start the track after the
        // pause.
        if (pathSubscription != null && !pathSubscription.isUnsubscribed()) {
            pathSubscription.unsubscribe();
        }

        // Playing becomes PAUSE with the player paused and time saved. Preparing becomes IDLE
        // because there is nothing to pause yet. Any other state is left as it is, but listeners
        // and notifications are still updated below.
        if (isPlaying()) {
            pendingPause = true;
            getPlayer().pause();
            savePlayTime();

            playerState = PlayerState.STATE_PAUSE;
        } else if (isPreparing()) {
            playerState = PlayerState.STATE_IDLE;
        }

        // Every pause or stop goes through here, which also arms the one-minute reset in the
        // handler.
        notifyStateChanged(playError);

        // Reporters are released but not nulled, so later reports reach the released objects.
        if (adAvailable) {
            if (soundCloudReporter != null) {
                soundCloudReporter.release();
            }
            if (youTubeReporter != null) {
                youTubeReporter.release();
            }
        }
    }

    public void stopPlayer(boolean playError) {
        Logger.debug("PlayService", "stop()");
        // Time is saved and the float view hidden even when already idle, and only then does the
        // early return apply.
        savePlayTime();
        FloatWindowManager.getInstance().hideFloatView();

        if (isIdle()) {
            return;
        }

        // The pause step runs first for its notifications, then all session flags are cleared and
        // the state forced to IDLE whatever pauseInternal set.
        pauseInternal(playError);

        floatWindowPending = false;
        adShowing = false;
        alarmPlaying = false;
        pausedForVideo = false;
        resetSession();

        playerState = PlayerState.STATE_IDLE;

        for (PlayServiceListener l : listeners) {
            l.onBufferEnd();
        }
    }

    /**
     * 拖动进度
     */
    public void seekTo(int progress) {
        // Seeking is allowed only while playing or paused, when a data source is prepared; in
        // other states the call is ignored.
        if (isPlaying() || isPaused()) {
            getPlayer().seekTo(progress);
            mediaNotifier.update();
            for (PlayServiceListener l : listeners) {
                l.onPlayModeChanged(progress);
            }

        }

    }

    /**
     * 如果播放器空闲 返回 0
     *
     * @return 播放位置
     */
    public int getCurrentPosition() {
        // Idle or preparing gives 0 without touching the player, which may have no source yet.
        if (isPlaying() || isPaused()) {
            return getPlayer().getCurrentPosition();
        }
        return 0;
    }

    /**
     * 如果需要包装给定的索引
     */
    public int wrapIndex(int index) {
        // Wraps by one step at either end, for a queue of 5: -1 or any other negative gives 4, and
        // 5 or more gives 0. With an empty queue the result is -1 or 0, neither of which is a
        // valid position, so callers need a non-empty queue.
        if (index < 0) {
            index = playQueue.size() - 1;
        } else if (index >= playQueue.size()) {
            index = 0;
        }
        return index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 播放指定位置
     */
    public void playIndex(boolean fromUser, int action, int index) {
        // The action number is passed to canPlay for the lock-screen path: playNext passes 1,
        // playPrevious 2, and playOrPause 0.
        index = wrapIndex(index);
        boolean canPlay =
                canPlay(playQueue.get(index), action, fromUser);
        if (canPlay) {
            playAt(index);
        }
    }

    /**
     * A field rather than a local so the deferred runnable after loadMoreMusic reads the value at
     * the time it runs.
     */
    private int pendingIndex = -1;

    /**
     * 根据当前播放模式播放下一首
     */
    public void playNext(boolean fromUser) {
        // Does nothing but start the local-list load when the queue is empty; see
        // ensureQueueLoaded.
        if (ensureQueueLoaded()) {
            return;
        }
        pendingIndex = -1;
        switch (playMode) {
            case SHUFFLE:
                pendingIndex =
                        new Random().nextInt(playQueue.size());
                playIndex(fromUser, 1, pendingIndex);
                break;
            case SINGLE:
                // SINGLE replays the current track.
                pendingIndex = currentIndex;
                playIndex(fromUser, 1, pendingIndex);
                break;
            default:
                pendingIndex = currentIndex + 1;
                // At the end of the queue with a source still able to load, more tracks are
                // fetched first. Example: queue of 10 with index 9 gives 10; after a load of 20
                // more, index 10 plays. Without a source wrapIndex(10) gives 0 and the queue
                // starts over.
                if (playQueue.size() == pendingIndex && isPlaylistSourceReady()) {
                    loadMoreMusic(new Runnable() {
                        @Override
                        public void run() {
                            playIndex(fromUser, 1, pendingIndex);
                        }
                    });
                } else {
                    playIndex(fromUser, 1, pendingIndex);
                }

                break;
        }
    }

    /**
     * 根据当前播放模式播放下一首
     */
    public void next() {
        playNext(false);
    }

    /**
     * 根据当前播放模式播放上一首
     */
    public void playPrevious(boolean fromUser) {
        if (ensureQueueLoaded()) {
            return;
        }
        int index;
        switch (playMode) {
            case SHUFFLE:
                index =
                        new Random().nextInt(playQueue.size());
                break;
            case SINGLE:
                index = currentIndex;
                break;
            default:
                // Normal mode steps back one; from index 0 wrapIndex turns -1 into the last
                // position. Unlike playNext, no more tracks are loaded here.
                index = currentIndex - 1;
                break;
        }
        playIndex(fromUser, 2, index);
    }

    /**
     * 根据当前播放模式播放上一首
     */
    public void previous() {
        playPrevious(false);
    }

    /**
     * 播放指定位置,不考虑播放模式
     */
    public void playAt(int index) {
        // Plays the index without canPlay or play-mode checks; callers that need the lock rules
        // call playIndex.
        if (ensureQueueLoaded()) {
            return;
        }
        EventBus.getDefault().post(new EmptyMarker());
        // The wrapped index is stored before playMusic so listeners and saved state see the new
        // position.
        currentIndex = wrapIndex(index);
        playMusic(playQueue.get(currentIndex));
    }

    private boolean ensureQueueLoaded() {
        // Returns true while the queue is empty so callers stop. At most one load of the local
        // list runs at a time: a new one is made only when none exists or the last has ended.
        if (playQueue.isEmpty()) {
            if (playListSubscription == null
                    || playListSubscription.isUnsubscribed()) {
                playListSubscription =
                        MusicUtils.loadMusicsByPlayListId(IPlayList.LOCAL_PLAY_LIST_ID)
                                .subscribe(new SimpleSubscriber<List<Music>>() {
                                    @Override
                                    public void onNext(List<Music> musics) {
                                        super.onNext(musics);
                                        if (musics != null && musics.size() > 0) {
                                            // playAll replaces the queue and starts its first
                                            // track, so the user's play request is fulfilled once
                                            // the load lands.
                                            playAll(musics);
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();

                                        // The empty-list message appears when the load finished
                                        // and the queue is still empty.
                                        if (playQueue.size() <= 0) {
                                            Toast.makeText(getApplicationContext(),
                                                    R.string.play_list_is_empty_lite,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        super.onError(throwable);
                                        // An error is routed into onCompleted so the empty-list
                                        // message shows in that case too.
                                        onCompleted();
                                    }
                                });
            }
            return true;
        } else {
            return false;
        }
    }

    public void playMusic(final Music music) {
        // Schedules the float-window check 500 ms ahead, which the player state set later in this
        // call will affect.
        scheduleFloatWindow();
        final DaoSession session = DaoManager.getInstance().getSession();
        // Records the play in the single RECENT_PLAY list on an io thread. A new row gets the
        // current time, an existing row has its creation time renewed. The Boolean picks the event
        // name: true for add, false for update.
        session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                .rx()
                .unique()
                .map(new Func1<PlayList, Boolean>() {
                    @Override
                    public Boolean call(PlayList playList) {
                        // Makes sure the track is saved before a play-list row can refer to its
                        // id.
                        MusicUtils.saveMusicIfAbsent(music);
                        PlayMusicTableDao dao = session.getPlayMusicTableDao();
                        // 查找数据库里是否有该歌曲，如果有则更新创建时间，如果没有则添加到数据库
                        PlayMusicTable table = dao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId
                                                .eq(music.getMusicId())).unique();
                        if (table == null) {
                            dao.insert(new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0));
                            return true;
                        } else {
                            table.setPlayMusicCreateTime(System.currentTimeMillis());
                            dao.update(table);
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean inserted) {
                        super.onNext(inserted);
                        setName(inserted
                                ? "RECENT_PLAY_ADD_EVENT"
                                : "RECENT_PLAY_UPDATE_EVENT");
                    }
                });

        // Set before the YOUTUBE branch so its callbacks can check whether this track is still the
        // current one.
        currentMusic = music;

        if (!useDirectPath && currentMusic.getMusicType() == Music.MusicType.YOUTUBE) {

            // 先加载一个temp工具，占座
            playMusicPath(currentMusic, null);
            if (pathSubscription != null && !pathSubscription.isUnsubscribed()) {
                pathSubscription.unsubscribe();
            }
            pathSubscription = music.getYouTubePath(this,
                    new MusicEvent<String>(music) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // Reference comparison: if another track was chosen while this path
                            // was resolving, the result is dropped.
                            if (getMusic() == currentMusic) {
                                playMusicPath(currentMusic, s);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            if (getMusic() == currentMusic) {
                                // A ResolveException deletes the track from the database. Other
                                // errors stop playback with a message when offline, or skip to the
                                // next track when the network is up.
                                if (ex instanceof ResolveException) {
                                    deleteCurrentMusic();
                                } else {
                                    if (!NetworkUtils.isNetworkAvailable(
                                            getApplicationContext())) {
                                        stopPlayback();
                                        Toast.makeText(getApplicationContext(),
                                                R.string.online_config_load_error_lite,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        next();
                                    }
                                }
                            }

                        }
                    });
        } else {
            // Tracks that are not resolved online get their path straight from the entity,
            // synchronously.
            playMusicPath(music, music.getMusicPlayPath(this));
        }

        DataManager.recordPlayScore();
    }

    private void playMusicPath(final Music music, String path) {
        try {
            // 播放一个音乐 若其为offline则将悬浮窗消失
            if (currentMusic != null
                    && currentMusic.getMusicType() != Music.MusicType.YOUTUBE
                    && currentMusic.getMusicType() != Music.MusicType.LOCAL_MP4) {
                FloatWindowManager.getInstance().hideFloatView();
            } else if (!FloatWindowManager.getInstance().isFloatShowing()) {
                FloatWindowManager.getInstance().updateVisibility();
            }

            resetPlayer();

            updateCurrentMusic(currentMusic);
            // The data source is set only for a non-empty path. An empty or null path leaves the
            // player reset but still marks it PREPARING, as in the YOUTUBE placeholder call.
            if (!TextUtils.isEmpty(path)) {
                buffering = false;
                getPlayer().setDataSource(path);
                getPlayer().prepareAsync();
            }

            // State must be PREPARING before checkAdAndPause below, which ignores an idle player.
            playerState = PlayerState.STATE_PREPARING;

            notifyMusicChanged(music);
            checkAdForMusic(music);

            RxTaskUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    MusicNotificationHolder.getInstance().showPlayingNotification(music);
                }
            });
            updateWidget();
            mediaNotifier.show(currentMusic, playQueue.size());
            mediaNotifier.update();


            if (DataManager.isUpdateRequired(this)) {
                NetworkUtils.isNetworkAvailable(this);
            }

            checkAdAndPause();

            // The saved id is what restoreLastPlayedIndex searches for on the next start.
            if (music.getMusicId() != null) {
                PrefUtils.setPlayMusicId(music.getMusicId());
            }

            // Saves the playlist id: the source's id when a source is set, otherwise the track's
            // own.
            saveCurrentPlaylistId(music);


        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // When setDataSource cannot read the file and storage permission is held, the file is
            // treated as gone and the track deleted. Without permission it is only dropped from
            // the queue and the next track is tried.
            if (PermissionUtils.hasPermission(this,
                    "android.permission.READ_EXTERNAL_STORAGE")) {
                deleteCurrentMusic();
            } else {
                playQueue.remove(currentMusic);
                skipAfterRemoval();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // After an IllegalStateException the player is released and the same track started
            // again from playMusic, which records the recent play again.
            releasePlayer();
            playMusic(currentMusic);
        }

    }

    /**
     * playError true skips the paused notification. Each call re-arms MSG_RESET_PLAYER for 60 s,
     * so a player still paused one minute after its last pause or stop is stopped.
     */
    private void notifyStateChanged(final boolean playError) {
        RxTaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener l : listeners) {
                    l.onPlayNext();
                }
                if (!playError) {
                    MusicNotificationHolder.getInstance().onMusicPaused(currentMusic);
                }
                updateWidget();
                mediaNotifier.update();
                handler.removeMessages(MSG_RESET_PLAYER);
                handler.sendEmptyMessageDelayed(MSG_RESET_PLAYER, 1000 * 60);

                PlayStatsReporter.report();
            }
        });
    }

    public void play(Music music) {
        // Null is ignored.
        if (music == null) {
            return;
        }
        int index = 0;
        // The track is inserted at the current position, pushing the current one back, or at 0
        // when nothing is current or the current track is last. Example: size 5, index 2 inserts
        // at 2; index 4 inserts at 0. indexOf returns the first equal entry, so an earlier copy of
        // the same track wins.
        if (currentIndex >= 0 && currentIndex < playQueue.size() - 1) {
            index = currentIndex;
        }
        playQueue.add(index, music);
        currentIndex = playQueue.indexOf(music);
        playAtIndexOrKeep(currentIndex);
    }

    public void playNext(Music music) {
        if (music == null) {
            return;
        }
        int index = 0;
        // Inserts right after the current track, or at 0 with no current track. The queue position
        // of the current track does not change.
        if (currentIndex >= 0 && currentIndex <= playQueue.size() - 1) {
            index = currentIndex + 1;
        }
        playQueue.add(index, music);
        // When not paused, playAtIndexOrKeep leaves a track that is already playing alone and
        // starts the current track when idle.
        if (!isPaused()) {
            playAtIndexOrKeep(currentIndex);
        }
    }

    public void playNext(Collection<Music> musics) {
        if (musics == null || musics.size() <= 0) {
            return;
        }
        int index = 0;
        if (currentIndex >= 0 && currentIndex <= playQueue.size() - 1) {
            index = currentIndex + 1;
        }
        playQueue.addAll(index, musics);
        if (!isPaused()) {
            playAtIndexOrKeep(currentIndex);
        }
    }

    public void playAll(List<Music> musicList) {
        // Plays a new list from its first entry with no paging source.
        play(musicList, 0);
    }

    public void play(List<Music> musicList, int idex) {
        play(null, musicList, idex);
    }

    public void play(PlayListInteractor playlistSource,
                                   List<Music> musicList, final int startIndex) {
        // Replacing the source cancels any load still running for the old one.
        this.playlistSource = playlistSource;
        cancelLoad();

        // An empty list with a source clears the queue and plays once the first page arrives. With
        // no source the queue stays as it was.
        if (musicList == null || musicList.size() <= 0) {
            if (this.playlistSource != null) {
                playQueue.clear();
                loadMoreMusic(new Runnable() {
                    @Override
                    public void run() {
                        if (playQueue.size() > 0) {
                            playAtIndexOrKeep(startIndex);
                        }
                    }
                });
            }
            return;
        } else {
            playQueue.clear();
            for (Music musicEntity : musicList) {
                if (MusicUtils.isPlayable((MusicEntity) musicEntity)) {
                    playQueue.add(musicEntity);
                }
            }

            // The start index is mapped into the filtered queue. Example: [A unplayable, B, C]
            // with start 2 targets C, which becomes index 1 in [B, C]. If the target was filtered
            // out the raw number stays, and playAtIndexOrKeep clamps an index out of range to 0.
            int start = startIndex;
            if (musicList.size() > start) {
                Music music = musicList.get(start);
                int newStartIndex = playQueue.indexOf(music);
                if (newStartIndex >= 0) {
                    start = newStartIndex;
                }
            }

            if (playQueue.size() > 0) {
                playAtIndexOrKeep(start);
            }
        }
    }

    /**
     * 清空列表
     */
    public void clearQueue() {
        // The queue is emptied before stopping; stopPlayer does not read the queue, so the order
        // is harmless.
        playQueue.clear();
        stopPlayback();
        currentIndex = -1;
        currentMusic = null;

        notifyQueueCleared();
        updateWidget();
    }

    private void notifyQueueCleared() {
        // The saved track id is reset here, before listeners hear onBufferStart.
        PrefUtils.resetPlayMusicId(Long.MIN_VALUE);
        RxTaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener l : listeners) {
                    l.onBufferStart();
                }
            }
        });
    }

    private void checkAdForMusic(Music obj) {
        // Only SOUND_CLOUD and YOUTUBE tracks can have ads; the matching reporter decides and
        // starts loading one. Any other type sets adAvailable to false.
        if (obj != null && obj.getMusicType() == Music.MusicType.SOUND_CLOUD) {
            if (soundCloudReporter != null) {
                adAvailable = soundCloudReporter.isAdReady(getApplicationContext());
                if (adAvailable) {
                    soundCloudReporter.loadAd(obj, getApplicationContext());
                }
            }
        } else if (obj != null && obj.getMusicType() == Music.MusicType.YOUTUBE) {
            if (youTubeReporter != null) {
                adAvailable = youTubeReporter.isAdReady(getApplicationContext());
                if (adAvailable) {
                    youTubeReporter.loadAd(obj, getApplicationContext());
                }
            }
        } else {
            adAvailable = false;
        }
    }

    private void notifyMusicChanged(final Music music) {
        // Null tracks are not announced.
        if (music == null) {
            return;
        }
        RxTaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayServiceListener l : listeners) {
                    l.onMusicChanged(music);
                }

            }
        });
    }

    /**
     * Linear search by equals; current must not be null, while list entries may be.
     */
    public int indexOf(List<Music> list, Music current) {
        for (int i = 0; i < list.size(); i++) {
            Music music = list.get(i);
            if (current.equals(music)) {
                return i;
            }
        }

        return -1;
    }

    public void savePlayTime() {
        // Play time is no longer collected once the score has been given.
        if (DataManager.isScoreAlreadyGiven()) {
            return;
        }
        if (playStartTime > 0) {
            long ago = PrefUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0);
            // The elapsed time is added to the stored total, with a negative value (the clock
            // moved back) counted as 0. Example: stored 60000 ms and started 30000 ms ago gives
            // 90000. Resetting the start to -1 keeps a second call from counting the same time
            // twice.
            long now = System.currentTimeMillis() - playStartTime;
            now = now >= 0 ? now : 0L;
            long save = ago + now;
            PrefUtils.putLong("PREFS_KEY_MUSIC_PLAY_TIME", save);
            playStartTime = -1;
        }
    }

    private void cancelLoad() {
        // Only an active subscription is cancelled; a finished or missing one is skipped.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    private void playAtIndexOrKeep(int startIndex) {
        int startIndexTemp = startIndex;
        // An index out of range or not above 0 becomes 0. Example: size 3 with 5 or -1 gives 0.
        if (playQueue.size() <= startIndex || startIndexTemp <= 0) {
            startIndexTemp = 0;
        }

        // A different track, or the same track when not playing, starts through playAt. The same
        // track while playing keeps going without a restart.
        if (!isCurrentMusic(playQueue.get(startIndexTemp))) {
            playAt(startIndexTemp);
        } else if (playQueue.size() > startIndexTemp) {

            Music temp = playQueue.get(startIndexTemp);
            // When the playing track is chosen again from another list, only its playListId is
            // updated, saved and announced, without interrupting the sound.
            if (temp != null && currentMusic != null && temp.equals(currentMusic)
                    && !TextUtils.equals(temp.playListId, currentMusic.playListId)) {
                currentMusic.playListId = temp.playListId;
                saveCurrentPlaylistId(currentMusic);
                notifyMusicChanged(currentMusic);
            }
        }
    }

    private boolean isCurrentMusic(Music music) {
        if (music == null) {
            return false;
        }
        // Only a track that is playing counts; an equal track that is paused or preparing is
        // started again.
        return isPlaying() && currentMusic != null && currentMusic.equals(music);
    }

    /**
     * Rebuilds the queue from the RECENT_PLAY list, newest order and creation time first. Rows are
     * streamed one by one on io, batched by 500 and appended on the main thread, so the queue
     * fills in steps until onCompleted.
     */
    public void restoreQueue() {
        final DaoSession session = DaoManager.getInstance().getSession();
        final PlayListDao playListDao = session.getPlayListDao();
        final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
        playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                .rx()
                .unique()
                .flatMap(new Func1<PlayList, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(PlayList playList) {
                        // Stored in a field because the later map step stamps this id on every
                        // restored track.
                        playingListId = playList.getPlayingListIdLiteMethod();

                        return playMusicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId
                                        .eq(playList.getPlayListId()))
                                .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
                                        PlayMusicTableDao.Properties.PlayMusicCreateTime)
                                .rx()
                                .oneByOne();
                    }
                })
                .onBackpressureBuffer()
                .filter(new Func1<PlayMusicTable, Boolean>() {
                    @Override
                    public Boolean call(PlayMusicTable table) {
                        // Rows whose track no longer exists are deleted from the table as they
                        // stream past, and left out of the queue.
                        if (table.getMusic() == null) {
                            playMusicTableDao.delete(table);
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Func1<PlayMusicTable, Music>() {
                    @Override
                    public Music call(PlayMusicTable playMusicTable) {
                        Music music = playMusicTable.getMusic();
                        music.playListId = playingListId;
                        return music;
                    }
                })
                .buffer(500)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> list) {
                        playQueue.addAll(list);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Once everything is loaded the last played track is selected and shown as
                        // paused. Listeners get onPlayPrevious even when the queue came back
                        // empty.
                        if (!playQueue.isEmpty()) {
                            restoreLastPlayedIndex();
                            currentMusic = playQueue.get(currentIndex);
                            RxTaskUtils.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    MusicNotificationHolder.getInstance().onMusicPaused(currentMusic);
                                }
                            });
                            updateWidget();
                        }
                        for (PlayServiceListener l : listeners) {
                            l.onPlayPrevious();
                        }
                    }
                });

    }

    public void removeFromQueue(Music music) {
        if (music == null) {
            return;
        }
        // Tracks not in the queue are ignored; removing the only track clears the whole queue.
        if (playQueue.contains(music)) {
            playQueue.remove(music);
            if (playQueue.isEmpty()) {
                clearQueue();
                return;
            }
            if (currentMusic != null) {
                if (currentMusic.equals(music)) {
                    // Removing the current track while active steps the index back so next() lands
                    // on the track that moved into the gap. Example: [A, B, C] with B at 1,
                    // removing B gives [A, C], index 0, and next plays C.
                    currentIndex--;

                    if (isPlaying() || isPreparing()) {
                        next();
                    } else {
                        // When not active the index (now pointing before the gap) is reset to 0 if
                        // negative, and its track becomes current without playing.
                        if (currentIndex < 0 || currentIndex > playQueue.size()) {
                            currentIndex = 0;
                        }
                        currentMusic = playQueue.get(currentIndex);
                        notifyMusicChanged(currentMusic);
                    }
                } else {
                    // Removing another track only recomputes the current position, which shifts by
                    // one when the removed track came earlier.
                    currentIndex = playQueue.indexOf(currentMusic);
                }
            }
        }
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    /**
     * Hands out the live list, not a copy, so callers' changes reach the queue directly.
     */
    public List<Music> getQueue() {
        return playQueue;
    }

    public void restoreLastPlayedIndex() {
        // Finds the first track whose id matches the saved id, falling back to 0. The id and
        // playlist id are then saved again for the chosen track; the queue must not be empty.
        long musicId = PrefUtils.getPlayMusicId();
        int index = 0;
        for (int i = 0; i < playQueue.size(); i++) {
            if (playQueue.get(i).getMusicId() == musicId) {
                index = i;
                break;
            }
        }

        currentIndex = index;
        PrefUtils.setPlayMusicId(playQueue.get(currentIndex).getMusicId());
        saveCurrentPlaylistId(playQueue.get(currentIndex));
    }

    private void deleteCurrentMusic() {
        // The track leaves the queue at once. Its cache, its Music row and every play-list row
        // using its id are deleted on an io thread.
        playQueue.remove(currentMusic);
        Observable.just(currentMusic).subscribeOn(Schedulers.io())
                .map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                music.deleteCached(getApplicationContext());

                DaoManager.getInstance().getSession().getMusicDao().delete(music);
                PlayMusicTableDao dao =
                        DaoManager.getInstance().getSession().getPlayMusicTableDao();
                dao.deleteInTx(dao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                        .list());
                return music;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new NamedEvent<Music>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Skipping runs on the main thread whether the delete succeeded or failed.
                onCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                skipAfterRemoval();
            }

        });

    }

    private void skipAfterRemoval() {
        // An empty queue is cleared so index and current track are reset.
        if (playQueue.size() <= 0) {
            clearQueue();
            return;
        }
        // Stepping back one place makes next() in normal mode land on the track that took the
        // removed slot. Example: [A, B] with A at 0 removed gives [B]; the index stays 0, next
        // computes 1, and wrapIndex turns it back to 0, which is B.
        if (currentIndex > 0) {
            currentIndex--;
        }
        next();
        for (PlayServiceListener l : listeners) {
            l.onPlayStop();
        }

    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * 切换播放模式
     */
    public void switchPlayMode() {
        // Moves to the next mode in declaration order, wrapping from the last to the first. Only
        // the preference is written; onSharedPreferenceChanged applies it.
        int index = playMode.ordinal();
        PlayMode[] allPlayMode = PlayMode.values();
        index = index + 1 >= allPlayMode.length ? 0 : index + 1;
        PrefUtils.setPlayMode(index);
    }

    protected void updateWidget() {
        // 更新widget自身的状态
        Intent stateUpdate = new Intent(this, LiteMusicWidgetProvider.class);
        stateUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        // One state object is reused for every broadcast and filled with the current track, the
        // mode and a playing flag that is also true while preparing.
        if (widgetState == null) {
            widgetState = new MusicState();
        }
        widgetState.setMusic(currentMusic);
        widgetState.setPlaying(isPlaying() || isPreparing());
        widgetState.setPlayModeEnum(playMode);

        stateUpdate.putExtra("WIDGET_STATE", widgetState);
        int ids[] =
                AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this,
                        LiteMusicWidgetProvider.class));
        // The broadcast is sent only when at least one widget exists.
        if (ids != null && ids.length > 0) {
            stateUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(stateUpdate);
        }
    }

    public int getDuration() {
        // Idle or preparing gives 0, since the player has no reliable length yet.
        if (isIdle() || isPreparing()) {
            return 0;
        }
        return getPlayer().getDuration();
    }

    public boolean tryShowYoutubeAd() {
        // youtube播放时界面锁屏，暂停并展示弹窗
        if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.YOUTUBE
                && (isPlaying() || isPreparing())) {
            pauseAll();
            adShowing = DialogHelper.getInstance().showYoutubePauseTips(this);
            return true;
        } else {
            return false;
        }
    }

    public void pauseForBackground(boolean handleError) {
        // canPlayLocally is false only for a video track in a float display mode while the float
        // window is disabled. Playback is then paused, marked pending for when the setting is
        // enabled, and the popup shown.
        boolean activityPausedBySystem = !canPlayLocally();
        if (activityPausedBySystem) {
            if (isPlaying() || isPreparing()) {
                floatWindowPending = true;
            }
            FloatWindowManager.getInstance().showPopupView();
            pauseAll();
            if (handleError) {
                DialogHelper.getInstance().showFloatSwitchDialog(this);
            }

        }
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public void scheduleFloatWindow() {
        // Restarting the 500 ms delay means several quick track changes run one check.
        handler.removeMessages(MSG_FLOAT_WINDOW);
        handler.sendEmptyMessageDelayed(MSG_FLOAT_WINDOW, 500);
    }

    public boolean canPlayLocally() {
        WindowMode windowMode = FloatWindowManager.getInstance().getDisplayMode();
        // Playback may go on when there is no track, when the track is neither YOUTUBE nor
        // LOCAL_MP4, when the display mode is NONE, or when the float window is enabled.
        return currentMusic == null
                || !(currentMusic.getMusicType() == Music.MusicType.YOUTUBE
                || currentMusic.getMusicType() == Music.MusicType.LOCAL_MP4)
                || windowMode == WindowMode.NONE
                || DataManager.isFloatWindowEnabled();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLOAT_WINDOW:
                    pauseForBackground(true);
                    break;
                case MSG_NETWORK_AVAILABLE:
                    checkAdAndPause();
                    LikeManager.getInstance().pauseIfNoWifi(true);
                    break;
                // 网络断开且应用在后台时显示通知，每天最多两次
                case MSG_NETWORK_STATUS_CHANGE:
                    // The no-network notice is shown only while no activity is counted as open and
                    // playback is not active.
                    if (LiteMusicApplication.getInstance().getActivityCount() > 0) {

                        break;
                    }
                    if (isPlaying() || isPreparing()) {

                    } else {
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            // At most two notices a day. A record dated before today's start has
                            // its count reset. Example: count 2 from yesterday resets to 0 and a
                            // notice shows, count becoming 1; a third notice today finds count 2
                            // and is skipped.
                            TimeRecord record = DataManager.getTimeRecord();
                            if (record != null) {
                                if (record.getTimestamp() < DateUtils.getDayStart()
                                        .getTime()) {
                                    record.setCount(0);
                                }
                            } else {
                                record = new TimeRecord();
                            }
                            int count = record.getCount();
                            if (count < 2) {
                                NotificationHelperFactory.getInstance()
                                        .createHelper(new NetworkNotification(PlayService.this)).show(2);
                                record.setCount(count + 1);
                                record.setTimestamp(System.currentTimeMillis());
                                DataManager.setTimeRecord(record);
                            }
                        }
                    }

                    break;
                case MSG_RESET_PLAYER:
                    // Reached 60 s after the last pause or stop. A player still paused is stopped
                    // then; one resumed in the meantime is left alone.
                    if (isPaused()) {
                        stopPlayback();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public boolean canPlay(Music music, int action, boolean fromUser) {
        // A YOUTUBE track is refused while the keyguard is locked or the screen is off, and a user
        // request triggers the lock-screen action. Any other track, or the same one with the
        // screen open, is refused only while alarmPlaying is set.
        if (music != null
                && music.getMusicType() == Music.MusicType.YOUTUBE
                && (AppUtils.isKeyguardLocked(getApplicationContext())
                || AppUtils.isScreenOff(getApplicationContext()))) {
            if (fromUser) {
                lockerAction(action);
            }
            return false;
        }
        return !alarmPlaying;
    }

    private void lockerAction(int action) {
        // 0 only opens the locker screen; 1 and 2 first look for a non-YOUTUBE track after or
        // before the current one.
        if (action == 0) {
            handleLockerOnly(action);
        } else if (action == 1) {
            handleLockerNext(action);
        } else if (action == 2) {
            handleLockerPrevious(action);
        }
    }

    private void handleLockerPrevious(int action) {
        // Looks for a track allowed under the lock: shuffle picks a random non-YOUTUBE one and
        // normal mode searches backwards. SINGLE keeps the current track only when it is valid and
        // not YOUTUBE, otherwise index stays -1.
        int index = -1;
        switch (playMode) {
            case SHUFFLE:
                index = randomIndex();
                break;
            case SINGLE:
                if (currentIndex == -1 || currentIndex >= playQueue.size()
                        || playQueue.get(currentIndex).getMusicType()
                        == Music.MusicType.YOUTUBE) {
                } else {
                    index = currentIndex;
                }
                break;
            default:
                index = previousNonYoutubeIndex();
                break;
        }
        // With no allowed track the main screen is opened with locker extras and a hint toast is
        // shown.
        if (index != -1) {
            playAt(index);
        } else {
            launchLockerActivity(action);
            ToastUtils.showSystemToast(R.string.locker_notify_play_lite);
        }
    }

    private void handleLockerOnly(int action) {
        launchLockerActivity(action);
        ToastUtils.showSystemToast(R.string.locker_notify_play_lite);
    }

    private void handleLockerNext(int action) {
        // Same as the previous handler but normal mode searches forwards for the next non-YOUTUBE
        // track.
        int index = -1;
        switch (playMode) {
            case SHUFFLE:
                index = randomIndex();
                break;
            case SINGLE:
                if (currentIndex == -1
                        || currentIndex >= playQueue.size()
                        || playQueue.get(currentIndex).getMusicType()
                        == Music.MusicType.YOUTUBE) {
                } else {
                    index = currentIndex;
                }
                break;
            default:
                index = nextNonYoutubeIndex();
                break;
        }
        if (index != -1) {
            playAt(index);
        } else {
            launchLockerActivity(action);
            ToastUtils.showSystemToast(R.string.locker_notify_play_lite);
        }
    }

    public int randomIndex() {
        // Maps the rank of each non-YOUTUBE track to its queue position and draws a rank. Example:
        // [Y, A, Y, B] gives {0:1, 1:3}; drawing 1 returns 3. Returns -1 for an empty queue or
        // when every track is YOUTUBE.
        Map<Integer, Integer> map = new HashMap<>();
        int index = 0;
        if (playQueue == null || playQueue.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < playQueue.size(); i++) {
            Music music = playQueue.get(i);
            if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                map.put(index, i);
                index++;
            }
        }

        if (!map.isEmpty()) {
            Random random = new Random();
            index = random.nextInt(index);
            return map.get(index);
        } else {
            return -1;
        }
    }

    public int nextNonYoutubeIndex() {

        if (playQueue == null || playQueue.isEmpty()) {
            return -1;
        }

        // With no current track the first non-YOUTUBE entry is used.
        if (currentIndex == -1) {
            for (int i = 0; i < playQueue.size(); i++) {
                Music music = playQueue.get(i);
                if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            return -1;
        }

        // Searches forwards from after the current track, then wraps to the start up to and
        // including the current one. Example: size 5, current 3 checks 4, then 0 to 3.
        for (int i = currentIndex + 1; i < playQueue.size(); i++) {
            Music music = playQueue.get(i);
            if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }

        for (int i = 0; i <= currentIndex; i++) {
            Music music = playQueue.get(i);
            if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }

        return -1;
    }

    public int previousNonYoutubeIndex() {
        if (playQueue == null || playQueue.isEmpty()) {
            return -1;
        }

        // With no current track the first non-YOUTUBE entry is used, as in the forward search.
        if (currentIndex == -1) {
            for (int i = 0; i < playQueue.size(); i++) {
                Music music = playQueue.get(i);
                if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                    return i;
                }
            }
            return -1;
        }

        // Searches backwards from before the current track, then wraps from the end down to the
        // current one. Example: size 5, current 1 checks 0, then 4 down to 1.
        for (int i = currentIndex - 1; i >= 0 && currentIndex >= 0; i--) {
            Music music = playQueue.get(i);
            if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }

        for (int i = playQueue.size() - 1; i >= currentIndex; i--) {
            Music music = playQueue.get(i);
            if (music.getMusicType() != Music.MusicType.YOUTUBE) {
                return i;
            }
        }

        return -1;
    }

    private void launchLockerActivity(int action) {
        // Opens the main screen in a new task with single-top, passing the requested action and a
        // flag marking the locker origin.
        Intent intent = new Intent(this, LiteMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_LOCKER_NOTIFY_TYPE", action);
        intent.putExtra("KEY_FROM_LOCKER", true);
        NavigationUtils.sendIntent(intent, this);
    }

    private boolean checkAdAndPause() {
        // Returns true only when it paused playback because of the network. No current track,
        // LOCAL_MP3, downloaded tracks and cached tracks are always allowed; others are checked
        // only with the Wi-Fi-only setting on.
        if (currentMusic == null) {
            return false;
        }
        if (currentMusic.getMusicType() == Music.MusicType.LOCAL_MP3) {
            return false;
        }
        if (currentMusic.isDownloaded()) {
            return false;
        }

        if (DataManager.isVideoWifiOnly()) {
            if (currentMusic.isCached(this)) {
                return false;
            }

            int nettype = NetworkUtils.getNetworkType(this);
            // Only an active or paused player is checked. Network type 4 pauses and shows the
            // Wi-Fi-only dialog; types 0 and 1 pause with the load-error message; any other type
            // plays on.
            if (!isIdle()) {
                if (nettype == 4) {
                    pauseAll();
                    DialogHelper.getInstance().showWifiOnlyTips(this);
                    return true;
                } else {
                    switch (nettype) {
                        case 0:
                        case 1:
                            pauseAll();
                            Toast.makeText(getApplicationContext(),
                                    R.string.online_config_load_error_lite, Toast.LENGTH_SHORT)
                                    .show();
                            return true;
                    }
                }

            }
        }
        return false;
    }

    public boolean isPlaylistSourceReady() {
        // True while a source is set and still reports that it has more to load.
        return playlistSource != null && playlistSource.isNeedLoad();
    }

    /**
     * 加载外部音乐列表
     */
    public void loadMusicFromSource() {
        loadMoreMusic(null);
    }

    private void loadMoreMusic(final Runnable onLoad) {
        // Without a source that needs loading, the playlist listeners are told nothing was loaded
        // and no callback runs.
        if (playlistSource == null || !playlistSource.isNeedLoad()) {
            notifyPlaylistLoaded(false);
            return;
        }

        // An empty queue is marked PREPARING so the load shows as playback in progress.
        if (playQueue.size() <= 0) {
            playerState = PlayerState.STATE_PREPARING;
        }
        cancelLoad();
        // Items are saved to the database on an io thread, then filtered to playable tracks; an
        // empty or null result passes through unfiltered.
        loadSubscription = playlistSource.loadItems().map(new Func1<List<MusicEntity>, List<Music>>() {
            @Override
            public List<Music> call(List<MusicEntity> musicEntityList) {
                return musicResolver.saveAll(musicEntityList, false);
            }
        }).map(new Func1<List<Music>, List<Music>>() {
            @Override
            public List<Music> call(List<Music> musics) {
                if (musics != null && musics.size() > 0) {
                    List<Music> list = new ArrayList<>();
                    for (Music music : musics) {
                        if (MusicUtils.isPlayable((MusicEntity) music)) {
                            list.add(music);
                        }
                    }
                    return list;
                } else {
                    return musics;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        if (musics != null && musics.size() > 0) {
                            playQueue.addAll(musics);
                        }
                        // The callback runs after the append, whether or not any track arrived;
                        // playlist listeners are told true even for an empty page.
                        if (onLoad != null) {
                            onLoad.run();
                        }
                        notifyPlaylistLoaded(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On error the callback is not run and listeners hear false.
                        notifyPlaylistLoaded(false);
                    }
                });
    }

    private void notifyPlaylistLoaded(final boolean isDataLoad) {
        RxTaskUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                for (PlayListInteractor.ResultCallback c : playlistListeners) {
                    c.onResult(isDataLoad);
                }
            }
        });
    }

    private void showScheduledNotification() {
        // Hour and minute come from two separate clock reads.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        // The condition holds only during hour 11, so the track notification is limited to that
        // hour.
        if (10 < hour && hour < 12) { // 上午11点至12点之间
            DaoSession session = DaoManager.getInstance().getSession(false);
            final PlayListDao playListDao = session.getPlayListDao();
            final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
            playListDao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                    .rx()
                    .unique()
                    .map(new Func1<PlayList, Music>() {
                        @Override
                        public Music call(PlayList playList) {
                            // 按播放顺序和创建时间倒序查询播放表
                            List<PlayMusicTable> tables = playMusicTableDao.queryBuilder()
                                    .where(PlayMusicTableDao.Properties.PlayListId
                                            .eq(playList.getPlayListId()))
                                    .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
                                            PlayMusicTableDao.Properties
                                                    .PlayMusicCreateTime).list();
                            if (tables != null && tables.size() > 0) {
                                PlayMusicTable table = tables.get(0); // 只取一条
                                // Only the newest row counts, and only when it was created or
                                // renewed today; otherwise null is mapped.
                                if (table.getPlayMusicCreateTime() > DateUtils.getDayStart().getTime()) {
                                    return table.getMusic();
                                }
                            }
                            return null;
                        }
                    }).map(new Func1<Music, Music>() {
                @Override
                public Music call(Music music) {
                    // First online videos are loaded on the io thread before the notification is
                    // posted.
                    MusicUtils.loadFirstOnlineVideos(PlayService.this);
                    return music;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            NotificationHelperFactory.getInstance().createHelper(new MusicTitleNotification(PlayService.this, music)).show(2);
                            PrefUtils.putLong("last_notification", System.currentTimeMillis());
                        }
                    });
        }
        // 如果符合条件则会显示通知
        if (LiteAlarmReceiver.shouldTriggerAlarm(hour, minute)) {
            NotificationHelperFactory.getInstance().createHelper(new TimeGreetingNotification(getApplicationContext())).show(2);
            PrefUtils.putLong("last_notification", System.currentTimeMillis());
        }
    }

    public void resumeAfterAd() {
        // Playback is resumed after the tip dialog only if it is still idle or paused, and the
        // flag is cleared either way.
        if (adShowing) {
            if (isIdle() || isPaused()) {
                resumeAll();
            }
            adShowing = false;
        }
    }

    private void startAlarmMusic() {
        // The flag is set only when something was active, so stopAlarmMusic resumes only what the
        // alarm paused; while set, canPlay blocks every track.
        if (isPlaying() || isPreparing()) {
            pauseAll();
            alarmPlaying = true;
        }
    }

    private void stopAlarmMusic() {
        if (alarmPlaying) {
            alarmPlaying = false;
            resumeAll();
        }
    }

    private void saveCurrentPlaylistId(Music music) {
        // A paging source's id takes precedence over the track's own playListId.
        if (playlistSource != null) {
            PrefUtils.setPlayListId(playlistSource.getPlayListId());
        } else {
            PrefUtils.setPlayListId(music.playListId);
        }
    }

    /**
     * 设置播放列表源监听
     */
    public void addPlaylistListener(PlayListInteractor.ResultCallback listener) {
        // Null is ignored, and the set keeps each listener once.
        if (listener == null) {
            return;
        }
        if (!playlistListeners.contains(listener)) {
            playlistListeners.add(listener);
        }
    }

    public void removePlaylistListener(PlayListInteractor.ResultCallback listener) {
        if (playlistListeners.contains(listener)) {
            playlistListeners.remove(listener);
        }
    }

    /**
     * 设置播放监听
     */
    public void addListener(PlayServiceListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayServiceListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);

        }
    }

    /**
     * 设置播放器播放状态监听
     */
    public void addStateListener(PlayServiceListener.PlaybackStateListener listener) {
        if (listener == null) {
            return;
        }
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(PlayServiceListener.PlaybackStateListener l) {
        if (stateListeners.contains(l)) {
            stateListeners.remove(l);
        }
    }

    private void registerReceivers() {
        // Wi-Fi and connectivity broadcasts feed WifiStateReceiver; the noisy-audio receiver also
        // takes headset plugs on Lollipop and above and Bluetooth headset changes.
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiStateReceiver, wifiFilter);

        noisyReceiver = new LiteNoisyAudioStreamReceiver();
        IntentFilter noisyFilter = new IntentFilter();
        noisyFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            noisyFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }
        noisyFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(noisyReceiver, noisyFilter);

        // The alarm and notification-click receivers are registered in code only on O and above;
        // below O these fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alarmReceiver = new LiteAlarmReceiver();
            IntentFilter alarmFilter = new IntentFilter("online.oflline.music.player.local.player.Notification");
            registerReceiver(alarmReceiver, alarmFilter);

            notificationClickReceiver = new LiteNotificationClickReceiver();
            IntentFilter clickFilter = new IntentFilter("online.oflline.music.player.local.player.NOTIFICATION_CLICK");
            registerReceiver(notificationClickReceiver, clickFilter);

        }
    }

    private void unregisterReceivers() {
        // All receivers are unregistered in one try block, so an exception from one leaves the
        // later ones registered.
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);
            }
            if (notificationClickReceiver != null) {
                unregisterReceiver(notificationClickReceiver);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && alarmReceiver != null) {
                unregisterReceiver(alarmReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        // Returns the service itself for callers that need a Context.
        return this;
    }

}
