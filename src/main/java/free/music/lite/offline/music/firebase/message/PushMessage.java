/*
 * Serializable base for typed push messages. It holds title, content, topic, the inApp flag and a
 * string parameter map that subclasses read. Each subclass constructor records its own class
 * through setMessageClass, and the dispatcher branches on that value.
 */
package free.music.lite.offline.music.firebase.message;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class PushMessage<T> implements Serializable {
    private String mTitle;
    private String mContent;
    private String mTopic;

    private boolean mInApp;

    private Class mClass;

    protected Map<String, String> mMap;

    public PushMessage(String title, String content, String topic, boolean inApp) {
        mTitle = title;
        mContent = content;
        mTopic = topic;
        mInApp = inApp;
        mMap = new HashMap<>();
    }

    /**
     * Stores only non-empty keys and values, so an absent payload value leaves the key out and
     * later lookups return null.
     */
    public void addParam(String key, String value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Class getMessageClass() {
        return mClass;
    }

    public void setMessageClass(Class clz) {
        mClass = clz;
    }

    public boolean isInApp() {
        return mInApp;
    }
}
