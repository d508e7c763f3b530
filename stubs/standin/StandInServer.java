package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * What the stand-in servers share (stands in for no server itself): a loopback HTTP server
 * (com.sun.net.httpserver) answering from the data file, the images (img/...) and the short audio
 * file every stand-in serves, and the query, search, paging and lookup helpers.
 */
abstract class StandInServer implements HttpHandler {

    protected final JsonObject data;
    /** This server's root, "http://127.0.0.1:PORT/". */
    protected String root;

    StandInServer(JsonObject data) {
        this.data = data;
    }

    String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return root;
    }

    /** Answers one request; path is the request path, query its decoded parameters. */
    abstract void answer(HttpExchange exchange, String path, Map<String, String> query) throws IOException;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Any /img/ path gets a 64 by 64 PNG of one colour, whatever size the JSON declares;
            // YouTube's default, medium and high thumbnails are 120x90, 320x180 and 480x360.
            if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(path));
            } else {
                answer(exchange, path, query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println(getClass().getSimpleName() + " answered " + exchange.getRequestURI().getPath() + ": " + exchange.getResponseCode());
            exchange.close();
        }
    }

    static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    static int intParam(Map<String, String> query, String name, int byDefault) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? byDefault : Integer.parseInt(value);
    }

    /** Sends JSON; the data file's image paths (img/...) go out as this server's URLs. */
    void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8",
                withImageUrls(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private JsonElement withImageUrls(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("img/")) {
            return new JsonPrimitive(root + element.getAsString());
        } else if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withImageUrls(item));
            }
            return copy;
        } else if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withImageUrls(entry.getValue()));
            }
            return copy;
        }
        return element;
    }

    /** A search match: every word of the query is in one of the fields, ignoring case. */
    static boolean matches(String q, String... fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field == null ? "" : field.toLowerCase(Locale.ROOT)).append(' ');
        }
        for (String word : (q == null ? "" : q.toLowerCase(Locale.ROOT)).trim().split("\\s+")) {
            if (!text.toString().contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The items from offset on, at most limit of them. */
    static JsonArray page(JsonArray items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && page.size() < limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** The object of the array whose member key has the value, or null. */
    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement member = item.getAsJsonObject().get(key);
            if (member != null && member.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** A square PNG in a colour taken from its path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone: PCM WAV, 8 kHz, 16-bit, mono. */
    static byte[] wav() {
        int rate = 8000;
        int samples = rate;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            buffer.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return buffer.array();
    }
}
