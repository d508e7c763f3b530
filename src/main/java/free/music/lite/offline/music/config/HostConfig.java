package free.music.lite.offline.music.config;

public abstract class HostConfig {
    /**
     * Fixed value: every caller gets the same host string.
     */
    public static String getHost() {
        return "backend.example";
    }
}
