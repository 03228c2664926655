// Backend stand-in, quick-checkout area: services, goods, a member's card items, the shop's pay config, and a
// card item's bonus rules and hk price.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static backend.BackendServer.array;
import static backend.BackendServer.fail;
import static backend.BackendServer.list;
import static backend.BackendServer.money;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.s;

class MoneyApi {
    private final Store db;

    MoneyApi(BackendServer server) {
        db = server.db;
        server.shop("/goods/getServiceList", r -> ok("ok", array(db.services)));
        server.shop("/goods/getGoodsList", r -> ok("ok", array(db.goods)));
        server.shop("/card/getVipCardList", this::cards);
        server.shop("/shop/getShopPayConfig", this::payConfig);
        server.shop("/card/getCardBonus", this::cardBonus);
        server.shop("/card/getBonusHk", this::bonusHk);
    }

    /** Card items of the member's cards that have uses left, each with its parent card. */
    private JsonObject cards(BackendServer.Req r) {
        if (Store.find(db.members, "id", r.s("vid")) == null) return fail("会员不存在");
        JsonArray out = new JsonArray();
        for (JsonObject card : db.cards) {
            if (!s(card, "vid").equals(r.s("vid"))) continue;
            for (JsonObject item : list(card.getAsJsonArray("items"))) {
                if ("false".equals(s(item, "not_num")) && num(s(item, "use_num")).signum() <= 0) continue;
                JsonObject o = item.deepCopy();
                o.remove("bonus");
                o.remove("staff_bonus");
                o.addProperty("parentCardId", s(card, "id"));
                o.addProperty("parentCardName", s(card, "name"));
                out.add(o);
            }
        }
        return ok("ok", out);
    }

    private JsonObject payConfig(BackendServer.Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("edit_orderinfo", db.shop.get("edit_orderinfo").getAsInt());
        data.addProperty("open_hk", s(db.shop, "open_hk"));
        return ok("ok", data);
    }

    /** The item of a card: by its id, or by data_id among the given (giveData) items. */
    private JsonObject item(String cardId, String otherId, boolean given) {
        JsonObject card = Store.find(db.cards, "id", cardId);
        if (card == null) return null;
        for (JsonObject item : list(card.getAsJsonArray("items"))) {
            if (given ? "giveData".equals(s(item, "tag")) && otherId.equals(s(item, "data_id")) : otherId.equals(s(item, "id"))) return item;
        }
        return null;
    }

    // body card_id, other_type, other_id, tid, give_type: the item's bonus rules for that staff type
    private JsonObject cardBonus(BackendServer.Req r) {
        JsonObject item = item(r.s("card_id"), r.s("other_id"), "1".equals(r.s("give_type")));
        if (item == null) return fail("卡项不存在");
        JsonArray rules = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("bonus")) {
            if (r.s("tid").isEmpty() || r.s("tid").equals(s(e.getAsJsonObject(), "id"))) rules.add(e.deepCopy());
        }
        return ok("ok", rules);
    }

    // body card_id, num, vid, other_id, is_pack, type: hk price and staff bonus for num uses
    private JsonObject bonusHk(BackendServer.Req r) {
        JsonObject card = Store.find(db.cards, "id", r.s("card_id"));
        JsonObject item = item(r.s("card_id"), r.s("other_id"), false);
        if (item == null) return fail("卡项不存在");
        if (!r.s("vid").isEmpty() && !r.s("vid").equals(s(card, "vid"))) return fail("该卡不属于此会员");
        BigDecimal n = num(r.s("num"));
        if ("false".equals(s(item, "not_num")) && n.compareTo(num(s(item, "use_num"))) > 0) return fail("卡项剩余次数不足");
        JsonObject o = ok("ok", null);
        o.addProperty("hk_price", money(num(s(item, "card_hkprice")).multiply(n)));
        o.addProperty("sbonus", money(num(s(item, "staff_bonus")).multiply(n)));
        return o;
    }
}
