/*
 * Stand-in for the shopping API's personal-page routes (part of the API stand-in server), with the
 * data of personal.json.
 * "personal/user-info": token; a token of personal.json's users gives that user, any other
 * non-empty token a user named guest_name_prefix + the token's last four characters with nothing
 * saved; no token gives status 1.
 * "personal/settings": the addresses of the feedback, service, about, help, cart and orders pages
 * and the share text and address.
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

    public static void register(ApiServer s) {
        JsonObject data = s.data("personal.json").getAsJsonObject();
        s.route("personal/user-info", params -> userInfo(data, params.getOrDefault("token", "")));
        s.route("personal/settings", params -> ApiServer.ok(data.get("settings")));
        s.route("personal/version", params -> {
            Map<String, JsonObject> newest = new LinkedHashMap<>();
            for (JsonElement e : data.getAsJsonArray("releases")) {
                JsonObject release = e.getAsJsonObject();
                String app = release.get("app").getAsString();
                JsonObject known = newest.get(app);
                if (known == null || compare(release.get("version_name").getAsString(),
                        known.get("version_name").getAsString()) > 0) {
                    newest.put(app, release);
                }
            }
            return ApiServer.ok(newest);
        });
    }

    private static Object userInfo(JsonObject data, String token) {
        if (token.trim().isEmpty()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 1);
            answer.put("msg", "not signed in");
            return answer;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (token.equals(user.get("token").getAsString())) {
                JsonObject info = user.deepCopy();
                info.remove("token");
                return ApiServer.ok(info);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("user_id", "");
        info.addProperty("nickname", data.get("guest_name_prefix").getAsString()
                + token.substring(Math.max(0, token.length() - 4)));
        info.addProperty("save_money", "0.00");
        return ApiServer.ok(info);
    }

    private static int compare(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
