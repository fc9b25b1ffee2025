// Local stand-in for the app's API servers: the notices API, the tweets, the garbage API and Piwik.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Fail;
import standin.StandInServer.Reply;

final class OtherApis {
    private OtherApis() {
    }

    static void addRoutes(StandInServer s) {
        s.route("GET", "/region/(notifications|licenses)\\.json", (ex, m) -> notices(s, ex, m.group(1)));
        s.route("GET", "/tweets", (ex, m) -> tweets(s, ex));
        s.route("GET", "/afvalalert/kalender/([^/]*)/([^/]*)", (ex, m) -> garbageCalendar(s, m.group(1), m.group(2)));
        s.route("GET", "/afvalalert/locaties/([^/]*)/([^/]*)", (ex, m) -> locationsNear(s, m.group(1), m.group(2)));
        s.route("GET", "/afvalalert/locaties/([^/]+)", (ex, m) -> locationsOf(s, m.group(1)));
        s.route("GET", "/afvalalert/info/([A-Za-z0-9_-]+)", (ex, m) -> info(s, m.group(1)));
        // Every Piwik request, with any method, gets status 200 and an empty body, and nothing is
        // recorded. Piwik's own tracker stores the visit and by default answers with a small GIF
        // image.
        s.route("*", "/piwik.*", (ex, m) -> StandInServer.bytes("text/plain", new byte[0]));
    }

    // ---- notices API ----

    /**
     * X-Public must be the public key and X-Hash the lowercase hex HMAC-SHA256, keyed with the private
     * key, of X-Public + md5hex("") + X-Date (md5hex lowercase, as NoticeConnection builds it).
     */
    static Reply notices(StandInServer s, HttpExchange ex, String which) {
        String pub = StandInServer.header(ex, "X-Public");
        String date = StandInServer.header(ex, "X-Date");
        String hash = StandInServer.header(ex, "X-Hash");
        if (pub == null || date == null || hash == null) throw new Fail(401, "missing X-Public, X-Date or X-Hash");
        if (!pub.equals(s.cfg("publicKey"))) throw new Fail(401, "unknown public key");
        String expected = sign(pub + md5Hex("") + date, s.cfg("privateKey"));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), hash.getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(401, "signature mismatch");
        }
        JsonObject o = new JsonObject();
        o.add("result", which.equals("notifications") ? s.notifications : s.licenses);
        return s.json(o);
    }

    static String md5Hex(String body) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexFormat.of().formatHex(md5.digest(body.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(String message, String privateKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tweets for the Twitter Kit stand-in ----

    /** ?user=NAME: that screen name's tweets; ?q=A OR B: tweets containing any term. Newest first. */
    static Reply tweets(StandInServer s, HttpExchange ex) {
        Map<String, String> q = StandInServer.query(ex);
        String user = q.get("user"), query = q.get("q");
        if (user == null && query == null) throw new Fail(400, "give user or q");
        List<String> terms = new ArrayList<>();
        if (query != null) {
            // Only the OR operator is understood here, and each remaining piece is matched as one
            // lower-case substring. A query "a b" therefore finds only text that contains "a b"
            // literally, whereas Twitter's search treats words separated by spaces as all
            // required, anywhere in the tweet.
            for (String t : query.split("\\s+OR\\s+")) {
                if (!t.isBlank()) terms.add(t.trim().toLowerCase(Locale.ROOT));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.tweets) {
            JsonObject t = e.getAsJsonObject();
            String text = StandInServer.str(t, "text").toLowerCase(Locale.ROOT);
            boolean match = user != null
                    ? StandInServer.str(t.getAsJsonObject("user"), "screenName").equalsIgnoreCase(user.replaceFirst("^@", ""))
                    : terms.stream().anyMatch(text::contains);
            if (match) found.add(t);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> tweetTime(StandInServer.str(t, "createdAt"))).reversed());
        // Every matching tweet is returned in one array, whereas Twitter answers a limited page of
        // results and needs paging parameters to fetch more.
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return s.json(out);
    }

    private static long tweetTime(String createdAt) {
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(createdAt).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- garbage API ----

    /** Address key as in garbage/addresses.json: postal code upper case, house number + addition lower case. */
    private static JsonObject address(StandInServer s, String postalCode, String number) {
        String key = postalCode.replace(" ", "").toUpperCase(Locale.ROOT) + "/"
                + number.replace(" ", "").toLowerCase(Locale.ROOT);
        JsonElement a = s.addresses.get(key);
        return a != null && a.isJsonObject() ? a.getAsJsonObject() : null;
    }

    /** The collection dates of an address around today; an unknown address answers [] (not an object). */
    static Reply garbageCalendar(StandInServer s, String postalCode, String number) {
        JsonObject address = address(s, postalCode, number);
        if (address == null) return s.json(new JsonArray());
        LocalDate today = LocalDate.now();
        int back = Integer.parseInt(s.cfg("calendarDaysBack")), ahead = Integer.parseInt(s.cfg("calendarDaysAhead"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : address.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            int first = c.get("firstDay").getAsInt(), every = c.get("everyDays").getAsInt();
            for (int day = -back; day <= ahead; day++) {
                if (Math.floorMod(day - first, every) != 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("date", today.plusDays(day).toString());
                item.addProperty("type", StandInServer.str(c, "type"));
                item.addProperty("description", StandInServer.str(c, "description"));
                item.add("executor", c.get("executor"));
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject i) -> StandInServer.str(i, "date")));
        return items(s, items);
    }

    /** Containers within config nearbyMeters of a known address, nearest first. */
    static Reply locationsNear(StandInServer s, String postalCode, String number) {
        JsonObject address = address(s, postalCode, number);
        List<JsonObject> near = new ArrayList<>();
        if (address != null) {
            double lat = address.get("latitude").getAsDouble(), lon = address.get("longitude").getAsDouble();
            double radius = Double.parseDouble(s.cfg("nearbyMeters"));
            for (JsonElement e : s.locations) {
                if (distance(lat, lon, e.getAsJsonObject()) <= radius) near.add(e.getAsJsonObject());
            }
            near.sort(Comparator.comparingDouble(l -> distance(lat, lon, l)));
        }
        return items(s, near);
    }

    /** All containers of a municipality id. */
    static Reply locationsOf(StandInServer s, String municipalityId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.locations) {
            if (StandInServer.str(e.getAsJsonObject(), "municipalityId").equals(municipalityId)) found.add(e.getAsJsonObject());
        }
        return items(s, found);
    }

    private static double distance(double lat, double lon, JsonObject location) {
        double lat2 = location.get("latitude").getAsDouble(), lon2 = location.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static Reply items(StandInServer s, List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject o = new JsonObject();
        o.add("items", array);
        return s.json(o);
    }

    /** garbage/info-{municipalityId}.html, else 404. */
    static Reply info(StandInServer s, String municipalityId) throws IOException {
        byte[] page = s.readFile("garbage/info-" + municipalityId + ".html");
        if (page == null) {
            String html = "<html><body><p>Geen informatie voor gemeente " + municipalityId + ".</p></body></html>";
            return new Reply(404, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return StandInServer.bytes("text/html; charset=utf-8", page);
    }
}
