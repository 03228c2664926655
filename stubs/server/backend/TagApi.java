// Backend stand-in, member tags area: tags/getVipTagsList and tags/addVipTagsMsg.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

class TagApi {
    private final Store db;

    TagApi(BackendServer server) {
        db = server.db;
        server.shop("/tags/getVipTagsList", this::list);
        server.shop("/tags/addVipTagsMsg", this::bind);
    }

    // the member's tags, and the shop's tags the member does not have
    private JsonObject list(BackendServer.Req r) {
        JsonObject m = Store.find(db.members, "id", r.s("vid"));
        if (m == null) return fail("会员不存在");
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject tag : db.tags) {
            (Store.contains(m.getAsJsonArray("tags"), s(tag, "id")) ? mine : others).add(tag.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("vip_tags", mine);
        data.add("tags_list", others);
        return ok("ok", data);
    }

    // form vid, type (0 bind, 1 unbind), tags_id
    private JsonObject bind(BackendServer.Req r) {
        JsonObject m = Store.find(db.members, "id", r.s("vid"));
        if (m == null) return fail("会员不存在");
        String tagId = r.s("tags_id");
        if (Store.find(db.tags, "id", tagId) == null) return fail("标签不存在");
        JsonArray tags = m.getAsJsonArray("tags");
        boolean has = Store.contains(tags, tagId);
        if ("0".equals(r.s("type"))) {
            if (has) return fail("会员已有该标签");
            tags.add(tagId);
            return ok("绑定成功", null);
        }
        if ("1".equals(r.s("type"))) {
            if (!has) return fail("会员没有该标签");
            tags.remove(new JsonPrimitive(tagId));
            return ok("解绑成功", null);
        }
        return fail("操作类型错误");
    }
}
