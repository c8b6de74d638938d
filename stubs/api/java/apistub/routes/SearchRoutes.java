/*
 * Stand-in for the shopping API's search routes (part of the API stand-in server).
 * "search/hot": the hot words and the category words of search.json, as {"hot_words", "categories"}.
 * "search/suggest": keyword; the hot and category words holding it, then the words of goods titles
 * (split at spaces) holding it, without repeats, at most 10. Search results come from "goods/list".
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class SearchRoutes {

    public static void register(ApiServer s) {
        JsonObject words = s.data("search.json").getAsJsonObject();
        s.route("search/hot", params -> ApiServer.ok(words));
        s.route("search/suggest", params -> {
            String keyword = params.getOrDefault("keyword", "").trim();
            Set<String> found = new LinkedHashSet<>();
            for (String group : new String[] {"hot_words", "categories"}) {
                for (JsonElement w : words.getAsJsonArray(group)) {
                    found.add(w.getAsJsonObject().get("name").getAsString());
                }
            }
            for (JsonObject g : GoodsRoutes.goods()) {
                found.addAll(Arrays.asList(g.get("title").getAsString().split("\\s+")));
            }
            found.removeIf(word -> keyword.isEmpty() || !word.contains(keyword));
            return ApiServer.ok(found.stream().limit(10).collect(Collectors.toList()));
        });
    }
}
