/*
 * Stand-in for the shopping API's personal-page routes (part of the API stand-in server), with the
 * data of personal.json.
 * "personal/user-info": token of a sign-in (UserRoutes); gives the user's nickname and saved money
 * from personal.json's users by phone, or "用户" + the phone's last four digits and 0.00 for a phone
 * it does not list; a token that is not signed in gives status 1.
 * "personal/settings": the addresses of the personal rows' pages and the share text and address.
 * "personal/version": the newest release of this app ("old") and of the pro app ("pro"), the
 * versions compared part by part as numbers.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PersonalRoutes {

    public static void register(ApiServer s, UserRoutes users) {
        JsonObject data = s.data("personal.json").getAsJsonObject();
        s.route("personal/user-info",
                params -> userInfo(data, users.phoneOf(params.getOrDefault("token", "").trim())));
        s.route("personal/settings", params -> ApiServer.ok(data.get("settings")));
        s.route("personal/version", params -> {
            Map<String, JsonObject> newest = new LinkedHashMap<>();
            for (JsonElement e : data.getAsJsonArray("releases")) {
                JsonObject release = e.getAsJsonObject();
                JsonObject known = newest.get(release.get("app").getAsString());
                if (known == null || compare(release.get("version_name").getAsString(),
                        known.get("version_name").getAsString()) > 0) {
                    newest.put(release.get("app").getAsString(), release);
                }
            }
            return ApiServer.ok(newest);
        });
    }

    private static Object userInfo(JsonObject data, String phone) {
        if (phone == null) {
            return ApiServer.status(1, "not signed in");
        }
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "用户" + phone.substring(7));
        user.addProperty("save_money", "0.00");
        JsonElement known = data.getAsJsonObject("users").get(phone);
        if (known != null) {
            known.getAsJsonObject().entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        }
        return ApiServer.ok(user);
    }

    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
