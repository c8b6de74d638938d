/*
 * Stand-in for the shopping API's ranking routes (part of the API stand-in server).
 * "rank/category": the ranking categories of rank.json ({"cid", "name"}), in file order.
 * "rank/goods": the goods of the category cid ranked by sales_num, highest first (equal sales by
 * id), at most the file's rank_size.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

public class RankRoutes {

    public static void register(ApiServer s) {
        JsonObject file = s.data("rank.json").getAsJsonObject();
        int rankSize = file.get("rank_size").getAsInt();
        s.route("rank/category", params -> ApiServer.ok(file.get("categories")));
        s.route("rank/goods", params -> {
            List<JsonObject> ranked = GoodsRoutes.goods().stream().filter(g -> GoodsRoutes.inCategory(g, params))
                    .sorted(GoodsRoutes.BY_SALES).limit(rankSize).collect(Collectors.toList());
            return ApiServer.okList(ranked, ranked.size());
        });
    }
}
