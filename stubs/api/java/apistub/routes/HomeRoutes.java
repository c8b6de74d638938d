/*
 * Stand-in for the shopping API's home page routes (part of the API stand-in server), from
 * home.json; the goods of the pick list and of the footprint are looked up in goods.json.
 * "home/classify": the home categories (the first is the pick page). The hot search words come
 * from SearchRoutes ("search/hot").
 * "home/float-ad": the floating advert, or no data when home.json has none.
 * "home/pick": the pick goods {"list", "saving"}; saving is what their coupons saved the buyers
 * (coupon times sales).
 * "footprint/list": the browsed goods, most recent first {"list", "total", "page"}.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeRoutes {

    public static void register(ApiServer s) {
        JsonObject home = s.data("home.json").getAsJsonObject();
        s.route("home/classify", params -> ApiServer.ok(home.get("classify")));
        s.route("home/float-ad", params -> {
            JsonElement ad = home.get("float_ad");
            return ApiServer.ok(ad == null || ad.isJsonNull() ? null : ad);
        });
        s.route("home/pick", params -> {
            JsonArray list = goodsOf(home.getAsJsonArray("pick"));
            long saving = 0;
            for (JsonElement g : list) {
                JsonObject o = g.getAsJsonObject();
                saving += Math.round(o.get("quan_price").getAsDouble() * o.get("sales_num").getAsInt());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("saving", saving);
            return ApiServer.ok(data);
        });
        s.route("footprint/list", params -> {
            JsonArray list = goodsOf(home.getAsJsonArray("footprint"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", list.size());
            data.put("page", 1);
            return ApiServer.ok(data);
        });
    }

    /** The goods of goods.json with the given ids, in the order of the ids. */
    private static JsonArray goodsOf(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonObject g : GoodsRoutes.goods()) {
                if (g.get("id").getAsInt() == id.getAsInt()) {
                    list.add(g);
                }
            }
        }
        return list;
    }
}
