/*
 * Rate push with no parameters; its constructor only records its class for dispatch.
 */
package free.music.lite.offline.music.firebase.message;

public class RatePushMessage extends PushMessage  {
    public RatePushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(RatePushMessage.class);
    }
}
