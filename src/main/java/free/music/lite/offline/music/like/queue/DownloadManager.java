/*
 * Runs a download queue for one kind of DownloadItem, and subclasses supply the store, the
 * notification ids and the event posted when a download finishes. enqueue prepares one item at a
 * time on an io thread and then hands its task to a serial FileDownloader queue on the main
 * thread. Items that arrive in the meantime wait in waitingList and are pulled in as each
 * preparation finishes. One shared listener reacts to task callbacks by saving item state,
 * recording completed and failed ids and informing registered listeners. The added, completed and
 * failed sets count a single round for the notification and are cleared once the queue empties.
 */
package free.music.lite.offline.music.like.queue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.file.downloader.BaseDownloadTask;
import com.file.downloader.exception.FileDownloadOutOfSpaceException;
import com.file.downloader.util.FileDownloadUtils;
import com.file.downloader.util.FileDownloadSerialQueue;
import com.file.downloader.FileDownloadListener;
import com.file.downloader.FileDownloadSampleListener;
import com.file.downloader.FileDownloader;
import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.business.video.VideoResolution2;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.ads.AdManager;
import free.music.lite.offline.music.base.notification.NotificationHelperFactory;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.data.DownloadItem;
import free.music.lite.offline.music.data.DownloadedData;
import free.music.lite.offline.music.data.DownloadingData;
import free.music.lite.offline.music.event.DataHolder;
import free.music.lite.offline.music.event.DownEvent;
import free.music.lite.offline.music.like.listener.DownloadListener;
import free.music.lite.offline.music.like.listener.LikeListener;
import free.music.lite.offline.music.notification.DownloadedNotification;
import free.music.lite.offline.music.notification.DownloadingNotification;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.ToastUtils;
import free.music.lite.offline.music.util.DialogHelper;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.MusicUtils;
import free.music.lite.offline.music.util.NetworkUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.like.fragment.StreamQualityDialog;
import free.music.offline.music.player.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DownloadManager<D extends DownloadItem> {

    private Context context;
    private DownloadConfig config;
    /**
     * Serial queue that runs the prepared tasks one after another. stop shuts it down and replaces
     * it with a new one, so read it through this field each time instead of keeping a reference.
     */
    private FileDownloadSerialQueue activeTasks = new FileDownloadSerialQueue();
    /**
     * Primary keys of items whose download has finished, filled by loadLikedKeys and by the
     * completed callback. isLiked and getLikedCount read it.
     */
    private Set<String> likedKeys = new HashSet<>();

    /**
     * The item whose task enqueue is preparing. It counts as absent once it is null or its
     * subscription is unsubscribed (see hasCurrentTask).
     */
    private DownloadTask currentTask;
    /**
     * Items not yet downloaded: those loaded from the store plus everything passed to enqueue.
     * startPending enqueues them again, and the completed callback drops each one that finishes.
     */
    private Set<D> pendingItems = new HashSet<>();
    /**
     * Items that arrived while another was being prepared, kept in arrival order; the head is the
     * next one enqueued. Membership is decided by equals.
     */
    private ArrayList<D> waitingList = new ArrayList<>();

    private NotificationManager notificationManager;
    /**
     * Per-round notification counters: download ids that failed here, ids that completed in
     * completedIds, and items added in addedItems. clearRound empties all three together.
     */
    private Set<Integer> failedIds = new HashSet<>();
    private Set<Integer> completedIds = new HashSet<>();
    private Set<D> addedItems = new HashSet<>();

    /**
     * Receivers of per-task callbacks. Because they are held in a HashSet, registering the same
     * listener twice keeps it only once.
     */
    private Set<DownloadListener> progressListeners = new HashSet<>();
    /**
     * Receivers of queue-level changes: an item added or removed, the state updated, the queue
     * emptied, or loading begun.
     */
    private Set<LikeListener> stateCallbacks = new HashSet<>();
    /**
     * Main-looper handler that turns message code 1000 into updateNotification.
     * scheduleNotificationUpdate uses it to collapse a burst of changes into a single refresh.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                updateNotification();
            }
        }
    };

    DownloadManager(Context context) {
        this.context = context;
        // createConfig is called from this constructor, so a subclass's implementation runs before
        // that subclass's own field initializers and constructor body. config must also be set
        // before loadLikedKeys, which reads config.store.
        config = createConfig();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        loadLikedKeys();
    }

    protected abstract DownloadConfig createConfig();

    /**
     * Builds the event posted on the EventBus after a completed item has been saved.
     */
    protected abstract DataHolder<D> createEntityObservable(D data);

    public void enqueue(D item) {
        if (item == null) {
            return;
        }
        addedItems.add(item);
        // True only when the item was not already pending. It decides below whether listeners hear
        // onMusicAdded or only onLikeUpdated.
        boolean isAddPending = pendingItems.add(item);
        // While another item is being prepared, this one only joins waitingList. A duplicate is
        // neither added again nor announced again.
        if (hasCurrentTask()) {
            if (!waitingList.contains(item)) {
                waitingList.add(item);
                for (LikeListener listener : stateCallbacks) {
                    listener.onMusicAdded(item);
                }
            }
            scheduleNotificationUpdate();
            return;
        }
        Subscription subscription =
                Observable.just(item).map(new Func1<D, BaseDownloadTask>() {
                    @Override
                    public BaseDownloadTask call(D data) {
                        return createDownloadTask(data);
                    }

                    public BaseDownloadTask createDownloadTask(D data) {
                        String url = data.getDownloadUrl();
                        String path = data.getDownloadPath();
                        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url)
                                .setPath(path)
                                .setWifiRequired(DataManager.isWifiDownloadOnly())
                                .setCallbackProgressTimes(100)
                                .setTag(R.id.download_music_id, data)
                                .setListener(downloadListener);
                        // The id depends only on url and path, so changing either one gives a new
                        // id. It is written back to the store only when it differs; for example,
                        // an item whose stored id is 0 gets its generated id saved.
                        int id = FileDownloadUtils.generateId(data.getDownloadUrl(), data.getDownloadPath());
                        if (data.getDownloadId() != id) {
                            data.setDownloadId(id);
                            config.store.save(data)
                                    .subscribe(new SimpleSubscriber<D>());
                        }
                        return downloadTask;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<BaseDownloadTask>() {
                            @Override
                            public void onNext(BaseDownloadTask task) {
                                super.onNext(task);
                                // Runs on the main thread. From here the serial queue starts the
                                // task after the earlier ones, and downloadListener receives its
                                // callbacks.
                                activeTasks.enqueue(task);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // An item that never received an id gets it computed the same way
                                // as in createDownloadTask, so failedIds holds the matching value.
                                int id = item.getDownloadId();
                                if (id == 0) {
                                    id = FileDownloadUtils.generateId(item.getDownloadUrl(),
                                            item.getDownloadPath());
                                }
                                failedIds.add(id);
                                // A failed preparation still goes through onCompleted, so the next
                                // waiting item is started.
                                onCompleted();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The item is still in waitingList when the step below enqueued it
                                // from the head. Removing it here, once its own preparation ends,
                                // stops it from being enqueued again.
                                if (waitingList.contains(item)) {
                                    waitingList.remove(item);
                                }
                                // Must be cleared before enqueue is called below. Otherwise
                                // hasCurrentTask would still be true and the next item would only
                                // be pushed onto waitingList again.
                                currentTask = null;
                                if (waitingList.size() > 0) {
                                    enqueue(waitingList.get(0));
                                }
                            }
                        });
        // Assigned after subscribe returns. Because the callbacks are delivered on the main
        // thread, when enqueue itself runs on the main thread they cannot clear currentTask before
        // this line.
        currentTask = new DownloadTask<D>(subscription, item);
        //通知监听：新加入或状态更新
        for (LikeListener listener : stateCallbacks) {
            // A newly pending item is announced with onMusicAdded; one that was already pending
            // only triggers onLikeUpdated.
            if (isAddPending) {
                listener.onMusicAdded(item);
            } else {
                listener.onLikeUpdated();
            }
        }
        //更新通知栏
        scheduleNotificationUpdate();
    }

    /**
     * Takes an item out of whichever stage holds it and out of likedKeys. A current item has its
     * preparation cancelled, a waiting one is dropped from waitingList, and otherwise it is
     * removed from activeTasks, or paused in FileDownloader when that removal returns false.
     */
    public void unlike(D item) {
        if (item == null) {
            return;
        }
        addedItems.remove(item);
        //移除liked
        likedKeys.remove(item.getPrimarykey());
        pendingItems.remove(item);
        // failedIds holds download ids, so this removes the item's failure from the current
        // round's summary.
        failedIds.remove(item.getDownloadId());
        //如果当前在执行列表中，取消执行
        if (hasCurrentTask() && item.equals(currentTask.item)) {
            // Once unsubscribed, hasCurrentTask is false, and startNext takes over starting the
            // next waiting item.
            currentTask.unsubscribe();
            waitingList.remove(item);
            startNext();
        } else if (waitingList.contains(item)) {
            //如果当前在等待队列，则移除
            waitingList.remove(item);
        } else {
            //如果当前在线程池中，则停止运行
            if (!activeTasks.remove(item.getDownloadId())) {
                FileDownloader.getImpl().pause(item.getDownloadId());
            }
            // startNext only acts when activeTasks has no waiting tasks left.
            startNext();
        }
        for (LikeListener listener : stateCallbacks) {
            listener.onMusicRemoved(item);
        }
        //更新通知栏状态
        scheduleNotificationUpdate();
    }

    /**
     * True when the item is waiting, in progress, found by activeTasks.contains, or has a stored status
     * from 1 to 6.
     */
    public boolean isQueued(D item) {
        if (item == null) {
            return false;
        }
        if (isWaitingOrCurrent(item)) return true;
        if (activeTasks.contains(item.getDownloadId())) return true;
        // These are the same status values that toggleDownload treats as running and pauses.
        switch (item.getStatus()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * A working task id of 0 is taken to mean no task is running.
     */
    private boolean hasActiveTasks() {
        return activeTasks.getWorkingTaskId() != 0 || activeTasks.getWaitingTaskCount() > 0;
    }

    /**
     * True if any of the three stages holds something: preparation, waitingList, or the serial
     * queue.
     */
    public boolean hasTasks() {
        return hasActiveTasks() || waitingList.size() > 0 || hasCurrentTask();
    }

    /**
     * Whether the queue as a whole is running, which the download-all button shows.
     */
    public boolean isDownloadingAll() {
        return hasTasks();
    }

    public boolean hasLikedKeys() {
        return likedKeys.size() > 0;
    }

    /**
     * A null or empty key is never liked.
     */
    public boolean isLiked(String primaryKey) {
        return !TextUtils.isEmpty(primaryKey) && likedKeys.contains(primaryKey);
    }

    /**
     * 取反操作
     * liked中存放的是准备下载的列表
     * 1.如果任务正在执行的，则认为是非下载状态，点击暂停
     * 2.如果不在执行，则执行liked列表[即续传]
     */
    public void startPending() {
        if (hasTasks()) {
            stop(false);
        } else {
            enqueuePending();
        }
    }

    private boolean isWaitingOrCurrent(D item) {
        if (item == null) return false;
        // Reports false whenever wifi-only is on and FileDownloadUtils.isNetworkNotOnWifiType() is true, even if the
        // item is queued.
        if (DataManager.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()) {
            return false;
        }
        // Compared with equals, so a different instance equal to a queued item also matches.
        return waitingList.contains(item) ||
                (hasCurrentTask() && currentTask.item.equals(item));
    }

    /**
     * 停止操作
     * 1.取消当前liking列表
     * 2.队列正在执行的全部停掉
     * 3.等待队列也全部取消
     * 4.清空本轮记录的状态
     */
    public void stop(boolean becauseNoWifi) {
        // pendingItems is left untouched here, which is what lets startPending resume the same
        // items later.
        if (hasCurrentTask()) {
            currentTask.unsubscribe();
            // Only a wifi-triggered stop counts the current and waiting items as failed, so they
            // appear in the finished summary; a plain stop drops them without counting them.
            if (becauseNoWifi) {
                int downloadId = currentTask.getDownloadId();
                failedIds.add(downloadId);
            }
        }
        if (!waitingList.isEmpty()) {
            if (becauseNoWifi) {
                for (D item : waitingList) {
                    failedIds.add(item.getDownloadId());
                }
            }
            waitingList.clear();
        }
        activeTasks.shutdown();
        // shutdown() is called on the old instance, and all later calls go to a new one.
        activeTasks = new FileDownloadSerialQueue();
        for (LikeListener listener : stateCallbacks) {
            listener.onLikeUpdated();
            listener.onLikeEmpty();
        }
        // If this round recorded any outcome, the delayed refresh builds the summary, and
        // updateNotification takes that branch once hasTasks is false. Otherwise the progress
        // notification is removed and the round is reset at once.
        if (failedIds.size() > 0 || completedIds.size() > 0) {
            scheduleNotificationUpdate();
        } else {
            notificationManager.cancel(config.progressNotificationId);
            clearRound();
        }
    }

    /**
     * Enqueues every pending item in HashSet order, not insertion order. The first goes straight
     * into preparation and the rest join waitingList. Because each item is already in
     * pendingItems, enqueue reports onLikeUpdated for it rather than onMusicAdded.
     */
    private void enqueuePending() {
        if (pendingItems != null && pendingItems.size() > 0) {
            for (D item : pendingItems) {
                enqueue(item);
            }
            for (LikeListener listener : stateCallbacks) {
                listener.onLikeUpdated();
                listener.onLikeLoading();
            }
        }
    }

    /**
     * Flips one item between running and stopped. An item being prepared or waiting is cancelled
     * or dropped from waitingList; otherwise its stored status decides what happens.
     */
    public void toggleDownload(D item) {
        if (item == null) {
            return;
        }
        // The item leaves this round's added count; enqueue adds it back if the item is started
        // again below.
        addedItems.remove(item);
        if (hasCurrentTask() && item.equals(currentTask.item)) {
            currentTask.unsubscribe();
            waitingList.remove(item);
            startNext();
        } else if (waitingList.contains(item)) {
            waitingList.remove(item);
        } else {
            switch (item.getStatus()) {
                // Statuses -4, -2 and -1 are enqueued again as they are. Status -3 first has the
                // file at the download path deleted, so nothing remains at the target before it is
                // enqueued.
                case -4:
                case -2:
                case -1: {
                    enqueue(item);
                    break;
                }
                case -3: {
                    DownloadPathUtils.deleteFile(new File(item.getDownloadPath()));
                    enqueue(item);
                    break;
                }
                // For status 0, if activeTasks still holds the id, removing it is the whole
                // toggle; otherwise the item is enqueued.
                case 0: {
                    if (!activeTasks.remove(item.getDownloadId())) {
                        enqueue(item);
                    }
                    break;
                }
                // Statuses 1 to 6 are paused in FileDownloader, and the next waiting item may then
                // start.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    FileDownloader.getImpl().pause(item.getDownloadId());
                    startNext();
                    break;
                }
            }
        }
        scheduleNotificationUpdate();
    }

    private void startNext() {
        // Runs only when activeTasks.getWaitingTaskCount() is zero or less. The head is removed before enqueue so
        // the completion callback cannot find it again.
        if (activeTasks.getWaitingTaskCount() <= 0 && waitingList.size() > 0) {
            D next = waitingList.get(0);
            waitingList.remove(0);
            enqueue(next);
        }
    }

    public void startDownload(Activity activity, D item) {
        startDownloadWithQuality(activity, item, false);
    }

    /**
     * Asks for a quality first only when auto quality is off, the item supports quality, and the
     * activity is a FragmentActivity. In that case the download continues only after a choice is
     * made; in every other case it continues at once.
     */
    public void startDownloadWithQuality(Activity activity, D item, boolean ready) {
        if (!DataManager.isStreamLikeAutoQuality() &&
                item.isSupportQuality() &&
                (activity instanceof FragmentActivity)) {
            StreamQualityDialog dialog = new StreamQualityDialog();
            dialog.setSelectedQuality(0);
            dialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
            dialog.setOnQualityChangeListener(new StreamQualityDialog.OnQualityChangeListener() {
                @Override
                public void onQualitySelected(VideoResolution2 resolution) {
                    item.setQuality(resolution.videoResolution);
                    checkNetworkAndDownload(activity, item, ready);
                }
            });
        } else {
            checkNetworkAndDownload(activity, item, ready);
        }
    }

    /**
     * Stores the item if it is absent, then continues on the main thread. A newly added item
     * starts, unless wifi-only is on and the network type is 4; then a dialog offers to turn
     * wifi-only off and start. An item already in the store is not started again, and a toast is
     * shown instead.
     */
    private void checkNetworkAndDownload(final Activity activity, final D item, final boolean ready) {
        config.store.addIfAbsent(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NamedEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean added) {
                        super.onNext(added);
                        //新加入则开始下载，否则提示已在下载列表
                        int networkType = NetworkUtils.getNetworkType(context);
                        if (added) {
                            if (DataManager.isWifiDownloadOnly() &&
                                    networkType == 4) {
                                DialogHelper.showWifiTipsDialogAligned(activity,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PrefUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                                                startDownloadAfterAd(item);
                                            }
                                        }, ready);
                                return;
                            }
                            startDownloadAfterAd(item);
                        }
                        // This check also runs after a new item was started, so network type 0
                        // shows the no-network toast in that case too. The already-added toast
                        // appears only when the type is not 0.
                        if (networkType == 0) {
                            ToastUtils.showToast(R.string.no_network_lite);
                        } else if (!added) {
                            // The message chosen depends on whether this manager is the
                            // LikeManager subclass.
                            ToastUtils.showToast(DownloadManager.this instanceof LikeManager ?
                                    R.string.download_has_add_to_download_lite :
                                    R.string.download_has_add_to_videos_download_lite);
                        }
                    }
                });
    }

    /**
     * Shared start path for both the direct case and the wifi dialog's confirm button.
     */
    private void startDownloadAfterAd(D item) {
        AdManager.getInstance().showAdIfChance(ActivityUtils.getAppContext(),
                "reward_one_rate",
                R.array.down_intervatial_ad_ids);
        EventBus.getInstance().post(new DownEvent());
        enqueue(item);
        ToastUtils.showToast(R.string.download_add_to_download_lite);
    }

    /**
     * Prefers the title of the task the serial queue is running, read from the tag that
     * createDownloadTask set. Next it tries the item being prepared, then the head of waitingList,
     * and otherwise returns "--".
     */
    public String getCurrentTitle() {
        BaseDownloadTask active = activeTasks.getWorkingTask();
        if (active != null) {
            DownloadItem item = (DownloadItem) active.getTag(R.id.download_music_id);
            if (item != null) {
                return item.getTitle();
            }
        }
        if (hasCurrentTask()) {
            return currentTask.getTitle();
        } else if (waitingList.size() > 0) {
            return waitingList.get(0).getTitle();
        }
        return "--";
    }

    /**
     * 非WiFi情况下停止所有下载
     */
    public void pauseIfNoWifi(boolean showTip) {
        // Does nothing when the queue is idle. When wifi-only applies, stop(true) marks the
        // current and waiting items as failed.
        if (!hasTasks()) return;
        if (DataManager.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()) {
            stop(true);
            if (showTip) {
                Toast.makeText(ActivityUtils.getAppContext(),
                        R.string.download_only_wifi_off_tips_lite,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the live set itself, so callers see later changes and can alter the manager's own
     * state.
     */
    public Set<D> getPendingSet() {
        return pendingItems;
    }

    public int getLikedCount() {
        return likedKeys.size();
    }

    public void addProgressListener(DownloadListener listener) {
        if (listener != null) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(DownloadListener listener) {
        if (listener != null) {
            progressListeners.remove(listener);
        }
    }

    public void addStateCallback(LikeListener listener) {
        if (listener != null) {
            stateCallbacks.add(listener);
        }
    }

    public void removeStateCallback(LikeListener listener) {
        if (listener != null) {
            stateCallbacks.remove(listener);
        }
    }

    /**
     * 加载历史准备下载的列表
     */
    public void loadLikedKeys() {
        //可能重新加载
        pendingItems.clear();
        likedKeys.clear();
        // Loads every stored item on an io thread. observeOn comes before filter, so pendingItems
        // and likedKeys are only touched on the main thread. The filter both records items that
        // are not downloaded as pending and passes only downloaded ones on to have their keys
        // collected. Keys arrive in batches of up to 100; for example, 250 downloaded items yield
        // lists of 100, 100 and 50.
        config.store.getAll()
                .flatMap(new Func1<List<D>, Observable<D>>() {
                    @Override
                    public Observable<D> call(List<D> items) {
                        return toItems(items);
                    }

                    public Observable<D> toItems(List<D> items) {
                        return Observable.from(items);
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<D, Boolean>() {
                    @Override
                    public Boolean call(D item) {
                        return checkDownloaded(item);
                    }

                    public boolean checkDownloaded(D item) {
                        boolean downloaded = item.isDownloaded();
                        if (!downloaded) {
                            pendingItems.add(item);
                        }
                        return downloaded;
                    }
                })
                .map(new Func1<D, String>() {
                    @Override
                    public String call(D item) {
                        return primaryKeyOf(item);
                    }

                    public String primaryKeyOf(D item) {
                        return item.getPrimarykey();
                    }
                })
                .buffer(100)
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> keys) {
                        super.onNext(keys);
                        if (keys != null && keys.size() > 0) {
                            likedKeys.addAll(keys);
                        }
                    }
                });
    }

    /**
     * Debounce: any earlier update still waiting is dropped and a new one is posted 1000 ms later.
     * A burst of calls within a second therefore produces one refresh, one second after the last
     * call.
     */
    private void scheduleNotificationUpdate() {
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 1000);
    }

    /**
     * Shared by every task built in enqueue. Each callback forwards to progressListeners; the
     * error, pause and completion callbacks also notify the state callbacks.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onTaskProgress(task, soFarBytes, totalBytes);
            }
            Logger.debug("TAG", "pending");
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            for (DownloadListener listener : progressListeners) {
                listener.onTaskStarted(task);
            }
            Logger.debug("TAG", "started");
            scheduleNotificationUpdate();
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isAcceptRange,
                                 int soFarBytes, int totalBytes) {
            super.connected(task, etag, isAcceptRange, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onTaskResumed(task, etag, isAcceptRange, soFarBytes, totalBytes);
            }
            Logger.debug("TAG", "connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onTaskRetry(task, soFarBytes, totalBytes);
            }
            Logger.debug("TAG", "progress");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (e instanceof FileDownloadOutOfSpaceException) {
                ToastUtils.showToast(R.string.like_error_out_of_space_lite);
            }
            for (DownloadListener listener : progressListeners) {
                listener.onTaskFailed(task, e);
            }
            for (LikeListener listener : stateCallbacks) {
                listener.onLikeUpdated();
            }
            Logger.debug("TAG", "error");
            // The tag holds the item set in createDownloadTask, and its stored status is refreshed
            // through update.
            Object target = task.getTag(R.id.download_music_id);
            if (target instanceof DownloadItem) {
                DownloadItem item = (DownloadItem) target;
                //更新status
                config.store.update(item)
                        .subscribe(new SimpleSubscriber<D>());
            }
            scheduleNotificationUpdate();
            // The refresh is delayed by one second, so this failure is already counted when it
            // runs.
            failedIds.add(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            for (DownloadListener listener : progressListeners) {
                listener.onTaskUpdated(task, soFarBytes, totalBytes);
            }
            for (LikeListener listener : stateCallbacks) {
                listener.onLikeUpdated();
            }
            Logger.debug("TAG", "paused");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            // Records the file's size on disk, marks the item downloaded and saves it. Once the
            // save finishes, the notification is refreshed and the subclass's event is posted. The
            // id goes into completedIds and the key into likedKeys, and the item leaves
            // pendingItems so startPending will not pick it up again.
            Object target = task.getTag(R.id.download_music_id);
            if (target instanceof DownloadItem) {
                D item = (D) target;
                File file = new File(task.getTargetFilePath());
                item.setFileSize(file.length());
                item.setDownloaded(true);
                //save file length and downloaded
                config.store.save(item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NamedEvent<D>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                scheduleNotificationUpdate();
                                EventBus.getInstance().post(createEntityObservable(item));
                            }
                        });
                MusicUtils.notifyMediaScanner(context, file);
                completedIds.add(task.getId());
                likedKeys.add(item.getPrimarykey());
                pendingItems.remove(item);
            }
            for (DownloadListener listener : progressListeners) {
                listener.onTaskPaused(task);
            }
            for (LikeListener listener : stateCallbacks) {
                listener.onLikeUpdated();
            }
            PrefUtils.putBoolean("PREFS_KEY_LIKING_TIPS", true);
            Logger.debug("TAG", "completed");
        }
    };

    /**
     * While anything is queued, shows progress using completed plus failed against the added count
     * and the current title, and hides the summary. For example, 3 added with 1 completed and 1
     * failed passes 2 and 3. Once idle, it shows a summary if anything completed or failed, hides
     * the progress notification and starts a new round.
     */
    private void updateNotification() {
        if (hasTasks()) {
            NotificationHelperFactory.getInstance().createHelper(
                    new DownloadingNotification(context,
                            new DownloadingData(completedIds.size() + failedIds.size(),
                                    addedItems.size(), getCurrentTitle(),
                                    config.notificationIcon)))
                    .show(config.progressNotificationId);
            notificationManager.cancel(config.completedNotificationId);
        } else {
            int doneCount = completedIds.size();
            int failedCount = failedIds.size();
            if (doneCount > 0 || failedCount > 0) {
                NotificationHelperFactory.getInstance()
                        .createHelper(new DownloadedNotification(context,
                                new DownloadedData(doneCount,
                                        failedCount, config.notificationIcon)))
                        .show(config.completedNotificationId);
            }
            notificationManager.cancel(config.progressNotificationId);
            clearRound();
        }
    }

    /**
     * Resets only the per-round counters; pendingItems and likedKeys are left untouched.
     */
    private void clearRound() {
        completedIds.clear();
        failedIds.clear();
        addedItems.clear();
    }

    /**
     * A task whose subscription is unsubscribed, whether by cancel or after finishing, counts as
     * absent even while the field still holds it.
     */
    private boolean hasCurrentTask() {
        return currentTask != null && !currentTask.isUnsubscribed();
    }

    /**
     * Pairs a preparation's subscription with its item, so the item can be compared with others
     * and its preparation cancelled.
     */
    private static class DownloadTask<D extends DownloadItem> {
        private Subscription subscription;
        private D item;

        DownloadTask(Subscription subscription, D item) {
            this.subscription = subscription;
            this.item = item;
        }

        public void unsubscribe() {
            subscription.unsubscribe();
        }

        public boolean isUnsubscribed() {
            return subscription.isUnsubscribed();
        }

        public int getDownloadId() {
            return item.getDownloadId();
        }

        public String getTitle() {
            return item.getTitle();
        }
    }
}
