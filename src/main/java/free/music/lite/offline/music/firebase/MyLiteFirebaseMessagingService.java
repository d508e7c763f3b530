/*
 * Receives Firebase Cloud Messaging messages and forwards each one to the PushDispatcher
 * singleton. The sender is passed as the topic, and an empty data map is passed as null. Title and
 * body are filled only when the message has a notification part; otherwise both stay null.
 */
package free.music.lite.offline.music.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyLiteFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String from = remoteMessage.getFrom();
        Map data = remoteMessage.getData().size() > 0 ? remoteMessage.getData() : null;

        String title = null;
        String content = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            content = remoteMessage.getNotification().getBody();
        }

        PushDispatcher.getInstance().handleRemoteMessage(getApplicationContext(), from, title, content, data);
    }

}
