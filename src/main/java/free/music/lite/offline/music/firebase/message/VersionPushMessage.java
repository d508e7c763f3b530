/*
 * Version push whose loadVersion emits the pushed "versioncode" parameter as a string from a
 * one-item stream over the parameter map, or nothing when the map is null.
 */
package free.music.lite.offline.music.firebase.message;

import android.content.Context;

import rx.Observable;
import rx.functions.Func1;

import java.util.Map;

public class VersionPushMessage extends PushMessage<String> {
    public VersionPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(VersionPushMessage.class);
    }

    /**
     * No scheduler is set, so the value is emitted on the subscribing thread, and the dispatcher
     * then parses it as an integer. The factory creates this type only when a version code exists.
     * addParam skips an empty value, though, so the emitted value can be null.
     */
    public Observable<String> loadVersion(Context context) {
        return Observable
                .just(mMap)
                .filter(new Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> map) {
                        return hasMap(map);
                    }

                    public Boolean hasMap(Map<String, String> map) {
                        return map != null;
                    }
                })
                .map(new Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> map) {
                        return getVersionCode(map);
                    }

                    public String getVersionCode(Map<String, String> map) {
                        return mMap.get("versioncode");
                    }
                });
    }
}
