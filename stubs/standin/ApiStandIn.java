/*
 * Answers a request by its path with a JSON body that starts as code 200 and is filled from the
 * data object kept by StandInServer; an unknown path gets HTTP 404 with code 404, and the country
 * path drops code in favour of result. Some fields are computed rather than stored: album and
 * playlist counts come from the lengths of their video-id arrays, custom songs take their titles
 * from the videos, and the download flag comes from the shield config. Listing paths are cut to
 * one page, so page=2 with page_size=20 asks StandInServer.page for 20 items from offset 20.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the app's own API (www.music-api.example and its mirror www.music-mirror.example):
 * the paths of net/MusicApi that the app calls, answered from the data file in the models of
 * net/model, net/onlinemodel, data/ and dao/entity/CustomizedMusicList. Pages start at 1 (page,
 * page_size); an id that matches nothing answers code 200 with no items.
 */
final class ApiStandIn extends StandInServer {

    ApiStandIn(JsonObject data) {
        super(data);
    }

    @Override
    void answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        JsonObject artist = find(array("artists"), "at_id", String.valueOf(intParam(query, "at_id", 0)));
        switch (path) {
            case "/music/musiclist":
                body.add("datas", sections());
                break;
            case "/music/singer/singer_list":
                JsonArray artists = new JsonArray();
                for (JsonElement item : array("artists")) {
                    artists.add(pick(item.getAsJsonObject(), "at_id", "name", "cover_url"));
                }
                body.add("data", page(artists, query));
                break;
            case "/music/singer/record_list":
                JsonArray albums = new JsonArray();
                for (JsonElement item : artist == null ? new JsonArray() : artist.getAsJsonArray("albums")) {
                    JsonObject album = item.getAsJsonObject().deepCopy();
                    JsonObject playlist = find(array("youtubePlaylists"), "id", album.get("playlist_id").getAsString());
                    album.addProperty("music_count", playlist == null ? 0 : playlist.getAsJsonArray("videos").size());
                    albums.add(album);
                }
                body.add("data", page(albums, query));
                break;
            case "/sm/singer/song_list":
                body.add("data", page(artist == null ? new JsonArray() : artist.getAsJsonArray("songs"), query));
                break;
            case "/music/custom_category":
                JsonArray classes = new JsonArray();
                for (JsonElement item : array("customCategories")) {
                    classes.add(pick(item.getAsJsonObject(), "class_id", "title", "image"));
                }
                body.add("data", classes);
                break;
            case "/music/custom_song":
                body.add("data", customSongs(query.get("classes")));
                break;
            case "/api/freemusiclite/store/music":
                body.add("data", data.get("recommendApps"));
                break;
            case "/sheild/music":
                body.add("data", data.get("shieldConfig"));
                break;
            case "/sm/likeMusic":
                body.addProperty("data", likeMusic(query));
                break;
            case "/apps/music":
                JsonArray appIds = new JsonArray();
                for (JsonElement app : data.getAsJsonObject("recommendApps").getAsJsonArray("apps")) {
                    appIds.add(app.getAsJsonObject().get("app_id"));
                }
                body.add("data", appIds);
                break;
            case "/update/music":
                body.add("data", data.get("updateInfo"));
                break;
            case "/control/music":
                body.add("data", data.getAsJsonObject("adRates").get("data"));
                body.add("down_data", data.getAsJsonObject("adRates").get("down_data"));
                break;
            case "/ratings/music":
                body.add("data", data.get("rateConfig"));
                break;
            case "/spread/seat/freemusiclite/new":
                JsonElement seats = data.getAsJsonObject("adSeats").get(query.get("app_id"));
                body.add("datas", seats == null ? new JsonArray() : seats);
                break;
            case "/freeze/music":
                body.add("data", data.get("freezeTime"));
                break;
            case "/country/code/info":
                body.remove("code");
                body.add("result", data.get("country"));
                break;
            case "/music/on_song_local_list":
                JsonArray ids = playlistVideos(query.get("music_id"));
                body.add("data", "POST".equals(exchange.getRequestMethod()) ? JsonNull.INSTANCE : ids);
                body.addProperty("page_count", 1);
                body.addProperty("count", ids.size());
                break;
            default:
                body.addProperty("code", 404);
                sendJson(exchange, 404, body);
                return;
        }
        sendJson(exchange, 200, body);
    }

    /**
     * Downloads are on while the shield config's switch is on, the cid matches and the version is
     * one of those listed for organic (organic=1) or non-organic users.
     */
    private boolean likeMusic(Map<String, String> query) {
        JsonObject config = data.getAsJsonObject("shieldConfig");
        JsonArray versions = config.getAsJsonArray(intParam(query, "organic", 0) == 1 ? "organic_versions" : "non_organic_versions");
        return config.get("download_switch").getAsInt() == 1
                && config.get("cid").getAsInt() == intParam(query, "cid", -1)
                && versions.contains(new JsonPrimitive(intParam(query, "version", 0)));
    }

    /** The sections with each playlist's count of videos. */
    private JsonArray sections() {
        JsonArray sections = array("sections").deepCopy();
        for (JsonElement section : sections) {
            for (JsonElement content : section.getAsJsonObject().getAsJsonArray("contents")) {
                for (JsonElement playlist : content.getAsJsonObject().getAsJsonArray("plist")) {
                    JsonObject list = playlist.getAsJsonObject();
                    list.addProperty("count", list.getAsJsonArray("playlist_id").size());
                }
            }
        }
        return sections;
    }

    /** The video ids of the sections' playlist with the id, or none. */
    private JsonArray playlistVideos(String id) {
        for (JsonElement section : array("sections")) {
            for (JsonElement content : section.getAsJsonObject().getAsJsonArray("contents")) {
                JsonObject playlist = find(content.getAsJsonObject().getAsJsonArray("plist"), "id", id);
                if (playlist != null) {
                    return playlist.getAsJsonArray("playlist_id");
                }
            }
        }
        return new JsonArray();
    }

    /** The songs of the classes in the JSON array of class ids, e.g. [3,7]. */
    private JsonArray customSongs(String classIds) {
        JsonArray lists = new JsonArray();
        for (JsonElement id : new JsonParser().parse(classIds).getAsJsonArray()) {
            JsonObject category = find(array("customCategories"), "class_id", id.getAsString());
            if (category == null) {
                continue;
            }
            JsonArray songs = new JsonArray();
            for (JsonElement videoId : category.getAsJsonArray("songs")) {
                JsonObject song = new JsonObject();
                song.addProperty("title", find(array("videos"), "id", videoId.getAsString()).get("title").getAsString());
                song.add("music_id", videoId);
                song.add("class_id", category.get("class_id"));
                songs.add(song);
            }
            JsonObject list = pick(category, "class_id", "title");
            list.add("music_list", songs);
            lists.add(list);
        }
        return lists;
    }

    private static JsonArray page(JsonArray items, Map<String, String> query) {
        int pageSize = intParam(query, "page_size", 20);
        return StandInServer.page(items, (intParam(query, "page", 1) - 1) * pageSize, pageSize);
    }

    private static JsonObject pick(JsonObject item, String... names) {
        JsonObject picked = new JsonObject();
        for (String name : names) {
            picked.add(name, item.get(name));
        }
        return picked;
    }
}
