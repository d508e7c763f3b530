package free.music.lite.offline.music.config;

import com.google.api.services.youtube.YouTube;

public abstract class HostConfig {
    /**
     * Fixed value: every caller gets the same host string.
     */
    public static String getHost() {
        return "backend.example";
    }

    /**
     * The roots of the servers the app reads from, one System property per server. Unset, each is
     * the host the code gives; runs and tests set them to the stand-in servers on this machine.
     */
    public static String getApiRoot() {
        return System.getProperty("host.api", "http://www.music-api.example/");
    }

    public static String getMirrorRoot() {
        return System.getProperty("host.mirror", "http://www.music-mirror.example/");
    }

    public static String getYouTubeRoot() {
        return System.getProperty("host.youtube", YouTube.DEFAULT_ROOT_URL);
    }

    /**
     * api.soundcloud.com: the v1 api over http, the streams over https. Given without a trailing
     * slash.
     */
    public static String getSoundCloudRoot() {
        return System.getProperty("host.soundcloud", "http://api.soundcloud.com");
    }

    public static String getSoundCloudStreamRoot() {
        return System.getProperty("host.soundcloud", "https://api.soundcloud.com");
    }

    public static String getSoundCloudV2Root() {
        return System.getProperty("host.soundcloud.v2", "https://api-v2.soundcloud.com");
    }

    public static String getLastFmRoot() {
        return System.getProperty("host.lastfm", "http://ws.audioscrobbler.com/");
    }
}
