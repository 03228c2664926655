// Backend stand-in, attendance area: attence/submitAttence, attence/getStaffAttenceIndex and attence/getStaffAttenceTotal.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import static backend.BackendServer.day;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

class SignApi {
    private final BackendServer server;
    private final Store db;

    SignApi(BackendServer server) {
        this.server = server;
        db = server.db;
        server.shop("/attence/submitAttence", this::submit);
        server.shop("/attence/getStaffAttenceIndex", this::index);
        server.shop("/attence/getStaffAttenceTotal", this::total);
    }

    /** The staff's record of today, or null. */
    private JsonObject today(JsonObject staff) {
        String today = day(LocalDate.now());
        for (JsonObject a : db.attendance) {
            if (s(a, "staff_id").equals(s(staff, "id")) && s(a, "day").equals(today)) return a;
        }
        return null;
    }

    // first of the day signs in, second signs out, against the shop's hours
    private JsonObject submit(BackendServer.Req r) {
        String address = r.s("address");
        if (address.isEmpty()) return fail("定位失败，请重新定位后再打卡");
        LocalTime now = LocalTime.now().withNano(0);
        String time = now.format(DateTimeFormatter.ISO_LOCAL_TIME);
        JsonObject rec = today(r.staff);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("staff_id", s(r.staff, "id"));
            rec.addProperty("day", day(LocalDate.now()));
            rec.addProperty("add_time", time);
            rec.addProperty("start_address", address);
            rec.addProperty("start_tags", now.isAfter(LocalTime.parse(s(db.shop, "work_start"))) ? "迟到" : "正常");
            db.attendance.add(rec);
            return ok("签到成功", null);
        }
        if (!s(rec, "update_time").isEmpty()) return fail("今天已签退，无需重复打卡");
        rec.addProperty("update_time", time);
        rec.addProperty("end_address", address);
        rec.addProperty("end_tags", now.isBefore(LocalTime.parse(s(db.shop, "work_end"))) ? "早退" : "正常");
        return ok("签退成功", null);
    }

    private JsonObject index(BackendServer.Req r) {
        JsonObject staff = new JsonObject();
        staff.addProperty("img", server.url(s(r.staff, "img")));
        staff.addProperty("name", s(r.staff, "name"));
        JsonObject data = new JsonObject();
        data.add("staff_data", staff);
        JsonObject rec = today(r.staff);
        if (rec == null) {
            data.add("attence_data", JsonNull.INSTANCE);
        } else {
            data.add("attence_data", view(rec));
        }
        return ok("ok", data);
    }

    private static JsonObject view(JsonObject rec) {
        JsonObject a = new JsonObject();
        for (String k : new String[]{"day", "add_time", "start_address", "start_tags", "update_time", "end_address", "end_tags"}) {
            a.addProperty(k, s(rec, k));
        }
        return a;
    }

    // the staff's records of the current month (one a day), with the days signed and the 迟到 and 早退 counted
    private JsonObject total(BackendServer.Req r) {
        String month = day(LocalDate.now()).substring(0, 7);
        JsonArray list = new JsonArray();
        int late = 0, early = 0;
        for (JsonObject a : db.attendance) {
            if (!s(a, "staff_id").equals(s(r.staff, "id")) || !s(a, "day").startsWith(month)) continue;
            list.add(view(a));
            if (s(a, "start_tags").equals("迟到")) late++;
            if (s(a, "end_tags").equals("早退")) early++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("days", list.size());
        data.addProperty("late", late);
        data.addProperty("early", early);
        data.add("list", list);
        return ok("ok", data);
    }
}
