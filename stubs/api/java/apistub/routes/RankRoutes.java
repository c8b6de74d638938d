/*
 * Stand-in for the shopping API's ranking routes (part of the API stand-in server).
 * "rank/category": the ranking categories of rank.json ({"cid", "name"}), in file order.
 * "rank/goods": cid (absent or "0" = all goods): the goods of GoodsRoutes.goods() in that
 * category ranked by sales_num, highest first (equal sales by id), at most the file's rank_size.
 * Gives {"list", "total", "page"}; total is the number of ranked goods in the list.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RankRoutes {

    private static JsonArray categories = new JsonArray();
    private static int rankSize = 20;

    public static void register(ApiServer s) {
        JsonObject file = s.data("rank.json").getAsJsonObject();
        categories = file.getAsJsonArray("categories");
        rankSize = file.get("rank_size").getAsInt();
        s.route("rank/category", params -> ApiServer.ok(categories));
        s.route("rank/goods", RankRoutes::goods);
    }

    private static Object goods(Map<String, String> params) {
        String cid = params.getOrDefault("cid", "0").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : GoodsRoutes.goods()) {
            if (cid.isEmpty() || "0".equals(cid) || cid.equals(g.get("cid").getAsString())) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales_num").getAsInt()).reversed()
                .thenComparingInt(g -> g.get("id").getAsInt()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), rankSize); i++) {
            list.add(found.get(i));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        data.put("page", 1);
        return ApiServer.ok(data);
    }
}
