package standin;

import com.free.music.lite.business.media.MediaFormat;
import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.video.VideoResolution;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the extraction that finds the stream of a YouTube video (the site's watch page and
 * its signatures, which can't be had here): the stream of a video is the stand-in YouTube server's
 * stream/VIDEO_ID, a short audio file. Like the extraction, it fails for a video the server does
 * not know, and when there is no server (StandInServers not started).
 */
public final class YouTubeStreamResolver {

    public static StreamMetaData resolve(String videoId, VideoResolution resolution) throws IOException {
        String root = System.getProperty(StandInServers.STREAM_ROOT);
        if (root == null) {
            throw new IOException("No stream for video " + videoId + ": the stand-in servers are not started");
        }
        String url = root + "stream/" + videoId;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("HEAD");
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("No stream for video " + videoId + ": " + status);
        }
        return new StreamMetaData(url, MediaFormat.MPEG_4, resolution);
    }
}
