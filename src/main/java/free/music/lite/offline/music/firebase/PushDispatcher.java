/*
 * Routes Firebase pushes into app actions and keeps the device's topic subscriptions in step with
 * its region and settings. updateTopics looks up the country code through fetchTopics and builds
 * suffixed topic names from a string-array resource. Only when those names differ from the stored
 * set does it unsubscribe the old names, then subscribe the new ones and save them.
 * handleRemoteMessage and handleBundleMessage strip the "/topics/" prefix and build a PushMessage
 * through PushMessageFactory. Both then pass the stream to dispatchMessage, which acts on the
 * message's class on the main thread.
 */
package free.music.lite.offline.music.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.music.lite.business.subscriber.SimpleSubscriber;
import com.free.music.lite.common.bus.EventBus;
import com.free.music.lite.common.log.Logger;
import com.google.firebase.messaging.FirebaseMessaging;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.lite.offline.music.base.notification.NotificationHelperFactory;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.firebase.message.PlaylistPushMessage;
import free.music.lite.offline.music.firebase.message.PushMessage;
import free.music.lite.offline.music.firebase.message.PushMessageFactory;
import free.music.lite.offline.music.firebase.message.RatePushMessage;
import free.music.lite.offline.music.firebase.message.SoundPushMessage;
import free.music.lite.offline.music.firebase.message.VersionPushMessage;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.net.ApiClients;
import free.music.lite.offline.music.net.model.IpModel;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.notification.FirebaseNotification;
import free.music.lite.offline.music.play.activity.LiteBannerActivity;
import free.music.lite.offline.music.subscriber.CodeEventRelay;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.AppUtils;
import free.music.lite.offline.music.util.NavigationUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.StringUtils2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PushDispatcher {

    private static final String TAG = "a";

    /**
     * Volatile so that, under the double-checked lock in getInstance, other threads see a fully
     * constructed dispatcher.
     */
    private static volatile PushDispatcher instance;

    /**
     * Country code from the latest successful lookup, written by the topic mapping in
     * updateTopics; null until that has run.
     */
    protected String region;

    /**
     * Lazily creates the single dispatcher. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static PushDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushDispatcher.class) {
                if (instance == null) {
                    instance = new PushDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * The resource holds base names only; updateTopics appends suffixes to each before
     * subscribing.
     */
    private String[] getTopics(Context context) {
        return context.getResources().getStringArray(free.music.offline.music.player.downloader.R.array.firebase_message_topics);
    }

    /**
     * Builds the topic names for the current region and flags and, when they differ
     * from the stored ones, drops the old subscriptions and subscribes to the new topics.
     */
    public void updateTopics(final Context context) {
        fetchTopics(context).map(new Func1<IpModel, String[]>() {
            @Override
            public String[] call(IpModel ipModel) {
                return computeTopics(ipModel);
            }

            // Maps the lookup to the topic set to subscribe, or to null when nothing should
            // change. Example: entry "pop" with country "US" and shield enabled gives
            // "pop-US-true". The entry "updata" ignores region and gives "updata-true" when no
            // update is required, "updata-false" otherwise.
            public String[] computeTopics(IpModel ipModel) {
                // This runs on the main thread set by fetchTopics, and its filter guarantees the
                // country code is non-null here.
                region = ipModel.getResult().getCountryCode();
                boolean shieldEnabled = DataManager.isShieldDownloadEnabled();
                String[] topics = getTopics(context);
                boolean topicsDiff = true;
                if (topics.length > 0) {
                    String[] newTopics = new String[topics.length];
                    for (int i = 0; i < newTopics.length; i++) {
                        if ("updata".equals(topics[i])) {
                            newTopics[i] = ( topics[i] + "-" + !DataManager.isUpdateRequired(context));
                            continue;
                        }

                        newTopics[i] = (topics[i] + "-" + region + "-" + shieldEnabled);
                    }

                    // When the new set differs from the last saved one, the old topics are
                    // unsubscribed right away here, before the delayed subscribe below.
                    String[] oldTopics = PrefUtils.getStoredTopics();
                    if (!StringUtils2.arrayEquals(newTopics, oldTopics)) {
                        unsubscribeTopics(oldTopics);
                    }
                    else {
                        topicsDiff = false;
                    }

                    // Returning null for an unchanged set or an empty resource lets the next
                    // filter drop the emission, so subscribing and saving happen only on change.
                    if (topicsDiff) {
                        topics = newTopics;
                    }
                    else {
                        topics = null;
                    }
                }
                else {
                    topics = null;
                }

                return topics;
            }
        }).filter(new Func1<String[], Boolean>() {
            @Override
            public Boolean call(String[] topics) {
                return hasTopics(topics);
            }

            public Boolean hasTopics(String[] topics) {
                return topics != null;
            }
        }).delay(2000L, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.newThread())
        .subscribe(new CodeEventRelay<String[]>() {
            @Override
            public void onEvent(String[] event) {
                super.onEvent(event);

                subscribeTopics(event);
                PrefUtils.saveTopics(event);
                Logger.info(TAG, "updata topics success");
            }
        });
    }

    /**
     * Subscribes each name in turn; null input returns at once. A name rejected with
     * IllegalArgumentException is skipped, so the remaining names are still tried.
     */
    public void subscribeTopics(String[] topics) {
        if (topics == null) {
            return;
        }

        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topics[i]);
            } catch (IllegalArgumentException ex) {

            }
        }
    }

    /**
     * Counterpart of subscribeTopics, called with the previously stored set; null input returns at
     * once, and rejected names are skipped.
     */
    public void unsubscribeTopics(String[] topics) {
        if (topics == null) {
            return;
        }

        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topics[i]);
            } catch (IllegalArgumentException ex) {

            }
        }
    }

    /**
     * Requests country information through the cached API and passes on only responses with a
     * non-null result and country code, so computeTopics can read them directly. A lookup that
     * yields no usable value emits nothing, which leaves topics untouched. Results are observed on
     * the main thread.
     */
    public Observable<IpModel> fetchTopics(Context context) {
        return ApiClients.getOfflineCachedApi(context)
                .getCountryCodeInfo(56)
                .filter(new Func1<IpModel, Boolean>() {
                    @Override
                    public Boolean call(IpModel ipModel) {
                        return isValidIp(ipModel);
                    }

                    public Boolean isValidIp(IpModel ipModel) {
                        return (ipModel != null && ipModel.getResult() != null) && ipModel.getResult().getCountryCode() != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the sender in a one-item stream; an empty or null sender is filtered out and nothing
     * is dispatched. Messages built here always carry inApp true.
     */
    public void handleRemoteMessage(final Context context
            , String topic
            , final String title
            , final String content
            , final Map<String, String> data) {
        Observable<PushMessage> messageObservable = Observable
                .just(topic)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String topic) {
                        return hasContent(topic);
                    }

                    public Boolean hasContent(String topic) {
                        return !TextUtils.isEmpty(topic);
                    }
                })
                .map(new Func1<String, PushMessage>() {
                    @Override
                    public PushMessage call(String topic) {
                        return createMessage(topic);
                    }

                    public PushMessage createMessage(String topic) {
                        // Example: "/topics/sound-US-true" becomes "sound-US-true", whose part
                        // before the first dash, "sound", makes the factory build a
                        // SoundPushMessage.
                        if (topic != null && topic.startsWith("/topics/")) {
                            topic = topic.substring("/topics/".length());
                        }

                        return PushMessageFactory.create(topic, title, content, data, true);
                    }
                });

        dispatchMessage(context, messageObservable);
    }

    /**
     * Handles a push whose payload arrived as intent extras.
     */
    public void handleBundleMessage(final Context context, final Bundle bundle) {
        Observable<PushMessage> messageObservable = Observable
                .just(bundle)
                .filter(new Func1<Bundle, Boolean>() {
                    @Override
                    public Boolean call(Bundle bundle) {
                        return hasBundle(bundle);
                    }

                    public Boolean hasBundle(Bundle bundle) {
                        return bundle != null;
                    }
                })
                .map(new Func1<Bundle, PushMessage>() {
                    @Override
                    public PushMessage call(Bundle bundle) {
                        return createMessage(bundle);
                    }

                    public PushMessage createMessage(Bundle bundle) {
                        // Expects a String "from" extra. The topic is stripped as in
                        // handleRemoteMessage, while title and content are empty and inApp is
                        // false, so dispatchMessage takes the direct-navigation branches.
                        String topic = (String) bundle.get("from");
                        if (topic.startsWith("/topics/")) {
                            topic = topic.substring("/topics/".length());
                        }

                        return PushMessageFactory.create(topic, "", "", bundle, false);
                    }
                });


        dispatchMessage(context, messageObservable);
    }

    /**
     * Subscribes the message stream on a new thread and handles it on the main thread. A null
     * message, which the factory returns for "video" and for unmatched types without a version
     * code, is ignored.
     */
    public void dispatchMessage(final Context context, Observable<PushMessage> messageObservable) {
        messageObservable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PushMessage>() {
                    @Override
                    public void onNext(final PushMessage message) {
                        super.onNext(message);

                        if (message == null) {
                            return;
                        }

                        // Branches on the class each message constructor records. Only the sound,
                        // playlist, version and rate classes are acted on; any other class passes
                        // through with no effect.
                        Class clz = message.getMessageClass();
                        if (SoundPushMessage.class == clz) {
                            // NEW_TASK is needed because the app context is not an activity.
                            // SINGLE_TOP reuses a main activity already on top instead of stacking
                            // another one.
                            Intent launchIntent = new Intent(ActivityUtils.getAppContext(), LiteMainActivity.class);
                            launchIntent.setAction("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Bundle bundle = new Bundle();
                            // The whole message travels as a serializable extra, keyed by the same
                            // action string.
                            bundle.putSerializable("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION", message);
                            launchIntent.putExtras(bundle);

                            // Pushes from handleRemoteMessage become a notification wrapping the
                            // launch intent; bundle pushes send the intent straight away.
                            if (message.isInApp()) {
                                FirebaseNotification notification = new FirebaseNotification(context, message, launchIntent);
                                NotificationHelperFactory.getInstance().createHelper(notification).show(2);
                            } else {
                                NavigationUtils.sendIntent(launchIntent, ActivityUtils.getAppContext());
                            }
                        } else if (PlaylistPushMessage.class == message.getMessageClass()) {
                            ((PlaylistPushMessage)message).load(context)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleSubscriber<OnlineSecondType>() {
                                        // load emits only when the pushed playlist id is found in
                                        // the cached online types, so an unknown playlist ends
                                        // silently. In-app messages open the playlist fragment
                                        // inside LiteBannerActivity from a notification; others
                                        // open the playlist directly.
                                        @Override
                                        public void onNext(OnlineSecondType secondType) {
                                            super.onNext(secondType);
                                            if (message.isInApp()) {
                                                Bundle bundle = NavigationUtils.createYoutubeArguments(secondType, 0, 0);
                                                Intent launchIntent = new Intent(context, LiteBannerActivity.class);
                                                launchIntent.putExtra("FRAGMENT_OPEN", LiteYoutubePlayListFragment.class);
                                                launchIntent.putExtra("FRAGMENT_BUNDLE", bundle);
                                                FirebaseNotification notification = new FirebaseNotification(context, message, launchIntent);
                                                NotificationHelperFactory.getInstance()
                                                        .createHelper(notification)
                                                        .show(2);
                                            } else {
                                                NavigationUtils.openYoutubePlayList(context, secondType, 0);
                                            }
                                        }
                                    });
                        } else if (VersionPushMessage.class == message.getMessageClass()) {
                            // In-app version pushes only post an event on the app bus. Other
                            // version pushes read the pushed code and compare it with the
                            // installed version.
                            if (message.isInApp()) {
                                EventBus.getInstance().post("FIREBASE_UPDATA_EVENT");
                            } else {
                                ((VersionPushMessage) message).loadVersion(context)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SimpleSubscriber<String>() {
                                            @Override
                                            public void onNext(String versionCode) {
                                                super.onNext(versionCode);
                                                // The pushed code must be a decimal integer string.
                                                // Example: installed 40 and pushed "41" opens the
                                                // store listing; pushed "40" does nothing.
                                                int remoteVersion = Integer.valueOf(versionCode);
                                                if (AppUtils.getVersionCode(context) < remoteVersion) {
                                                    NavigationUtils.openPlayStore(context, DataManager.getStoredPackageName(context));
                                                }
                                            }
                                        });
                            }
                        } else if (RatePushMessage.class == message.getMessageClass()) {
                            if (message.isInApp()) {
                                EventBus.getInstance().post("FIREBASE_RATE_EVENT");
                            } else {
                                // Outside the app, a rate push opens the store only while the
                                // "already_score" preference is false.
                                boolean alreadyRate = PrefUtils.getBoolean("already_score", false);
                                if (!alreadyRate) {
                                    NavigationUtils.openPlayStore(context, DataManager.getStoredPackageName(context));
                                }
                            }
                        }
                    }
                });
    }

}
