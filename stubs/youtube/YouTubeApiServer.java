// Stand-in for the YouTube Data API v3 server, which is not to be reached from here: an HTTP server
// on 127.0.0.1 that answers the two calls the app makes, playlists (by channelId) and
// playlistItems (by playlistId), from a data file, in the API's JSON shape for the fields that the
// app reads, maxResults to a page, with nextPageToken while more remain. The data file is JSON:
// {"channels": {"<channelId>": [{"id", "title", "thumbnail"}, ...]},
//  "playlists": {"<playlistId>": [{"title", "description", "thumbnail"}, ...]}};
// an entry without "thumbnail" is served without thumbnails, as the API serves a deleted video.
// Run alone: YouTubeApiServer PORT DATA_FILE (see the README).
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers playlist and playlist-item queries by slicing a JSON array from the data file into
 * pages, turning each entry into an item and writing the result, or an error in the API's shape,
 * as UTF-8 JSON. Unlike the YouTube Data API, whose page tokens are opaque, a token here is P
 * followed by the offset of the page's first entry.
 */
public class YouTubeApiServer {
    private final HttpServer server;
    private final JSONObject data;

    /** Serves data on 127.0.0.1 at port (0 for a free one) under /youtube/v3/. */
    public YouTubeApiServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/youtube/v3/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        System.out.println("Serving " + new YouTubeApiServer(Integer.parseInt(args[0]), new JSONObject(text)).getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        // Every query parameter goes into one map, and only channelId, playlistId, maxResults and
        // pageToken are read. The YouTube Data API rejects a request that has no key or no part
        // parameter, but this stub ignores both.
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject body;
        try {
            if (path.endsWith("/playlists")) {
                JSONArray playlists = data.getJSONObject("channels").optJSONArray("" + query.get("channelId"));
                body = page("youtube#playlistListResponse", playlists == null ? new JSONArray() : playlists, query);
            } else if (!path.endsWith("/playlistItems")) {
                body = error(status = 404, "notFound", "Not Found");
            } else if (data.getJSONObject("playlists").has("" + query.get("playlistId"))) {
                body = page("youtube#playlistItemListResponse", data.getJSONObject("playlists").getJSONArray(query.get("playlistId")), query);
            } else {
                body = error(status = 404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
            }
        } catch (IllegalArgumentException e) {
            body = error(status = 400, "invalidParameter", e.getMessage());
        } catch (JSONException e) {
            body = error(status = 500, "backendError", e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page of entries: maxResults (5 when not given) from the offset that pageToken names. */
    private static JSONObject page(String kind, JSONArray entries, Map<String, String> query) throws JSONException {
        String maxResults = query.get("maxResults");
        int size = maxResults == null || maxResults.isEmpty() ? 5 : Integer.parseInt(maxResults);
        if (size < 0 || size > 50) {
            throw new IllegalArgumentException("maxResults must be from 0 to 50.");
        }
        String token = query.get("pageToken");
        int start = 0;
        if (token != null && !token.isEmpty()) {
            start = token.matches("P[0-9]{1,9}") ? Integer.parseInt(token.substring(1)) : -1;
            if (start <= 0 || start >= entries.length()) {
                throw new IllegalArgumentException("The request specifies an invalid page token.");
            }
        }
        int end = Math.min(start + size, entries.length());
        JSONArray items = new JSONArray();
        for (int i = start; i < end; i++) {
            items.put(item(entries.getJSONObject(i), query.get("playlistId"), i));
        }
        JSONObject body = new JSONObject().put("kind", kind).put("items", items)
                .put("pageInfo", new JSONObject().put("totalResults", entries.length()).put("resultsPerPage", size));
        if (end < entries.length()) {
            body.put("nextPageToken", "P" + end);
        }
        return body;
    }

    private static JSONObject item(JSONObject entry, String playlistId, int position) throws JSONException {
        JSONObject snippet = new JSONObject().put("title", entry.getString("title"))
                .put("description", entry.optString("description"));
        if (entry.has("thumbnail")) {
            snippet.put("thumbnails", new JSONObject().put("default", new JSONObject()
                    .put("url", entry.getString("thumbnail")).put("width", 120).put("height", 90)));
        }
        JSONObject item = new JSONObject().put("snippet", snippet);
        if (playlistId == null) {
            return item.put("kind", "youtube#playlist").put("id", entry.getString("id"));
        }
        snippet.put("playlistId", playlistId).put("position", position);
        return item.put("kind", "youtube#playlistItem").put("id", playlistId + "." + position);
    }

    private static JSONObject error(int code, String reason, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                    .put("errors", new JSONArray().put(new JSONObject().put("reason", reason).put("message", message))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
