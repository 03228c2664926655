// Plain stand-in for the shop backend and the company centre, which can't be had here: a small HTTP server
// (JDK HttpServer + Gson) that answers the app's endpoints from seed.json and the request, keeping changes in
// memory while it runs. This file: start/stop, routing, request parsing, envelopes and shared helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves one loopback port: a GET whose path names a stored image gets the image bytes, and any
 * other path goes through route maps that are filled by shop and open. A shop route first looks up
 * the token header among the store's tokens, and answers the LOGINTIME failure envelope when no
 * staff matches. An exception while handling becomes a 500 reply with its text. Req merges the
 * query with a JSON-object, form or multipart body into one JsonObject. The s, date, page and
 * money helpers shape values for the status/msg and code/msg envelopes.
 */
public class BackendServer {
    interface Api {
        JsonObject handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String LOGINTIME = "登录已失效，请重新登录！";
    static final int PAGE_SIZE = 10;

    final HttpServer http;
    final Store db;
    // image base: exactly 25 characters, because AddFragment strips 25 characters off a member's pic_url
    final String base25;
    private final Map<String, Api> shopRoutes = new HashMap<>();
    private final Map<String, Api> openRoutes = new HashMap<>();

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        db = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StringBuilder b = new StringBuilder(baseUrl()).append('/');
        while (b.length() < 24) b.append('u');
        base25 = b.append('/').toString();
        for (JsonObject st : db.staff) {
            if (!s(st, "img").isEmpty()) db.images.put(path(s(st, "img")), Store.png(0xE91E63 + 0x2000 * db.images.size()));
        }
        new SignApi(this);
        new MemberApi(this);
        new MoneyApi(this);
        new TagApi(this);
        new CompanyApi(this);
        new PushApi(this);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A shop-backend endpoint: needs a token that the server issued. */
    void shop(String path, Api api) {
        shopRoutes.put(path, api);
    }

    /** An endpoint that checks its own credentials (login, company centre). */
    void open(String path, Api api) {
        openRoutes.put(path, api);
    }

    /** Full address of a stored image (relative path such as "img/up1.png"), "" for none. */
    String url(String rel) {
        return rel.isEmpty() ? "" : base25 + rel;
    }

    /** Request path under which an image is served. */
    String path(String rel) {
        return base25.substring(base25.indexOf('/', 8)) + rel;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] img = db.images.get(path);
            if (img != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), img);
                return;
            }
            Api api = shopRoutes.get(path);
            boolean shop = api != null;
            if (!shop) api = openRoutes.get(path);
            if (api == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            Req r = new Req(ex);
            JsonObject out;
            if (shop && (r.staff = db.byToken(db.tokens, r.header("token"))) == null) out = fail(LOGINTIME);
            else out = api.handle(r);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request: query, JSON, form and multipart parameters in one object, uploaded files apart. */
    static class Req {
        final Headers headers;
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject staff; // the signed-in staff, for shop-backend endpoints

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            String text = new String(body, UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (text.startsWith("{")) {
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            } else {
                form(text);
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
            Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                String data = part.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                Matcher name = namePattern.matcher(head);
                if (!name.find()) continue;
                Matcher file = filePattern.matcher(head);
                byte[] bytes = data.getBytes(ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    p.addProperty(name.group(1), new String(bytes, UTF_8));
                }
            }
        }

        /** A parameter as trimmed text, "" when absent. */
        String s(String key) {
            return BackendServer.s(p, key).trim();
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }
    }

    // ---- envelopes ----

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** Company-centre envelope (LzyResponse). */
    static JsonObject lzy(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    // ---- helpers ----

    /** A field as text, "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** yyyy-MM-dd or yyyy.MM.dd (time part ignored); null when it is no date. */
    static LocalDate date(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            return LocalDate.parse(s.substring(0, 10).replace('.', '-'));
        } catch (Exception e) {
            return null;
        }
    }

    static String day(LocalDate d) {
        return d.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /** d within [from, to]; a null bound is open. */
    static boolean in(LocalDate d, LocalDate from, LocalDate to) {
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** A whole number of days above 0, or null. */
    static Integer days(String s) {
        return s.matches("[1-9]\\d{0,5}") ? Integer.valueOf(s) : null;
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** One page (10 rows) of rows mapped to JSON: list, p and p_total (strings). */
    static JsonObject page(List<JsonObject> rows, String p, java.util.function.Function<JsonObject, JsonObject> view) {
        int page = p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
        int total = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) list.add(view.apply(rows.get(i)));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("p", String.valueOf(page));
        data.addProperty("p_total", String.valueOf(total));
        return data;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
}
