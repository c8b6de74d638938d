/*
 * Stand-in for the shopping API's 9.9 routes (part of the API stand-in server).
 * "nine/index": the 9.9 page's top navigation entries and its categories, from nine.json.
 * "nine/goods": the 9.9 goods of goods.json (price <= 9.9 or "nine": true) of the category cid,
 * in file order, one page of them.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;

import java.util.stream.Collectors;

public class NineRoutes {

    public static void register(ApiServer s) {
        JsonElement index = s.data("nine.json");
        s.route("nine/index", params -> ApiServer.ok(index));
        s.route("nine/goods", params -> GoodsRoutes.page(GoodsRoutes.goods().stream()
                .filter(g -> (g.get("price").getAsDouble() <= 9.9 || g.has("nine")) && GoodsRoutes.inCategory(g, params))
                .collect(Collectors.toList()), params));
    }
}
