/*
 * Stand-in for the shopping API's home page routes (part of the API stand-in server), from
 * home.json; the pick and footprint goods are looked up by id in goods.json.
 * "home/classify": the home categories (the first is the pick page).
 * "home/float-ad": the floating advert, or no data when home.json has none.
 * "home/pick": the pick goods {"list", "saving"}; saving is coupon times sales, summed.
 * "footprint/list": the browsed goods, most recent first.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {

    public static void register(ApiServer s) {
        JsonObject home = s.data("home.json").getAsJsonObject();
        s.route("home/classify", params -> ApiServer.ok(home.get("classify")));
        s.route("home/float-ad", params -> {
            JsonElement ad = home.get("float_ad");
            return ApiServer.ok(ad.isJsonNull() ? null : ad);
        });
        s.route("home/pick", params -> {
            List<JsonObject> list = GoodsRoutes.byIds(home.getAsJsonArray("pick"));
            long saving = 0;
            for (JsonObject g : list) {
                saving += Math.round(g.get("quan_price").getAsDouble() * g.get("sales_num").getAsInt());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("saving", saving);
            return ApiServer.ok(data);
        });
        s.route("footprint/list", params -> {
            List<JsonObject> list = GoodsRoutes.byIds(home.getAsJsonArray("footprint"));
            return ApiServer.okList(list, list.size());
        });
    }
}
