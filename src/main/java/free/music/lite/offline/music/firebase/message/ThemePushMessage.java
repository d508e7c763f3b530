/*
 * Theme push whose constructor only records its class; the factory stores the pushed theme name
 * under "themename".
 */
package free.music.lite.offline.music.firebase.message;

public class ThemePushMessage extends PushMessage<String> {
    public ThemePushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(ThemePushMessage.class);
    }

}
