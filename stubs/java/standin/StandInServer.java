// Stand-in server for the app's two back ends, which cannot be reached here: the config host
// (GET /video_clips_en.txt, encoded the way MainActivity.loadConfig decodes it) and the parts of
// Facebook's Graph API the simple-fb actions call. It serves the files of a data folder
// (see stubs/data) on 127.0.0.1.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sytenia.app.utils.Encoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Routes (data folder layout in brackets):
 * GET /video_clips_en.txt [config.json, XOR with Encoder.key, gzip, Base64];
 * GET /ID [graph/ID.json]; GET /ID/?fields=video_broadcasts{..} [graph/ID/video_broadcasts.json];
 * GET /ID/videos?limit=&after= [pages of graph/ID/videos.json]; GET /ID/picture
 * [graph/ID/picture.json]; GET /search?type=group&q=X [graph/groups.json filtered by name];
 * POST /ID/feed (recorded, see posts()). A target that is a link resolves to its last path
 * segment. Unknown ids answer 404 with a Graph error body.
 */
public class StandInServer {

    private static final int DEFAULT_LIMIT = 25;

    private final File mDataDir;
    private final HttpServer mServer;
    private final List<String> mPosts = new ArrayList<String>();

    private StandInServer(File dataDir) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    // Any exception from routing, including malformed JSON in a data file, becomes
                    // a 500 reply with a Graph-style error body, so callers see it through the
                    // same error path as other Graph errors.
                    reply(exchange, 500, graphError(e.toString(), "StandInServerException", 1));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server on a free port over dataDir. */
    public static StandInServer start(File dataDir) {
        try {
            StandInServer server = new StandInServer(dataDir);
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:41234" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The form bodies of the feed posts received so far, oldest first. */
    public List<String> posts() {
        synchronized (mPosts) {
            return new ArrayList<String>(mPosts);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

        if (path.equals("/video_clips_en.txt")) {
            serveConfig(exchange);
            return;
        }
        if (path.equals("/search")) {
            serveSearch(exchange, query);
            return;
        }

        // "/<target>[/<edge>]", where the target may itself be a link with slashes.
        String target = path.substring(1);
        String edge = "";
        for (String name : new String[]{"videos", "picture", "feed"}) {
            if (target.endsWith("/" + name)) {
                edge = name;
                target = target.substring(0, target.length() - name.length() - 1);
                break;
            }
        }
        String id = resolveId(target);
        if (id.isEmpty()) {
            reply(exchange, 404, notFound(path));
            return;
        }

        if (method.equals("POST")) {
            if (edge.equals("feed")) {
                servePost(exchange, id);
            } else {
                reply(exchange, 404, notFound(id));
            }
            return;
        }
        // Any method other than POST is handled as a GET, so a DELETE to /123 is answered like a
        // GET to /123. Real Graph treats such methods differently.
        if (edge.equals("videos")) {
            serveVideos(exchange, id, query);
        } else if (edge.equals("picture")) {
            // Real Graph answers this edge with a redirect to the image unless redirect=false is
            // given; this stub serves picture.json for every request and ignores the query.
            serveFile(exchange, id, new File(mDataDir, "graph/" + id + "/picture.json"));
        } else if (edge.isEmpty()) {
            // Real Graph returns only the requested fields; here the whole file is served, and the
            // fields value only chooses between the two files: any value containing
            // "video_broadcasts" picks video_broadcasts.json, and anything else picks ID.json.
            String fields = query.containsKey("fields") ? query.get("fields") : "";
            File file = fields.contains("video_broadcasts")
                    ? new File(mDataDir, "graph/" + id + "/video_broadcasts.json")
                    : new File(mDataDir, "graph/" + id + ".json");
            serveFile(exchange, id, file);
        } else {
            reply(exchange, 404, notFound(id));
        }
    }

    /** "123" stays "123"; a link like "https://www.facebook.com/somepage/" gives "somepage". */
    private static String resolveId(String target) {
        while (target.endsWith("/")) {
            target = target.substring(0, target.length() - 1);
        }
        return target.substring(target.lastIndexOf('/') + 1);
    }

    private void serveConfig(HttpExchange exchange) throws IOException {
        File file = new File(mDataDir, "config.json");
        if (!file.isFile()) {
            send(exchange, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ Encoder.key[i % Encoder.key.length]);
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write(bytes);
        gzip.close();
        byte[] body = Base64.getEncoder().encode(zipped.toByteArray());
        send(exchange, 200, "text/plain; charset=UTF-8", body);
    }

    private void serveSearch(HttpExchange exchange, Map<String, String> query) throws IOException {
        String q = query.get("q");
        if (!"group".equals(query.get("type")) || q == null) {
            reply(exchange, 400, graphError("(#100) Search needs type=group and q",
                    "OAuthException", 100));
            return;
        }
        File file = new File(mDataDir, "graph/groups.json");
        if (!file.isFile()) {
            reply(exchange, 404, notFound("search"));
            return;
        }
        JsonArray found = new JsonArray();
        String needle = q.toLowerCase(Locale.ROOT);
        for (JsonElement group : readJson(file).getAsJsonArray("data")) {
            JsonElement name = group.getAsJsonObject().get("name");
            if (name != null && name.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(group);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", found);
        reply(exchange, 200, result.toString());
    }

    /** One page of graph/ID/videos.json; the cursor is the index of the page's first video. */
    private void serveVideos(HttpExchange exchange, String id, Map<String, String> query)
            throws IOException {
        File file = new File(mDataDir, "graph/" + id + "/videos.json");
        if (!file.isFile()) {
            reply(exchange, 404, notFound(id));
            return;
        }
        int limit;
        int start;
        try {
            limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : DEFAULT_LIMIT;
            start = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
        } catch (NumberFormatException e) {
            reply(exchange, 400, graphError("(#100) Invalid limit or cursor", "OAuthException", 100));
            return;
        }
        if (limit <= 0) {
            limit = DEFAULT_LIMIT;
        }
        start = Math.max(start, 0);
        JsonArray all = readJson(file).getAsJsonArray("data");
        int end = Math.min(start + limit, all.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", page);
        if (end < all.size()) {
            Map<String, String> next = new LinkedHashMap<String, String>(query);
            next.put("limit", String.valueOf(limit));
            next.put("after", String.valueOf(end));
            JsonObject cursors = new JsonObject();
            cursors.addProperty("after", String.valueOf(end));
            JsonObject paging = new JsonObject();
            paging.add("cursors", cursors);
            paging.addProperty("next",
                    url() + exchange.getRequestURI().getRawPath() + "?" + formatQuery(next));
            result.add("paging", paging);
        }
        reply(exchange, 200, result.toString());
    }

    private void servePost(HttpExchange exchange, String id) throws IOException {
        String body = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
        int n;
        synchronized (mPosts) {
            mPosts.add(body);
            n = mPosts.size();
        }
        JsonObject result = new JsonObject();
        // Real Graph assigns an id of its own to the new post. Here the id is the target id, an
        // underscore, and the number of posts received so far across all targets. For example, a
        // first post to 123 gives "123_1", and a later post to 456 gives "456_2".
        result.addProperty("id", id + "_" + n);
        reply(exchange, 200, result.toString());
    }

    private void serveFile(HttpExchange exchange, String id, File file) throws IOException {
        if (!file.isFile()) {
            reply(exchange, 404, notFound(id));
            return;
        }
        send(exchange, 200, "application/json; charset=UTF-8", Files.readAllBytes(file.toPath()));
    }

    private static String notFound(String id) {
        return graphError("Unsupported get request. Object with ID '" + id + "' does not exist,"
                + " cannot be loaded due to missing permissions, or does not support this operation.",
                "GraphMethodException", 100);
    }

    private static String graphError(String message, String type, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject result = new JsonObject();
        result.add("error", error);
        return result.toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    private static JsonObject readJson(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static String formatQuery(Map<String, String> query) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return out.toString();
    }
}
