package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the stand-in servers (each file of this package says what it stands in for) on loopback,
 * answering from stubs/standin/data.json (read from the working directory, the project root), and
 * points the app's host settings (config/HostConfig's System properties) and the stream resolver
 * at them. For the start runner and the tests.
 */
public final class StandInServers {

    /** The root YouTubeStreamResolver hands out stream urls on. */
    static final String STREAM_ROOT = "standin.stream.root";

    private static Map<String, String> roots;

    /**
     * Starts the servers once and (again) sets the properties; returns their roots
     * ("http://127.0.0.1:PORT/") by name: api, youtube, soundcloud, lastfm.
     */
    public static synchronized Map<String, String> start() throws IOException {
        if (roots == null) {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, String> started = new LinkedHashMap<>();
            started.put("api", new ApiStandIn(data).start());
            started.put("youtube", new YouTubeStandIn(data).start());
            started.put("soundcloud", new SoundCloudStandIn(data).start());
            started.put("lastfm", new LastFmStandIn(data).start());
            roots = started;
        }
        String soundCloud = roots.get("soundcloud").substring(0, roots.get("soundcloud").length() - 1);
        System.setProperty("host.api", roots.get("api"));
        System.setProperty("host.mirror", roots.get("api"));
        System.setProperty("host.youtube", roots.get("youtube"));
        System.setProperty("host.soundcloud", soundCloud);
        System.setProperty("host.soundcloud.v2", soundCloud);
        System.setProperty("host.lastfm", roots.get("lastfm"));
        System.setProperty(STREAM_ROOT, roots.get("youtube"));
        return roots;
    }
}
