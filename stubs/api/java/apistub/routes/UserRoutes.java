/*
 * Stand-in for the shopping API's sign-in and favourites routes (part of the API stand-in server).
 * "user/login": phone (11 digits) and code (4 to 6 digits) sign in; anything else is refused
 * (status 1). The first sign-in of a phone makes its user, whose favourites start as those of
 * user.json; every sign-in gives a new token. Gives {"token", "user_id", "nickname", "phone"}.
 * "user/favorite-list": token; the user's favourites, the goods of goods.json with "expired".
 * "user/favorite-delete": token, ids (goods ids joined by ','); removes them and gives the
 * favourites left. An unknown token is refused (status 2). Users live in memory, one set per server.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserRoutes {

    private final List<JsonObject> initialFavorites = new ArrayList<>();
    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<String, List<JsonObject>> favoritesByToken = new HashMap<>();
    private final Map<String, List<JsonObject>> favoritesByPhone = new HashMap<>();
    private final Map<String, String> phoneByToken = new HashMap<>();

    public static UserRoutes register(ApiServer s) {
        UserRoutes routes = new UserRoutes();
        for (JsonElement e : s.data("user.json").getAsJsonArray()) {
            JsonObject favorite = e.getAsJsonObject();
            for (JsonObject g : GoodsRoutes.goods()) {
                if (g.get("id").getAsInt() == favorite.get("id").getAsInt()) {
                    JsonObject item = g.deepCopy();
                    item.add("expired", favorite.get("expired"));
                    routes.initialFavorites.add(item);
                }
            }
        }
        s.route("user/login", routes::login);
        s.route("user/favorite-list", routes::favoriteList);
        s.route("user/favorite-delete", routes::favoriteDelete);
        return routes;
    }

    private synchronized Object login(Map<String, String> params) {
        String phone = params.getOrDefault("phone", "").trim();
        if (!phone.matches("\\d{11}") || !params.getOrDefault("code", "").trim().matches("\\d{4,6}")) {
            return ApiServer.status(1, "手机号或验证码不正确");
        }
        userIds.putIfAbsent(phone, 10001 + userIds.size());
        favoritesByPhone.putIfAbsent(phone, new ArrayList<>(initialFavorites));
        String token = UUID.randomUUID().toString().replace("-", "");
        favoritesByToken.put(token, favoritesByPhone.get(phone));
        phoneByToken.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("user_id", String.valueOf(userIds.get(phone)));
        data.put("nickname", "用户" + phone.substring(7));
        data.put("phone", phone);
        return ApiServer.ok(data);
    }

    /** The phone number signed in with this token, or null. */
    synchronized String phoneOf(String token) {
        return phoneByToken.get(token);
    }

    private synchronized Object favoriteList(Map<String, String> params) {
        List<JsonObject> favorites = favoritesByToken.get(params.getOrDefault("token", ""));
        if (favorites == null) {
            return ApiServer.status(2, "请先登录");
        }
        return ApiServer.okList(new ArrayList<>(favorites), favorites.size());
    }

    private synchronized Object favoriteDelete(Map<String, String> params) {
        List<String> ids = Arrays.asList(params.getOrDefault("ids", "").split(","));
        List<JsonObject> favorites = favoritesByToken.get(params.getOrDefault("token", ""));
        if (favorites != null) {
            favorites.removeIf(f -> ids.contains(f.get("id").getAsString()));
        }
        return favoriteList(params);
    }
}
