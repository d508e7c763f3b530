/*
 * Turns a topic and payload into a typed PushMessage. Both create overloads take the type from the
 * topic's first dash-separated part. Each copies the one payload value its type needs into the
 * message's parameter map; the overloads differ only in reading a Bundle or a string map. The
 * result is null for "video", and null for any other unmatched type unless the payload has a
 * "versioncode".
 */
package free.music.lite.offline.music.firebase.message;

import android.os.Bundle;

import java.util.Map;

public class PushMessageFactory {

    public static PushMessage create(String topic, String title, String content, Bundle data, boolean inApp) {
        String type = null;
        type = parseType(topic, type);
        PushMessage message = null;
        if ("sound".equals(type)) {
            message = new SoundPushMessage(title, content, topic, inApp);
            // Bundle.get returns Object, so the cast requires the extra to be a String.
            String value = data != null ? (String) data.get("videoid") : null;
            message.addParam("videoid", value);
        } else if ("playlist".equals(type)) {
            message = new PlaylistPushMessage(title, content, topic, inApp);
            String value = data != null ? (String) data.get("playlistid") : null;
            message.addParam("playlistid", value);
        } else if (!"video".equals(type)) {
            if ("theme".equals(type)) {
                message = new ThemePushMessage(title, content, topic, inApp);
                String value = data != null ? (String) data.get("themename") : null;
                message.addParam("themename", value);
            } else if ("rate".equals(type)) {
                message = new RatePushMessage(title, content, topic, inApp);

            } else {
                // Any unmatched type, including null from a topic without a dash, becomes a
                // version message only when a version code is present. Example: "updata-true" has
                // type "updata", and with versioncode "41" yields a VersionPushMessage.
                if (data != null && data.get("versioncode") != null) {
                    message = new VersionPushMessage(title, content, topic, inApp);
                    String value = data != null ? (String) data.get("versioncode") : null;
                    message.addParam("versioncode", value);
                }
            }
        }
        return message;
    }

    public static PushMessage create(String topic, String title, String content, Map<String, String> data, boolean inApp) {
        String type = null;
        type = parseType(topic, type);
        PushMessage message = null;
        if ("sound".equals(type)) {
            message = new SoundPushMessage(title, content, topic, inApp);
            String value = data != null ? data.get("videoid") : null;
            message.addParam("videoid", value);
        } else if ("playlist".equals(type)) {
            message = new PlaylistPushMessage(title, content, topic, inApp);
            String value = data != null ? data.get("playlistid") : null;
            message.addParam("playlistid", value);
        } else if (!"video".equals(type)) {
            if ("theme".equals(type)) {
                message = new ThemePushMessage(title, content, topic, inApp);
                String value = data != null ? data.get("themename") : null;
                message.addParam("themename", value);
            } else if ("rate".equals(type)) {
                message = new RatePushMessage(title, content, topic, inApp);

            } else {
                if (data != null && data.get("versioncode") != null) {
                    message = new VersionPushMessage(title, content, topic, inApp);
                    String value = data != null ? data.get("versioncode") : null;
                    message.addParam("versioncode", value);
                }
            }
        }
        return message;
    }

    /**
     * Returns the text before the first dash when the split yields at least two parts; otherwise
     * it returns the passed type unchanged, null at both call sites. Example: "sound-US-true"
     * gives "sound", while "sound" and "sound-" give null, since split drops trailing empty parts.
     */
    public static String parseType(String topic, String type) {
        if (topic != null) {
            String[] splits = topic.split("-");
            if (splits.length > 1) {
                type = splits[0];
            }
        }
        return type;
    }
}
