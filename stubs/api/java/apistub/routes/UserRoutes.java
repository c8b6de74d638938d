/*
 * Stand-in for the shopping API's sign-in and favourites routes (part of the API stand-in server).
 * "user/login": phone (11 digits) and code (4 to 6 digits) sign in; anything else is refused
 * (status 1). The first sign-in of a phone makes its user, whose favourites start as those of
 * user.json; every sign-in gives a new token. Gives {"token", "user_id", "nickname", "phone"}.
 * "user/favorite-list": token; the user's favourites, the goods of goods.json with "expired".
 * "user/favorite-delete": token, ids (goods ids joined by ','); removes them and gives the
 * favourites left. Both give {"list", "total", "invalid_num"}; an unknown token is refused
 * (status 2). Users and favourites live in memory, one set per server.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserRoutes {

    private static class User {
        int userId;
        final List<JsonObject> favorites = new ArrayList<>();
    }

    private final List<JsonObject> initialFavorites = new ArrayList<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private int nextUserId = 10001;

    public static void register(ApiServer s) {
        UserRoutes routes = new UserRoutes();
        for (JsonElement e : s.data("user.json").getAsJsonObject().getAsJsonArray("favorites")) {
            routes.initialFavorites.add(e.getAsJsonObject());
        }
        s.route("user/login", routes::login);
        s.route("user/favorite-list", routes::favoriteList);
        s.route("user/favorite-delete", routes::favoriteDelete);
    }

    private synchronized Object login(Map<String, String> params) {
        String phone = params.getOrDefault("phone", "").trim();
        String code = params.getOrDefault("code", "").trim();
        if (!phone.matches("\\d{11}") || !code.matches("\\d{4,6}")) {
            return refused(1, "手机号或验证码不正确");
        }
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            for (JsonObject f : initialFavorites) {
                user.favorites.add(f.deepCopy());
            }
            usersByPhone.put(phone, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("user_id", String.valueOf(user.userId));
        data.put("nickname", "用户" + phone.substring(7));
        data.put("phone", phone);
        return ApiServer.ok(data);
    }

    private synchronized Object favoriteList(Map<String, String> params) {
        User user = usersByToken.get(params.getOrDefault("token", ""));
        if (user == null) {
            return refused(2, "请先登录");
        }
        return ApiServer.ok(favoritesOf(user));
    }

    private synchronized Object favoriteDelete(Map<String, String> params) {
        User user = usersByToken.get(params.getOrDefault("token", ""));
        if (user == null) {
            return refused(2, "请先登录");
        }
        Set<Integer> ids = new HashSet<>();
        for (String id : params.getOrDefault("ids", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        user.favorites.removeIf(f -> ids.contains(f.get("id").getAsInt()));
        return ApiServer.ok(favoritesOf(user));
    }

    private static Map<String, Object> favoritesOf(User user) {
        JsonArray list = new JsonArray();
        int invalid = 0;
        for (JsonObject f : user.favorites) {
            for (JsonObject g : GoodsRoutes.goods()) {
                if (g.get("id").getAsInt() == f.get("id").getAsInt()) {
                    JsonObject item = g.deepCopy();
                    item.addProperty("expired", f.get("expired").getAsBoolean());
                    list.add(item);
                    if (f.get("expired").getAsBoolean()) {
                        invalid++;
                    }
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        data.put("invalid_num", invalid);
        return data;
    }

    private static Map<String, Object> refused(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }
}
