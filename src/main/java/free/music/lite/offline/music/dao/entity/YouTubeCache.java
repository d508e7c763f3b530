/*
 * Holds one cache entry: a key, a playlist ID string, a long time and a string of data. It is a
 * plain holder whose constructor and setters store values without checking them.
 */
package free.music.lite.offline.music.dao.entity;

/**
 * A cached answer for a YouTube playlist (table YOU_TUBE_CACHE).
 */
public class YouTubeCache {
    /**
     * Boxed, so it can be null where a primitive long could not.
     */
    private Long id;
    private String playlistID;
    /**
     * A primitive long, so it is never null and defaults to 0 only when set that way.
     */
    private long cacheTime;
    /**
     * Kept as a single string, with no parsing done here.
     */
    private String cacheData;

    public YouTubeCache(Long id, String playlistID, long cacheTime, String cacheData) {
        this.id = id;
        this.playlistID = playlistID;
        this.cacheTime = cacheTime;
        this.cacheData = cacheData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlaylistID() {
        return playlistID;
    }

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }
}
