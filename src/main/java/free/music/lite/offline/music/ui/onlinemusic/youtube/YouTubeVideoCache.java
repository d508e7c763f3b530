/*
 * Process-wide in-memory map from a video-id string to the videos fetched for it, so repeated
 * lookups of the same string can skip the network. The holder class creates the singleton on first
 * getInstance. The map itself is created on first use and dropped by clear(), after which any
 * accessor except removeVideos recreates it.
 */
package free.music.lite.offline.music.ui.onlinemusic.youtube;

import android.text.TextUtils;

import free.music.lite.offline.music.net.model.YouTubeVideo;

import java.util.HashMap;
import java.util.List;

public class YouTubeVideoCache {

    private HashMap<String, List<YouTubeVideo>> cache;

    public static YouTubeVideoCache getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private, so classes in this package can create instances apart from the singleton.
     */
    YouTubeVideoCache(){

    }

    private void ensureCache() {
        if(cache == null){
            cache = new HashMap<>();
        }
    }

    public void putVideos(String ids, List<YouTubeVideo> videos) {
        // Null lists and empty keys are never stored, so a key that hasVideos reports as present
        // maps to a non-null list.
        if(videos == null || TextUtils.isEmpty(ids)){
            return;
        }
        ensureCache();
        cache.put(ids, videos);
    }

    public List<YouTubeVideo> getVideos(String ids) {
        ensureCache();
        return cache.get(ids);
    }

    public boolean hasVideos(String ids) {
        ensureCache();
        if(TextUtils.isEmpty(ids)){
            return  false;
        }

        return cache.containsKey(ids);
    }

    public void removeVideos(String ids) {
        if(cache != null) {
            cache.remove(ids);
        }
    }

    public void clear(){
        if(cache != null){
            cache.clear();
            cache = null;
        }
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which makes creation
     * lazy and done once.
     */
    private static class SingletonHolder {
        private static final YouTubeVideoCache INSTANCE = new YouTubeVideoCache();
    }

}
