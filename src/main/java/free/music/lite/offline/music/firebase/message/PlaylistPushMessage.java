/*
 * Push message that resolves a pushed playlist id to an entry in the cached online types. load
 * chains a one-item stream over the parameter map: it reads "playlistid", searches the cache for a
 * playlist with that service id, and emits the entry that contains it. That entry's playlist list
 * is cut down to the single match before it is emitted. Nothing is emitted when the map is null,
 * the cache is empty, or no id matches.
 */
package free.music.lite.offline.music.firebase.message;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.functions.Func1;

import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;
import free.music.lite.offline.music.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaylistPushMessage extends PushMessage<OnlineSecondType> {

    /**
     * Package-private, so outside this package only the factory path creates it; the recorded
     * class is what the dispatcher branches on.
     */
    PlaylistPushMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setMessageClass(PlaylistPushMessage.class);
    }

    /**
     * The context is not used. No scheduler is set here, so the caller decides threads;
     * dispatchMessage subscribes on a new thread.
     */
    public Observable<OnlineSecondType> load(Context context) {
        return loadPlaylist();
    }

    private Observable<OnlineSecondType> loadPlaylist() {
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
                        return getPlaylistId(map);
                    }

                    // Reads mMap rather than the argument, which is the same map here. A missing
                    // key gives null, and TextUtils.equals then matches only a playlist whose
                    // service id is also null.
                    public String getPlaylistId(Map<String, String> map) {
                        return mMap.get("playlistid");
                    }
                })
                .map(new Func1<String, OnlineSecondType>() {
                    @Override
                    public OnlineSecondType call(String playlistId) {
                        return findPlaylist(playlistId);
                    }

                    public OnlineSecondType findPlaylist(String playlistId) {

                        List<OnlineMusicBean.OnlineTypeData> onlineTypeBeans = PrefUtils.getCachedOnlineTypes();
                        // The cache is searched only when it holds at least one type; with
                        // none the lookup returns null.
                        if (onlineTypeBeans != null && onlineTypeBeans.size() > 0) {
                            // Walks types, then each type's second-level entries, then each
                            // entry's playlists, skipping null items; the first match in that
                            // order wins.
                            for (OnlineMusicBean.OnlineTypeData onlineTypeBean : onlineTypeBeans) {
                                if (onlineTypeBean != null && onlineTypeBean.getContents() != null) {
                                    for (OnlineSecondType secondType : onlineTypeBean.getContents()) {
                                        if (secondType != null && secondType.getPlayListData() != null) {
                                            ArrayList<PlayListData> playListDatas = secondType.getPlayListData();

                                            for (int i = 0; i < playListDatas.size(); i++) {
                                                if (playListDatas.get(i) != null) {
                                                    if (TextUtils.equals(playlistId, playListDatas.get(i).getServiceId())) {
                                                        // Example: for an entry holding playlists A, B and C
                                                        // and a pushed id B, the list is cleared and
                                                        // refilled with just B, then the entry is returned.
                                                        PlayListData playListData = playListDatas.get(i);
                                                        playListDatas.clear();
                                                        playListDatas.add(playListData);
                                                        return secondType;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return null;
                    }
                })
                .filter(new Func1<OnlineSecondType, Boolean>() {
                    @Override
                    public Boolean call(OnlineSecondType secondType) {
                        return hasPlaylist(secondType);
                    }

                    // Passes only a non-null entry that has at least one playlist; after a match,
                    // the list holds exactly one.
                    public Boolean hasPlaylist(OnlineSecondType secondType) {
                        return secondType != null && secondType.getPlayListData() != null && secondType.getPlayListData().size() > 0;
                    }
                });
    }
}
