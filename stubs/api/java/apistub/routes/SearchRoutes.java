/*
 * Stand-in for the shopping API's search routes (part of the API stand-in server).
 * "search/hot": the hot words and the category words of search.json, as {"hot_words", "categories"}.
 * "search/suggest": keyword; the words related to it: the hot and category words that hold it,
 * then the words of goods titles (split at spaces) that hold it, without repeats, at most 10.
 * The search results themselves come from "goods/list" with keyword.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchRoutes {

    private static final int MAX_SUGGEST = 10;

    private static JsonObject words = new JsonObject();

    public static void register(ApiServer s) {
        words = s.data("search.json").getAsJsonObject();
        s.route("search/hot", params -> ApiServer.ok(words));
        s.route("search/suggest", SearchRoutes::suggest);
    }

    private static Object suggest(Map<String, String> params) {
        String keyword = params.getOrDefault("keyword", "").trim();
        Set<String> found = new LinkedHashSet<>();
        if (!keyword.isEmpty()) {
            for (String group : new String[]{"hot_words", "categories"}) {
                for (JsonElement w : words.getAsJsonArray(group)) {
                    String name = w.getAsJsonObject().get("name").getAsString();
                    if (name.contains(keyword)) {
                        found.add(name);
                    }
                }
            }
            for (JsonObject g : GoodsRoutes.goods()) {
                for (String part : g.get("title").getAsString().split("\\s+")) {
                    if (part.contains(keyword)) {
                        found.add(part);
                    }
                }
            }
        }
        List<String> list = new ArrayList<>(found);
        return ApiServer.ok(list.subList(0, Math.min(MAX_SUGGEST, list.size())));
    }
}
