/*
 * Stand-in for the shopping API's 9.9 routes (part of the API stand-in server).
 * "nine/index": the 9.9 page's top navigation entries and its categories, from nine.json.
 * "nine/goods": the 9.9 goods of goods.json (price <= 9.9 or "nine": true) of one category: cid
 * (absent or "0" = all), page (1-based, default 1), page_size (default 20), in file order. Gives
 * {"list", "total", "page"} as "goods/list" does.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NineRoutes {

    public static void register(ApiServer s) {
        JsonElement index = s.data("nine.json");
        s.route("nine/index", params -> ApiServer.ok(index));
        s.route("nine/goods", NineRoutes::goods);
    }

    private static Object goods(Map<String, String> params) {
        String cid = params.getOrDefault("cid", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : GoodsRoutes.goods()) {
            boolean nine = g.get("price").getAsDouble() <= 9.9
                    || (g.has("nine") && g.get("nine").getAsBoolean());
            if (nine && ("0".equals(cid) || cid.isEmpty() || cid.equals(g.get("cid").getAsString()))) {
                found.add(g);
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("page_size", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", found.size());
        data.put("page", page);
        return ApiServer.ok(data);
    }
}
