/*
 * Answers SoundCloud's search and playlist calls from the data file and matches search words only
 * as substrings of the title and the uploader's username; unlike SoundCloud, it checks no
 * client_id.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for SoundCloud: api-v2.soundcloud.com's search/tracks and search/playlists, and
 * api.soundcloud.com's playlists/{id}, playlists/{id}/tracks and tracks/{id}/stream (a short audio
 * file), as soundcloud/SoundCloudService and the models TrackPage, Track, SoundCloudPlayList and
 * CollectionResponse read them. Pages by limit and offset with a next_href; an unknown id answers
 * 404.
 */
final class SoundCloudStandIn extends StandInServer {

    private static final Pattern PLAYLIST = Pattern.compile("/playlists/(\\d+)(/tracks)?");
    private static final Pattern STREAM = Pattern.compile("/tracks/(\\d+)/stream");

    SoundCloudStandIn(JsonObject data) {
        super(data);
    }

    @Override
    void answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Matcher playlistPath = PLAYLIST.matcher(path);
        Matcher streamPath = STREAM.matcher(path);
        JsonArray items = new JsonArray();
        if (path.equals("/search/tracks")) {
            for (JsonElement track : array("soundcloudTracks")) {
                if (matches(query.get("q"), string(track, "title"), string(track.getAsJsonObject().get("user"), "username"))) {
                    items.add(track);
                }
            }
        } else if (path.equals("/search/playlists")) {
            for (JsonElement playlist : array("soundcloudPlaylists")) {
                if (matches(query.get("q"), string(playlist, "title"), string(playlist.getAsJsonObject().get("user"), "username"))) {
                    items.add(playlist(playlist.getAsJsonObject()));
                }
            }
        } else if (streamPath.matches()) {
            boolean known = find(array("soundcloudTracks"), "id", streamPath.group(1)) != null;
            // A known track's stream is the shared WAV tone sent with status 200, where SoundCloud
            // serves the track's own audio.
            send(exchange, known ? 200 : 404, "audio/wav", known ? wav() : new byte[0]);
            return;
        } else if (playlistPath.matches() && find(array("soundcloudPlaylists"), "id", playlistPath.group(1)) != null) {
            JsonObject playlist = playlist(find(array("soundcloudPlaylists"), "id", playlistPath.group(1)));
            if (playlistPath.group(2) == null) {
                sendJson(exchange, 200, playlist);
                return;
            }
            items = playlist.getAsJsonArray("tracks");
        } else {
            sendJson(exchange, 404, new JsonParser().parse("{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}"));
            return;
        }
        int offset = intParam(query, "offset", 0);
        int limit = intParam(query, "limit", 10);
        JsonObject body = new JsonObject();
        body.add("collection", page(items, offset, limit));
        body.addProperty("total_results", items.size());
        String rest = exchange.getRequestURI().getRawQuery().replaceAll("&?offset=\\d*", "");
        body.addProperty("next_href", offset + limit < items.size()
                ? root + path.substring(1) + "?" + rest + "&offset=" + (offset + limit) : null);
        sendJson(exchange, 200, body);
    }

    /** The playlist with its tracks in full and their count. */
    private JsonObject playlist(JsonObject source) {
        JsonObject playlist = source.deepCopy();
        JsonArray tracks = new JsonArray();
        for (JsonElement id : source.getAsJsonArray("tracks")) {
            JsonObject track = find(array("soundcloudTracks"), "id", id.getAsString()).deepCopy();
            track.addProperty("stream_url", root + "tracks/" + id.getAsString() + "/stream");
            tracks.add(track);
        }
        playlist.add("tracks", tracks);
        playlist.addProperty("track_count", tracks.size());
        return playlist;
    }

    private static String string(JsonElement item, String name) {
        return item.getAsJsonObject().get(name).getAsString();
    }
}
