// Data of the backend stand-in: loaded fresh from /seed.json for each server, changed in memory while it runs.
// Day offsets in the seed (reg_days_ago, last_days_ago, expected_in_days, days_ago) become dates of the load day.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static backend.BackendServer.day;
import static backend.BackendServer.list;
import static backend.BackendServer.s;
import static java.nio.charset.StandardCharsets.UTF_8;

class Store {
    JsonObject shop;
    List<JsonObject> staff, attendance, types, sources, bosses, tags, members, services, goods, cards, roles, shops;
    List<JsonObject> articles, teamArticles, releases, uniApps;
    final Map<String, String> tokens = new HashMap<>();   // shop-backend token -> staff id
    final Map<String, String> scTokens = new HashMap<>(); // company-centre token -> staff id
    final Map<String, byte[]> images = new HashMap<>();   // request path -> image (or package) bytes
    int uploads;

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            Store db = new Store();
            db.shop = seed.getAsJsonObject("shop");
            db.staff = list(seed.getAsJsonArray("staff"));
            db.attendance = list(seed.getAsJsonArray("attendance"));
            db.types = list(seed.getAsJsonArray("types"));
            db.sources = list(seed.getAsJsonArray("sources"));
            db.bosses = list(seed.getAsJsonArray("bosses"));
            db.tags = list(seed.getAsJsonArray("tags"));
            db.members = list(seed.getAsJsonArray("members"));
            db.services = list(seed.getAsJsonArray("services"));
            db.goods = list(seed.getAsJsonArray("goods"));
            db.cards = list(seed.getAsJsonArray("cards"));
            db.roles = list(seed.getAsJsonArray("roles"));
            db.shops = list(seed.getAsJsonArray("shops"));
            db.articles = list(seed.getAsJsonArray("articles"));
            db.teamArticles = list(seed.getAsJsonArray("team_articles"));
            db.releases = list(seed.getAsJsonArray("releases"));
            db.uniApps = list(seed.getAsJsonArray("uni_apps"));
            LocalDate today = LocalDate.now();
            for (JsonObject m : db.members) {
                m.addProperty("reg_time", day(today.minusDays(offset(m, "reg_days_ago"))));
                m.addProperty("last_time", m.has("last_days_ago") ? day(today.minusDays(offset(m, "last_days_ago"))) : "");
                m.addProperty("expected_date", m.has("expected_in_days") ? day(today.plusDays(offset(m, "expected_in_days"))) : "");
            }
            for (JsonObject a : db.attendance) a.addProperty("day", day(today.minusDays(offset(a, "days_ago"))));
            return db;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static long offset(JsonObject o, String key) {
        JsonElement e = o.remove(key);
        return e == null ? 0 : e.getAsLong();
    }

    /** The row whose key holds value, or null. */
    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) if (!value.isEmpty() && value.equals(s(o, key))) return o;
        return null;
    }

    /** Name of the row with that id, "" for none. */
    static String name(List<JsonObject> rows, String id) {
        return s(find(rows, "id", id), "name");
    }

    JsonObject byToken(Map<String, String> issued, String token) {
        String id = issued.get(token);
        return id == null ? null : find(staff, "id", id);
    }

    /** A member by its id or its card number (vip_id). */
    JsonObject member(String idOrVipId) {
        JsonObject m = find(members, "id", idOrVipId);
        return m != null ? m : find(members, "vip_id", idOrVipId);
    }

    static int nextId(List<JsonObject> rows) {
        int max = 0;
        for (JsonObject o : rows) max = Math.max(max, Integer.parseInt(s(o, "id")));
        return max + 1;
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** A small one-colour PNG (a staff picture). */
    static byte[] png(int rgb) {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
