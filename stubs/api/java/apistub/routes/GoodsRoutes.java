/*
 * Stand-in for the shopping API's goods routes (part of the API stand-in server).
 * "goods/list": cid (absent or "0" = all), page (1-based, default 1), page_size (default 20),
 * sort ("new" = id descending, "sales" = sales_num descending, "price" = price ascending, else the
 * order of goods.json), keyword (part of the title). Gives {"list", "total", "page"}.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoodsRoutes {

    private static List<JsonObject> goods = new ArrayList<>();

    public static void register(ApiServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data("goods.json").getAsJsonArray()) {
            all.add(e.getAsJsonObject());
        }
        goods = Collections.unmodifiableList(all);
        s.route("goods/list", GoodsRoutes::list);
    }

    /** Every goods item of goods.json, in file order, for other routes to look goods up. */
    public static List<JsonObject> goods() {
        return goods;
    }

    private static Object list(Map<String, String> params) {
        String cid = params.getOrDefault("cid", "0");
        String keyword = params.getOrDefault("keyword", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : goods) {
            if (!cid.isEmpty() && !"0".equals(cid) && !cid.equals(g.get("cid").getAsString())) {
                continue;
            }
            if (!keyword.isEmpty() && !g.get("title").getAsString().contains(keyword)) {
                continue;
            }
            found.add(g);
        }
        String sort = params.getOrDefault("sort", "");
        if ("new".equals(sort)) {
            found.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
        } else if ("sales".equals(sort)) {
            found.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales_num").getAsInt()).reversed());
        } else if ("price".equals(sort)) {
            found.sort(Comparator.comparingDouble((JsonObject g) -> g.get("price").getAsDouble()));
        }
        int page = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "page_size", 20));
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

    private static int intParam(Map<String, String> params, String key, int def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }
}
