/*
 * Stand-in for the shopping API's goods routes (part of the API stand-in server), with the goods
 * helpers of the other route classes.
 * "goods/list": cid, keyword (part of the title), sort ("new" = id descending, "sales" = sales_num
 * descending, "price" = price ascending, else the order of goods.json), one page of them. The
 * stand-in has one catalogue, so a search's scope ("dtk" the app's goods, "all" the platform) finds
 * the same goods.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GoodsRoutes {

    static final Comparator<JsonObject> BY_SALES =
            Comparator.comparingInt((JsonObject g) -> g.get("sales_num").getAsInt()).reversed();

    private static List<JsonObject> goods = new ArrayList<>();

    public static void register(ApiServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data("goods.json").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        goods = all;
        s.route("goods/list", params -> {
            String keyword = params.getOrDefault("keyword", "").trim();
            List<JsonObject> found = goods.stream()
                    .filter(g -> inCategory(g, params) && g.get("title").getAsString().contains(keyword))
                    .collect(Collectors.toList());
            String sort = params.getOrDefault("sort", "");
            if ("new".equals(sort)) {
                found.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
            } else if ("sales".equals(sort)) {
                found.sort(BY_SALES);
            } else if ("price".equals(sort)) {
                found.sort(Comparator.comparingDouble(g -> g.get("price").getAsDouble()));
            }
            return page(found, params);
        });
    }

    /** Every goods item of goods.json, in file order (which is id order). */
    static List<JsonObject> goods() {
        return goods;
    }

    /** The goods with the given ids, in the order of the ids. */
    static List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            for (JsonObject g : goods) {
                if (g.get("id").getAsInt() == id.getAsInt()) {
                    list.add(g);
                }
            }
        }
        return list;
    }

    /** Whether g is in the category of the param cid (absent, empty or "0" = all). */
    static boolean inCategory(JsonObject g, Map<String, String> params) {
        String cid = params.getOrDefault("cid", "0").trim();
        return cid.isEmpty() || "0".equals(cid) || cid.equals(g.get("cid").getAsString());
    }

    /** One page of found: params page (1-based, default 1) and page_size (default 20). */
    static Object page(List<JsonObject> found, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "page_size", 20));
        int from = Math.min(found.size(), (page - 1) * size);
        return ApiServer.okList(found.subList(from, Math.min(found.size(), page * size)), found.size());
    }

    private static int intParam(Map<String, String> params, String key, int def) {
        String v = params.getOrDefault(key, "").trim();
        return v.isEmpty() ? def : Integer.parseInt(v);
    }
}
