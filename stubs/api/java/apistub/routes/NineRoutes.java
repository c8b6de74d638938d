/*
 * Stand-in for the shopping API's 9.9 routes (part of the API stand-in server).
 * "nine/index": the 9.9 page's top navigation entries and its categories, from nine.json.
 * "nine/goods": the goods of goods.json that have a 9.9 deal ("nine_price") in the category cid, in
 * file order, at their deal price, one page of them.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.stream.Collectors;

public class NineRoutes {

    public static void register(ApiServer s) {
        JsonElement index = s.data("nine.json");
        s.route("nine/index", params -> ApiServer.ok(index));
        s.route("nine/goods", params -> GoodsRoutes.page(GoodsRoutes.goods().stream()
                .filter(g -> g.has("nine_price") && GoodsRoutes.inCategory(g, params))
                .map(NineRoutes::atDealPrice)
                .collect(Collectors.toList()), params));
    }

    private static JsonObject atDealPrice(JsonObject goods) {
        JsonObject deal = goods.deepCopy();
        double price = goods.get("nine_price").getAsDouble();
        deal.addProperty("price", price);
        deal.addProperty("quan_price", Math.round((goods.get("org_price").getAsDouble() - price) * 10) / 10.0);
        return deal;
    }
}
