/*
 * Answers artist.getinfo from the data file; unlike Last.fm, it checks no api_key (Last.fm answers
 * error 10 without a valid one) and always answers JSON, whatever the format parameter asks.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stands in for the Last.fm API (ws.audioscrobbler.com/2.0): method artist.getinfo with format
 * json, answered from the data file's artists in the shape of lastfm/model/ArtistInfoResponse.
 * Names match ignoring case; like Last.fm, an unknown artist answers 200 with error 6, and an
 * unknown method error 3.
 */
final class LastFmStandIn extends StandInServer {

    LastFmStandIn(JsonObject data) {
        super(data);
    }

    @Override
    void answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (!path.equals("/2.0") && !path.equals("/2.0/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (!"artist.getinfo".equalsIgnoreCase(query.get("method"))) {
            sendJson(exchange, 200, error(3, "Invalid Method - No method with that name in this package"));
            return;
        }
        for (JsonElement item : array("artists")) {
            JsonObject source = item.getAsJsonObject();
            if (source.get("name").getAsString().equalsIgnoreCase(query.get("artist"))) {
                JsonObject body = new JsonObject();
                body.add("artist", artist(source));
                sendJson(exchange, 200, body);
                return;
            }
        }
        sendJson(exchange, 200, error(6, "The artist you supplied could not be found"));
    }

    private JsonObject artist(JsonObject source) throws IOException {
        String url = root + "music/" + URLEncoder.encode(source.get("name").getAsString(), "UTF-8");
        JsonObject artist = new JsonObject();
        artist.add("name", source.get("name"));
        // mbid is always empty, similar and tags are always empty lists, and published is a fixed
        // value, where Last.fm fills these from its catalogue.
        artist.addProperty("mbid", "");
        artist.addProperty("url", url);
        JsonArray images = new JsonArray();
        for (String size : new String[]{"small", "medium", "large", "extralarge", "mega"}) {
            JsonObject image = new JsonObject();
            image.add("#text", source.get("cover_url"));
            image.addProperty("size", size);
            images.add(image);
        }
        artist.add("image", images);
        artist.addProperty("streamable", "0");
        artist.addProperty("ontour", "0");
        JsonObject stats = new JsonObject();
        stats.add("listeners", source.get("listeners"));
        stats.add("playcount", source.get("playcount"));
        artist.add("stats", stats);
        JsonObject similar = new JsonObject();
        similar.add("artist", new JsonArray());
        artist.add("similar", similar);
        JsonObject tags = new JsonObject();
        tags.add("tag", new JsonArray());
        artist.add("tags", tags);
        JsonObject link = new JsonObject();
        link.addProperty("#text", "");
        link.addProperty("rel", "original");
        link.addProperty("href", url + "/+wiki");
        JsonObject links = new JsonObject();
        links.add("link", link);
        JsonObject bio = new JsonObject();
        bio.add("links", links);
        bio.addProperty("published", "01 Jan 2019, 00:00");
        bio.add("summary", source.get("bio"));
        bio.add("content", source.get("bio"));
        artist.add("bio", bio);
        return artist;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("message", message);
        error.add("links", new JsonArray());
        return error;
    }
}
