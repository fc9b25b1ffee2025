// Local stand-in for the app's API servers: the municipality API routes (url_base) and the images.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

import standin.StandInServer.Fail;
import standin.StandInServer.Reply;

/** Registration, modules and their content, push items, reports, images and icons. */
final class MunicipalityApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] REPORT_FIELDS = {"street", "streetNumber", "postalcode", "town", "message",
            "reporterName", "reporterEmail", "reporterPhone"};

    private MunicipalityApi() {
    }

    static void addRoutes(StandInServer s) {
        s.route("POST", "/register", (ex, m) -> register(s, ex));
        s.route("GET", "/modules", (ex, m) -> {
            checkMunicipality(s, ex);
            return s.data(s.modules);
        });
        s.route("GET", "/items/([^/]+)", (ex, m) -> byModule(s, ex, s.items, m.group(1)));
        s.route("GET", "/itemlists/([^/]+)", (ex, m) -> byModule(s, ex, s.itemLists, m.group(1)));
        s.route("GET", "/calendars/([^/]+)", (ex, m) -> byModule(s, ex, s.calendars, m.group(1)));
        s.route("GET", "/twitter/([^/]+)", (ex, m) -> byModule(s, ex, s.twitter, m.group(1)));
        s.route("POST", "/pushitem", (ex, m) -> pushItem(s, ex));
        s.route("GET", "/reports", (ex, m) -> listReports(s, ex));
        s.route("POST", "/reports", (ex, m) -> newReport(s, ex));
        s.route("POST", "/reports/([^/]+)/image", (ex, m) -> reportImage(s, ex, m.group(1)));
        s.route("GET", "/images/([^/]+)(?:/.*)?", (ex, m) -> image(s, m.group(1)));
        s.route("GET", "/icons/([^/]*)/([0-9]+)", (ex, m) -> icon(s, m.group(1)));
    }

    /** X-Municipality-Id must be the configured id: missing → 400, another → 403. */
    static void checkMunicipality(StandInServer s, HttpExchange ex) {
        String id = StandInServer.header(ex, "X-Municipality-Id");
        if (id == null || id.isEmpty()) throw new Fail(400, "missing X-Municipality-Id");
        if (!id.equals(s.cfg("municipalityId"))) throw new Fail(403, "unknown municipality " + id);
    }

    /** The device token of a report call: issued by /register and not expired, else 401. */
    static String deviceToken(StandInServer s, HttpExchange ex) {
        checkMunicipality(s, ex);
        String token = StandInServer.header(ex, "X-Device-Token");
        Long expiry = token == null ? null : s.tokenExpiry.get(token);
        if (expiry == null) throw new Fail(401, "unknown device token");
        if (expiry <= System.currentTimeMillis()) throw new Fail(401, "device token expired");
        return token;
    }

    static Reply register(StandInServer s, HttpExchange ex) throws IOException {
        checkMunicipality(s, ex);
        JsonObject device = s.body(ex);
        String token = randomHex(16);
        long expiresAt = System.currentTimeMillis() + (long) (Double.parseDouble(s.cfg("tokenLifetimeHours")) * 3_600_000L);
        // The date format has whole seconds: round down so the token never outlives what it says.
        expiresAt -= expiresAt % 1000;
        s.tokenExpiry.put(token, expiresAt);
        s.devices.put(token, device);
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("expiresAt", StandInServer.httpDate(new Date(expiresAt)));
        JsonArray list = new JsonArray();
        list.add(t);
        return s.data(list);
    }

    /** A list kept per module id in a data file; an unknown id gives an empty list. */
    static Reply byModule(StandInServer s, HttpExchange ex, JsonObject store, String moduleId) {
        checkMunicipality(s, ex);
        return s.data(store.get(moduleId));
    }

    /** The item with itemId among the items (or item list tree) of module pageId. */
    static Reply pushItem(StandInServer s, HttpExchange ex) throws IOException {
        checkMunicipality(s, ex);
        JsonObject req = s.body(ex);
        String pageId = StandInServer.str(req, "pageId"), itemId = StandInServer.str(req, "itemId");
        JsonArray out = new JsonArray();
        JsonObject found = findItem(s.items.get(pageId), itemId);
        if (found == null) found = findItem(s.itemLists.get(pageId), itemId);
        if (found != null) out.add(found);
        return s.data(out);
    }

    private static JsonObject findItem(JsonElement list, String id) {
        if (list == null || !list.isJsonArray()) return null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (StandInServer.str(item, "id").equals(id)) return item;
            JsonObject child = findItem(item.get("items"), id);
            if (child != null) return child;
        }
        return null;
    }

    static Reply listReports(StandInServer s, HttpExchange ex) {
        String token = deviceToken(s, ex);
        JsonArray out = new JsonArray();
        List<JsonObject> mine = s.reports.getOrDefault(token, List.of());
        for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
        return s.data(out);
    }

    static Reply newReport(StandInServer s, HttpExchange ex) throws IOException {
        String token = deviceToken(s, ex);
        JsonObject req = s.body(ex);
        String now = StandInServer.httpDate(new Date());
        String message = StandInServer.str(req, "message").trim();
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(s.nextReportId++));
        r.addProperty("title", message.lines().findFirst().orElse(""));
        r.addProperty("created", now);
        r.addProperty("lastUpdate", now);
        r.addProperty("category", "");
        JsonObject location = new JsonObject();
        JsonElement sent = req.get("location");
        location.addProperty("lat", sent != null && sent.isJsonObject() ? number(sent, "lat") : 0);
        location.addProperty("lon", sent != null && sent.isJsonObject() ? number(sent, "lon") : 0);
        r.add("location", location);
        for (String field : REPORT_FIELDS) r.addProperty(field, StandInServer.str(req, field));
        r.addProperty("image", "");
        r.addProperty("completed", false);
        r.add("comments", new JsonArray());
        s.reports.computeIfAbsent(token, k -> new ArrayList<>()).add(r);
        JsonArray out = new JsonArray();
        out.add(r);
        return s.data(out);
    }

    private static double number(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** Body {image: base64 JPEG}: stores the bytes under a new image id and sets it on the report. */
    static Reply reportImage(StandInServer s, HttpExchange ex, String reportId) throws IOException {
        String token = deviceToken(s, ex);
        JsonObject report = null;
        for (JsonObject r : s.reports.getOrDefault(token, List.of())) {
            if (StandInServer.str(r, "id").equals(reportId)) report = r;
        }
        if (report == null) throw new Fail(404, "no report " + reportId + " for this device");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(StandInServer.str(s.body(ex), "image"));
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "image is not base64");
        }
        if (imageType(image) == null) throw new Fail(400, "image is not a JPEG or PNG");
        String imageId = "report-" + reportId + "-" + randomHex(4);
        s.uploads.put(imageId, image);
        report.addProperty("image", imageId);
        report.addProperty("lastUpdate", StandInServer.httpDate(new Date()));
        JsonArray out = new JsonArray();
        out.add(report);
        return s.data(out);
    }

    /** url_images / url_images_original: an uploaded image, images/{uid}.png, else images/default.png. */
    static Reply image(StandInServer s, String uid) throws IOException {
        byte[] b = s.uploads.get(uid);
        if (b == null && uid.matches("[A-Za-z0-9_-]+")) b = s.readFile("images/" + uid + ".png");
        if (b == null) b = s.readFile("images/default.png");
        return StandInServer.bytes(imageType(b), b);
    }

    /** url_icons: {name}{variant suffix}/{size} → images/icons/{name}.png, else images/icons/default.png. */
    static Reply icon(StandInServer s, String nameAndVariant) throws IOException {
        int dot = nameAndVariant.indexOf('.');
        String name = dot < 0 ? nameAndVariant : nameAndVariant.substring(0, dot);
        byte[] b = name.matches("[A-Za-z0-9_-]+") ? s.readFile("images/icons/" + name + ".png") : null;
        if (b == null) b = s.readFile("images/icons/default.png");
        return StandInServer.bytes(imageType(b), b);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "image/jpeg";
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        return null;
    }
}
