// Backend stand-in, member area: member list, totals, types, staff, config, details, add, edit, photo upload
// and warnings, all computed from the stored members.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.BackendServer.array;
import static backend.BackendServer.date;
import static backend.BackendServer.day;
import static backend.BackendServer.days;
import static backend.BackendServer.fail;
import static backend.BackendServer.in;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.s;

class MemberApi {
    private final BackendServer server;
    private final Store db;

    MemberApi(BackendServer server) {
        this.server = server;
        db = server.db;
        server.shop("/vip/getVipTotal", this::total);
        server.shop("/vip/getVipList", this::list);
        server.shop("/vip/getVipType", this::types);
        server.shop("/staff/getStafffList", this::staffList);
        server.shop("/vip/getVipConfigData", this::config);
        server.shop("/vip/getVipDetails", this::details);
        server.shop("/vip/addVip", this::add);
        server.shop("/vip/editVip", this::edit);
        server.shop("/upload/getUploadApp", this::upload);
        server.shop("/vip/getWarningList", this::warnings);
    }

    /** Members that pass the test, newest registration first. */
    private List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.members) if (test.test(m)) out.add(m);
        out.sort(Comparator.comparing((JsonObject m) -> s(m, "reg_time"))
                .thenComparing(m -> Integer.parseInt(s(m, "id"))).reversed());
        return out;
    }

    // the member list's filters: empty values filter nothing
    private List<JsonObject> filter(BackendServer.Req r) {
        LocalDate today = LocalDate.now();
        String search = r.s("search");
        Integer expected = days(r.s("expected_date"));
        Integer idle = days(r.s("e_time"));
        LocalDate start = date(r.s("start"));
        LocalDate end = date(r.s("end"));
        return select(m -> (search.isEmpty() || s(m, "name").contains(search) || s(m, "tel").contains(search))
                && (expected == null || in(date(s(m, "expected_date")), today, today.plusDays(expected)))
                && (idle == null || !in(date(s(m, "last_time")), today.minusDays(idle), null))
                && (start == null && end == null || in(date(s(m, "reg_time")), start, end))
                && same(r, m, "adviser") && same(r, m, "tid") && same(r, m, "staff_id") && same(r, m, "status"));
    }

    private static boolean same(BackendServer.Req r, JsonObject m, String key) {
        return r.s(key).isEmpty() || r.s(key).equals(s(m, key));
    }

    private JsonObject total(BackendServer.Req r) {
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal arrears = BigDecimal.ZERO;
        List<JsonObject> rows = filter(r);
        for (JsonObject m : rows) {
            money = money.add(num(s(m, "money")));
            arrears = arrears.add(num(s(m, "arrears")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("vip_total", String.valueOf(rows.size()));
        data.addProperty("money", money(money));
        data.addProperty("arrears", money(arrears));
        return ok("ok", data);
    }

    private JsonObject list(BackendServer.Req r) {
        return ok("ok", page(filter(r), r.s("p"), this::info));
    }

    /** VipInfo of a member. */
    private JsonObject info(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "vip_id", "name", "tel", "jm_tel", "money", "arrears", "tid", "integral",
                "reg_time", "expected_date", "last_time", "rid"}) {
            o.addProperty(k, s(m, k));
        }
        JsonObject type = Store.find(db.types, "id", s(m, "tid"));
        o.addProperty("type_name", s(type, "name"));
        o.addProperty("discount", !s(m, "discount").isEmpty() ? s(m, "discount") : type == null ? "1" : s(type, "discount"));
        o.addProperty("shop_name", s(db.shop, "name"));
        o.addProperty("pic_url", server.url(s(m, "pic_url")));
        return o;
    }

    private JsonObject types(BackendServer.Req r) {
        JsonObject data = new JsonObject();
        data.add("list", array(db.types));
        return ok("ok", data);
    }

    private JsonObject staffList(BackendServer.Req r) {
        int limit = r.s("limit").matches("\\d{1,6}") ? Integer.parseInt(r.s("limit")) : Integer.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonObject st : db.staff) {
            if (list.size() >= limit) break;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "status", "tid"}) o.addProperty(k, s(st, k));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("ok", data);
    }

    private JsonObject config(BackendServer.Req r) {
        JsonObject data = new JsonObject();
        data.add("type_data", array(db.types));
        data.add("sourceList", array(db.sources));
        data.addProperty("open_adviser", s(db.shop, "open_adviser"));
        data.addProperty("open_bonus_boss", s(db.shop, "open_bonus_boss"));
        data.add("boss_list", array(db.bosses));
        data.add("list", array(db.types));
        return ok("ok", data);
    }

    private JsonObject details(BackendServer.Req r) {
        JsonObject m = Store.find(db.members, "vip_id", r.s("vip_id"));
        if (m == null) return fail("会员不存在");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "vip_id", "tid", "blevel_id", "blevel_bank", "blevel_time", "blevel_choose", "name",
                "id_card_no", "address", "integral", "reg_time", "expected_date", "jm_tel", "tel", "pwd", "sex", "type", "birthday_type"}) {
            d.addProperty(k, s(m, k));
        }
        d.addProperty("baby_born_type", s(m, "baby_born"));
        d.addProperty("source_name", Store.name(db.sources, s(m, "source_id")));
        d.addProperty("staff_name", Store.name(db.staff, s(m, "staff_id")));
        d.addProperty("adviser_name", Store.name(db.staff, s(m, "adviser")));
        d.addProperty("pic_url", server.url(s(m, "pic_url")));
        JsonObject referrer = Store.find(db.members, "id", s(m, "rid"));
        if (referrer == null) {
            d.add("r_info", JsonNull.INSTANCE);
        } else {
            JsonObject ri = new JsonObject();
            ri.addProperty("name", s(referrer, "name"));
            d.add("r_info", ri);
        }
        return ok("ok", d);
    }

    /** The form's check shared by add and edit: a name and a phone and card number no other member has. */
    private String check(BackendServer.Req r, JsonObject self) {
        if (r.s("name").isEmpty()) return "请输入会员姓名";
        if (r.s("tel").isEmpty()) return "请输入手机号";
        JsonObject other = Store.find(db.members, "tel", r.s("tel"));
        if (other != null && other != self) return "该手机号已被其他会员使用";
        other = Store.find(db.members, "vip_id", r.s("vip_id"));
        if (other != null && other != self) return "该会员卡号已存在";
        return null;
    }

    /** Stores every field the form sent (dispose_staff as staff_id). */
    private static void put(JsonObject m, BackendServer.Req r) {
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("vip_id") && r.s("vip_id").isEmpty()) continue;
            m.add(e.getKey().equals("dispose_staff") ? "staff_id" : e.getKey(), e.getValue().deepCopy());
        }
        if ("0".equals(s(m, "type"))) m.addProperty("tid", "");
    }

    private JsonObject add(BackendServer.Req r) {
        String error = check(r, null);
        if (error != null) return fail(error);
        JsonObject m = new JsonObject();
        String id = String.valueOf(Store.nextId(db.members));
        m.addProperty("id", id);
        m.addProperty("vip_id", "NO" + (1000 + Integer.parseInt(id)));
        m.addProperty("money", "0.00");
        m.addProperty("arrears", "0.00");
        m.addProperty("last_time", "");
        m.add("tags", new JsonArray());
        put(m, r);
        if (date(s(m, "reg_time")) == null) m.addProperty("reg_time", day(LocalDate.now()));
        db.members.add(m);
        return ok("添加成功", null);
    }

    private JsonObject edit(BackendServer.Req r) {
        JsonObject m = db.member(r.s("id"));
        if (m == null) return fail("会员不存在");
        String error = check(r, m);
        if (error != null) return fail(error);
        put(m, r);
        return ok("修改成功", null);
    }

    // keeps the image and serves it under url = base (25 characters) + post_url
    private JsonObject upload(BackendServer.Req r) {
        byte[] img = r.files.get("img");
        if (img == null || img.length == 0) return fail("请选择图片");
        String file = r.fileNames.get("img");
        String ext = file.matches(".*\\.[A-Za-z0-9]{1,5}") ? file.substring(file.lastIndexOf('.')).toLowerCase() : ".png";
        String post = "img/up" + (++db.uploads) + ext;
        db.images.put(server.path(post), img);
        JsonObject o = ok("上传成功", null);
        o.addProperty("url", server.url(post));
        o.addProperty("post_url", post);
        return o;
    }

    private JsonObject warnings(BackendServer.Req r) {
        LocalDate today = LocalDate.now();
        String type = r.s("type");
        Integer n = days(r.s("day"));
        LocalDate start = date(r.s("start"));
        LocalDate end = date(r.s("end"));
        if (n == null && (type.equals("alarm") || type.equals("sleep") || type.equals("miss"))) return fail("请输入正确的天数");
        Predicate<JsonObject> test;
        switch (type) {
            case "alarm": // expected date within the next n days
                test = m -> in(date(s(m, "expected_date")), today, today.plusDays(n));
                break;
            case "total": // registered or visited between the dates
                test = m -> in(date(s(m, "reg_time")), start, end) || in(date(s(m, "last_time")), start, end);
                break;
            case "new": // registered between the dates
                test = m -> in(date(s(m, "reg_time")), start, end);
                break;
            case "old": // registered before the first date, visited between the dates
                test = m -> start != null && in(date(s(m, "reg_time")), null, start.minusDays(1)) && in(date(s(m, "last_time")), start, end);
                break;
            case "sleep": // has visited, but not within the last n days
                test = m -> in(date(s(m, "last_time")), null, today.minusDays(n + 1));
                break;
            case "miss": // registered more than n days ago and never visited
                test = m -> s(m, "last_time").isEmpty() && in(date(s(m, "reg_time")), null, today.minusDays(n + 1));
                break;
            default:
                return fail("未知的预警类型");
        }
        List<JsonObject> rows = select(test);
        JsonObject data = page(rows, r.s("p"), this::info);
        data.addProperty("count", rows.size());
        return ok("ok", data);
    }
}
