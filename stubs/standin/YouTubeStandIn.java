/*
 * Answers search, videos, playlistItems and playlists from the data file, giving each item only
 * kind, id and a snippet of title, description, channelTitle and thumbnails; unlike YouTube, it
 * ignores the part parameter (which YouTube requires and which picks the parts returned) and the
 * key parameter.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the YouTube Data API v3 (www.googleapis.com/youtube/v3/, as
 * google-api-services-youtube reads it): search.list (videos and playlists), videos.list,
 * playlistItems.list and playlists.list (mine=true, the user's own, only with the OAuth bearer
 * token the app sends), with their maxResults/pageToken paging; and for the stream
 * host a video plays from: stream/VIDEO_ID serves a short audio file (YouTubeStreamResolver hands
 * these urls out).
 */
final class YouTubeStandIn extends StandInServer {

    YouTubeStandIn(JsonObject data) {
        super(data);
    }

    @Override
    void answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/stream/")) {
            boolean known = find(array("videos"), "id", path.substring("/stream/".length())) != null;
            send(exchange, known ? 200 : 404, "audio/wav", known ? wav() : new byte[0]);
            return;
        }
        JsonArray items = new JsonArray();
        String kind;
        switch (path) {
            case "/youtube/v3/search":
                kind = "youtube#searchListResponse";
                // Without a type, channels are left out, where YouTube's search defaults to
                // video,channel,playlist.
                String type = query.containsKey("type") ? query.get("type") : "video,playlist";
                if (type.contains("video")) {
                    for (JsonElement video : array("videos")) {
                        if (matches(query.get("q"), string(video, "title"), string(video, "channelTitle"), string(video, "description"))) {
                            items.add(searchResult(video.getAsJsonObject(), "youtube#video", "videoId"));
                        }
                    }
                }
                if (type.contains("playlist")) {
                    for (JsonElement playlist : array("youtubePlaylists")) {
                        if (matches(query.get("q"), string(playlist, "title"), string(playlist, "channelTitle"))) {
                            items.add(searchResult(playlist.getAsJsonObject(), "youtube#playlist", "playlistId"));
                        }
                    }
                }
                break;
            case "/youtube/v3/videos":
                kind = "youtube#videoListResponse";
                if (!query.containsKey("id")) {
                    sendError(exchange, 400, "youtube.parameter", "missingRequiredParameter",
                            "No filter selected. Expected one of: myRating, chart, id");
                    return;
                }
                for (String id : query.get("id").split(",")) {
                    JsonObject video = find(array("videos"), "id", id.trim());
                    if (video != null) {
                        items.add(resource(video, "youtube#video"));
                    }
                }
                break;
            case "/youtube/v3/playlistItems":
                kind = "youtube#playlistItemListResponse";
                // A missing playlistId gives 404 playlistNotFound here, where YouTube answers 400
                // for the missing required parameter.
                JsonObject playlist = find(array("youtubePlaylists"), "id", query.get("playlistId"));
                if (playlist == null) {
                    sendError(exchange, 404, "youtube.playlistItem", "playlistNotFound",
                            "The playlist identified with the request's playlistId parameter cannot be found.");
                    return;
                }
                JsonArray videos = playlist.getAsJsonArray("videos");
                for (int i = 0; i < videos.size(); i++) {
                    JsonObject item = resource(find(array("videos"), "id", videos.get(i).getAsString()), "youtube#playlistItem");
                    JsonObject snippet = item.getAsJsonObject("snippet");
                    snippet.add("playlistId", playlist.get("id"));
                    snippet.addProperty("position", i);
                    JsonObject resourceId = new JsonObject();
                    resourceId.addProperty("kind", "youtube#video");
                    resourceId.add("videoId", videos.get(i));
                    snippet.add("resourceId", resourceId);
                    // Item ids are the playlist id, a dot and the position, unlike YouTube's
                    // opaque ids.
                    item.addProperty("id", playlist.get("id").getAsString() + "." + i);
                    items.add(item);
                }
                break;
            case "/youtube/v3/playlists":
                kind = "youtube#playlistListResponse";
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                if ("true".equals(query.get("mine")) && (authorization == null || !authorization.matches("Bearer \\S+"))) {
                    sendError(exchange, 401, "global", "required", "Login Required.");
                    return;
                }
                // With neither mine=true nor id the answer is an empty list, where YouTube answers
                // 400 because no filter is selected.
                String ids = "," + query.getOrDefault("id", "") + ",";
                for (JsonElement item : array("youtubePlaylists")) {
                    JsonObject list = item.getAsJsonObject();
                    boolean mine = list.has("mine") && list.get("mine").getAsBoolean();
                    if ("true".equals(query.get("mine")) ? mine : ids.contains("," + string(list, "id") + ",")) {
                        items.add(resource(list, "youtube#playlist"));
                    }
                }
                break;
            default:
                sendError(exchange, 404, "global", "notFound", "Not Found");
                return;
        }
        // Page tokens are P followed by an offset, not YouTube's opaque tokens; one that does not
        // parse throws and so answers 500, where YouTube answers 400.
        int offset = query.containsKey("pageToken") && !query.get("pageToken").isEmpty()
                ? Integer.parseInt(query.get("pageToken").substring(1)) : 0;
        int maxResults = Math.min(intParam(query, "maxResults", 5), 50);
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        if (offset + maxResults < items.size()) {
            body.addProperty("nextPageToken", "P" + (offset + maxResults));
        }
        if (offset > 0) {
            body.addProperty("prevPageToken", "P" + Math.max(offset - maxResults, 0));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", maxResults);
        body.add("pageInfo", pageInfo);
        body.add("items", page(items, offset, maxResults));
        sendJson(exchange, 200, body);
    }

    /** A video or playlist with its snippet: title, description, channel and thumbnails. */
    private JsonObject resource(JsonObject source, String kind) {
        JsonObject snippet = new JsonObject();
        snippet.add("title", source.get("title"));
        snippet.addProperty("description", source.has("description") ? string(source, "description") : "");
        snippet.add("channelTitle", source.get("channelTitle"));
        JsonObject thumbnails = new JsonObject();
        String[][] sizes = {{"default", "120", "90"}, {"medium", "320", "180"}, {"high", "480", "360"}};
        for (String[] size : sizes) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", "img/" + string(source, "id") + "-" + size[0] + ".png");
            thumbnail.addProperty("width", Integer.parseInt(size[1]));
            thumbnail.addProperty("height", Integer.parseInt(size[2]));
            thumbnails.add(size[0], thumbnail);
        }
        snippet.add("thumbnails", thumbnails);
        JsonObject resource = new JsonObject();
        resource.addProperty("kind", kind);
        resource.add("id", source.get("id"));
        resource.add("snippet", snippet);
        return resource;
    }

    private JsonObject searchResult(JsonObject source, String idKind, String idName) {
        JsonObject result = resource(source, "youtube#searchResult");
        JsonObject id = new JsonObject();
        id.addProperty("kind", idKind);
        id.add(idName, source.get("id"));
        result.add("id", id);
        return result;
    }

    private void sendError(HttpExchange exchange, int code, String domain, String reason, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("domain", domain);
        error.addProperty("reason", reason);
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        body.addProperty("code", code);
        body.addProperty("message", message);
        JsonObject wrapper = new JsonObject();
        wrapper.add("error", body);
        sendJson(exchange, code, wrapper);
    }

    private static String string(JsonElement item, String name) {
        JsonElement member = item.getAsJsonObject().get(name);
        return member == null ? null : member.getAsString();
    }
}
