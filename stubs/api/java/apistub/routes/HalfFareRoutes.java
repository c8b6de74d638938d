/*
 * Stand-in for the shopping API's half-price routes (part of the API stand-in server).
 * "halffare/rounds": the rounds of halffare.json ({"round", "round_show", "status"}: 0 past,
 * 1 on now, 2 coming), in file order.
 * "halffare/goods": round (its key), page (1-based, default 1), page_size (default the file's
 * page_size): one page of that round's goods, looked up by id in GoodsRoutes.goods() in the
 * round's order. Gives {"list", "total", "page"}; an unknown round has no goods.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HalfFareRoutes {

    private static JsonArray rounds = new JsonArray();
    private static int defaultPageSize = 20;

    public static void register(ApiServer s) {
        JsonObject file = s.data("halffare.json").getAsJsonObject();
        rounds = file.getAsJsonArray("rounds");
        defaultPageSize = file.get("page_size").getAsInt();
        s.route("halffare/rounds", HalfFareRoutes::rounds);
        s.route("halffare/goods", HalfFareRoutes::goods);
    }

    private static Object rounds(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement e : rounds) {
            JsonObject r = e.getAsJsonObject();
            JsonObject round = new JsonObject();
            round.add("round", r.get("round"));
            round.add("round_show", r.get("round_show"));
            round.add("status", r.get("status"));
            list.add(round);
        }
        return ApiServer.ok(list);
    }

    private static Object goods(Map<String, String> params) {
        String key = params.getOrDefault("round", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rounds) {
            JsonObject r = e.getAsJsonObject();
            if (!key.equals(r.get("round").getAsString())) {
                continue;
            }
            for (JsonElement id : r.getAsJsonArray("goods")) {
                for (JsonObject g : GoodsRoutes.goods()) {
                    if (g.get("id").getAsInt() == id.getAsInt()) {
                        found.add(g);
                        break;
                    }
                }
            }
        }
        int page = Math.max(1, intParam(params, "page", 1));
        int size = Math.max(1, intParam(params, "page_size", defaultPageSize));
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
