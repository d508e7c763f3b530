/*
 * A helper that cancels an Rx subscription.
 */
package free.music.lite.offline.music.util;

import rx.Subscription;

public class SubscriptionUtils {

    /**
     * Accepts null and finished subscriptions.
     */
    public static void unsubscribe(Subscription subscription) {
        // The isUnsubscribed check keeps a finished subscription from being cancelled a second
        // time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
