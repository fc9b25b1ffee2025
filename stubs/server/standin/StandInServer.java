// Local stand-in for the app's API servers: municipality API, notices API, garbage API, tweets and images.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP server on 127.0.0.1:{@value #PORT}. It reads its data from the JSON files, PNGs and HTML
 * under the data directory (stubs/data, or the system property standin.data) and keeps in memory
 * what the app sends it: registered devices and their tokens, reports per token, uploaded images.
 * The routes live in {@link MunicipalityApi} and {@link OtherApis}.
 */
public final class StandInServer {
    public static final int PORT = 8765;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    private static StandInServer running;

    final Path dataDir;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    // Data from the files (read again by reset()).
    JsonObject config, items, itemLists, calendars, twitter, addresses;
    JsonArray modules, tweets, notifications, licenses, locations;

    // What the app sent.
    final Map<String, Long> tokenExpiry = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final Map<String, List<JsonObject>> reports = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextReportId;

    /** A route answers with a status, a content type and the body bytes. */
    record Reply(int status, String type, byte[] body) {}

    interface Handler {
        Reply handle(HttpExchange ex, Matcher path) throws IOException;
    }

    private record Route(String method, Pattern path, Handler handler) {}

    /** Thrown by a check to end the request with that status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandInServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        MunicipalityApi.addRoutes(this);
        OtherApis.addRoutes(this);
    }

    /** Starts the server once per process and returns the running instance. */
    public static synchronized StandInServer start() {
        if (running == null) {
            Path dir = Paths.get(System.getProperty("standin.data", "stubs/data"));
            try {
                StandInServer server = new StandInServer(dir);
                server.http.start();
                running = server;
            } catch (BindException e) {
                throw new IllegalStateException("Port " + PORT + " is in use (is another stand-in server running?)", e);
            } catch (IOException e) {
                throw new IllegalStateException("Stand-in server failed to start: " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start();
        System.out.println("Stand-in server on " + BASE_URL + " (data: " + server.dataDir.toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }

    public void stop() {
        synchronized (StandInServer.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    /** The municipality's side: a comment on a report the app sent, as its next GET /reports shows it. */
    public synchronized void addReportComment(String reportId, String comment) {
        String now = httpDate(new Date());
        for (List<JsonObject> mine : reports.values()) {
            for (JsonObject r : mine) {
                if (str(r, "id").equals(reportId)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("date", now);
                    c.addProperty("comment", comment);
                    r.getAsJsonArray("comments").add(c);
                    r.addProperty("lastUpdate", now);
                }
            }
        }
    }

    /** Forgets everything the app sent and reads the data files again. */
    public synchronized void reset() {
        config = readJson("config.json").getAsJsonObject();
        modules = readJson("modules.json").getAsJsonArray();
        items = readJson("items.json").getAsJsonObject();
        itemLists = readJson("itemlists.json").getAsJsonObject();
        calendars = readJson("calendars.json").getAsJsonObject();
        twitter = readJson("twitter.json").getAsJsonObject();
        tweets = readJson("tweets.json").getAsJsonArray();
        notifications = readJson("notifications.json").getAsJsonArray();
        licenses = readJson("licenses.json").getAsJsonArray();
        addresses = readJson("garbage/addresses.json").getAsJsonObject();
        locations = readJson("garbage/locations.json").getAsJsonArray();
        tokenExpiry.clear();
        devices.clear();
        reports.clear();
        uploads.clear();
        nextReportId = 1001;
    }

    void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = answer(ex);
        } catch (Fail f) {
            reply = error(f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = error(400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean noBody = reply.body().length == 0 || "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status(), noBody ? -1 : reply.body().length);
            if (!noBody) ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }

    private Reply answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.path().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (r.method().equals("*") || r.method().equals(ex.getRequestMethod())) {
                synchronized (this) {
                    return r.handler().handle(ex, m);
                }
            }
        }
        return pathKnown ? error(405, "method not allowed") : error(404, "no route for " + path);
    }

    // ---- helpers shared by the routes ----

    JsonElement readJson(String relative) {
        try {
            return gson.fromJson(Files.readString(dataDir.resolve(relative)), JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stand-in data " + dataDir.resolve(relative), e);
        }
    }

    /** The bytes of a data file, or null if it isn't there. */
    byte[] readFile(String relative) throws IOException {
        Path p = dataDir.resolve(relative);
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonElement.class);
            if (e == null || !e.isJsonObject()) throw new Fail(400, "body must be a JSON object");
            return e.getAsJsonObject();
        }
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A string member, "" when missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    String cfg(String key) {
        return str(config, key);
    }

    /** The app's date format (HttpDateFormat): EEE, dd MMM yyyy HH:mm:ss zzz, US, GMT. */
    static String httpDate(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(date);
    }

    Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /** {"data": list} as the municipality API answers. */
    Reply data(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("data", list == null ? new JsonArray() : list);
        return json(o);
    }

    Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }
}
