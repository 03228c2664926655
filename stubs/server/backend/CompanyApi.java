// Backend stand-in, company-centre area: sign-in (/api/pub/doLogin), work statistics (/Ybapi/main/tongji),
// and the signed-in staff's roles and shops, read and saved (LzyResponse, code 104 for an sc token it did not issue).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.LOGINTIME;
import static backend.BackendServer.day;
import static backend.BackendServer.fail;
import static backend.BackendServer.lzy;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

class CompanyApi {
    private final Store db;

    CompanyApi(BackendServer server) {
        db = server.db;
        server.open("/api/pub/doLogin", this::login);
        server.open("/Ybapi/main/tongji", this::tongji);
        server.open("/companyCenter/v1/role/find", this::roles);
        server.open("/companyCenter/v1/user/shopList", this::shops);
        server.open("/companyCenter/v1/user/update", this::update);
    }

    // form phone + password; issues the tokens that later requests carry
    private JsonObject login(BackendServer.Req r) {
        JsonObject st = Store.find(db.staff, "phone", r.s("phone"));
        if (st == null || !s(st, "password").equals(r.s("password"))) return lzy(1, "账号或密码错误", null);
        if (!"0".equals(s(st, "status"))) return lzy(1, "账号已停用", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        String scToken = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, s(st, "id"));
        db.scTokens.put(scToken, s(st, "id"));
        JsonObject user = new JsonObject();
        user.addProperty("id", s(st, "id"));
        user.addProperty("id_name", s(st, "name"));
        user.addProperty("name", s(st, "name"));
        user.addProperty("phone", s(st, "phone"));
        JsonObject scuser = new JsonObject();
        scuser.addProperty("teamid", st.get("teamid").getAsInt());
        scuser.addProperty("teamtype", s(st, "teamtype"));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("sc_token", scToken);
        data.addProperty("sid", s(db.shop, "id"));
        data.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
        data.add("userinfo", user);
        data.add("scuser", scuser);
        return lzy(0, "登录成功", data);
    }

    // today's sign-ins, members, and this month's new members (shop-backend envelope, data an array of one)
    private JsonObject tongji(BackendServer.Req r) {
        if (db.byToken(db.scTokens, r.header("token")) == null) return fail(LOGINTIME);
        String today = day(LocalDate.now());
        int signs = 0;
        int month = 0;
        for (JsonObject a : db.attendance) if (today.equals(s(a, "day"))) signs++;
        for (JsonObject m : db.members) if (s(m, "reg_time").startsWith(today.substring(0, 7))) month++;
        JsonObject o = new JsonObject();
        o.addProperty("sign_today", signs);
        o.addProperty("vip_total", db.members.size());
        o.addProperty("vip_month", month);
        JsonArray data = new JsonArray();
        data.add(o);
        return ok("ok", data);
    }

    private JsonObject roles(BackendServer.Req r) {
        JsonObject st = db.byToken(db.scTokens, r.header("token"));
        if (st == null) return lzy(104, "用户授权信息无效", null);
        return lzy(0, "ok", selectable(db.roles, "roleName", new JsonArray(), s(st, "role_id")));
    }

    // the company's shops, the staff's own ones selected
    private JsonObject shops(BackendServer.Req r) {
        JsonObject st = db.byToken(db.scTokens, r.header("token"));
        if (st == null) return lzy(104, "用户授权信息无效", null);
        return lzy(0, "ok", selectable(db.shops, "shopName", st.getAsJsonArray("shops"), ""));
    }

    // form role_id + shop_id (comma-joined): the staff's new role and shops
    private JsonObject update(BackendServer.Req r) {
        JsonObject st = db.byToken(db.scTokens, r.header("token"));
        if (st == null) return lzy(104, "用户授权信息无效", null);
        JsonArray shops = new JsonArray();
        for (String id : r.s("shop_id").split(",")) if (Store.find(db.shops, "id", id) != null) shops.add(id);
        st.addProperty("role_id", r.s("role_id"));
        st.add("shops", shops);
        return lzy(0, "保存成功", null);
    }

    /** {list:[{id, <nameKey>, select}]}: select 1 for the ids in own or equal to one. */
    private static JsonObject selectable(List<JsonObject> rows, String nameKey, JsonArray own, String one) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(row, "id"));
            o.addProperty(nameKey, s(row, nameKey));
            o.addProperty("select", Store.contains(own, s(row, "id")) || s(row, "id").equals(one) ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
