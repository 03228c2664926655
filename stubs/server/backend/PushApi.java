// Backend stand-in, what a push opens: an article (/api/article/articleView), a team article and the team circle of
// the signed-in staff's team (/api/user/articleTeam, /api/user/releaseTeam), and the chat mini-program's version
// (/api/pub/uni_app: app id, version, package address) with its package, a small .wgt served like the images.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.BackendServer.GSON;
import static backend.BackendServer.lzy;
import static backend.BackendServer.s;
import static java.nio.charset.StandardCharsets.UTF_8;

class PushApi {
    private final BackendServer server;
    private final Store db;

    PushApi(BackendServer server) throws IOException {
        this.server = server;
        db = server.db;
        server.open("/api/article/articleView", r -> article(Store.find(db.articles, "id", r.s("id"))));
        server.open("/api/user/articleTeam", this::teamArticle);
        server.open("/api/user/releaseTeam", this::teamReleases);
        server.open("/api/pub/uni_app", this::uniApp);
        for (JsonObject app : db.uniApps) db.images.put(server.path(wgt(app)), pack(app));
    }

    private static JsonObject article(JsonObject a) {
        return a == null ? lzy(1, "文章不存在", null) : lzy(0, "ok", a.deepCopy());
    }

    // only an article of the staff's own team
    private JsonObject teamArticle(BackendServer.Req r) {
        JsonObject st = db.byToken(db.scTokens, r.header("token"));
        if (st == null) return lzy(104, "用户授权信息无效", null);
        JsonObject a = Store.find(db.teamArticles, "id", r.s("id"));
        return article(a != null && s(a, "teamid").equals(s(st, "teamid")) ? a : null);
    }

    // the posts of the staff's team, with their authors' names
    private JsonObject teamReleases(BackendServer.Req r) {
        JsonObject st = db.byToken(db.scTokens, r.header("token"));
        if (st == null) return lzy(104, "用户授权信息无效", null);
        JsonArray list = new JsonArray();
        for (JsonObject p : db.releases) {
            if (!s(p, "teamid").equals(s(st, "teamid"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.name(db.staff, s(p, "staff_id")));
            o.addProperty("content", s(p, "content"));
            o.addProperty("add_time", s(p, "add_time"));
            list.add(o);
        }
        return lzy(0, "ok", list);
    }

    private JsonObject uniApp(BackendServer.Req r) {
        JsonObject app = Store.find(db.uniApps, "name", r.s("name"));
        if (app == null) return lzy(1, "没有该小程序", null);
        JsonObject o = new JsonObject();
        o.addProperty("appid", s(app, "appid"));
        o.addProperty("version", app.get("version").getAsInt());
        o.addProperty("url", server.url(wgt(app)));
        return lzy(0, "ok", o);
    }

    private static String wgt(JsonObject app) {
        return "wgt/" + s(app, "appid") + ".wgt";
    }

    /** The package: a zip holding the mini-program's manifest.json. */
    private static byte[] pack(JsonObject app) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(GSON.toJson(app).getBytes(UTF_8));
        }
        return out.toByteArray();
    }
}
