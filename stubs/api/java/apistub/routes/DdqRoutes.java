/*
 * Stand-in for the shopping API's rush-buy (flash-sale) routes (part of the API stand-in server).
 * "ddq/rounds": the rounds of ddq.json in order, each {round, round_show, status} (0 past, 1 on,
 * 2 coming). "ddq/goods": round (a round's key) gives that round's goods, looked up by id in
 * goods.json, as {"list", "total", "page"}; an unknown round gives status -1.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DdqRoutes {

    public static void register(ApiServer s) {
        JsonArray rounds = s.data("ddq.json").getAsJsonArray();
        s.route("ddq/rounds", params -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : rounds) {
                JsonObject round = e.getAsJsonObject().deepCopy();
                round.remove("goods");
                list.add(round);
            }
            return ApiServer.ok(list);
        });
        s.route("ddq/goods", params -> {
            String key = params.getOrDefault("round", "");
            for (JsonElement e : rounds) {
                JsonObject round = e.getAsJsonObject();
                if (key.equals(round.get("round").getAsString())) {
                    return ApiServer.ok(goodsOf(round));
                }
            }
            Map<String, Object> bad = new LinkedHashMap<>();
            bad.put("status", -1);
            bad.put("msg", "no such round");
            return bad;
        });
    }

    private static Map<String, Object> goodsOf(JsonObject round) {
        JsonArray list = new JsonArray();
        for (JsonElement id : round.getAsJsonArray("goods")) {
            for (JsonObject g : GoodsRoutes.goods()) {
                if (g.get("id").getAsInt() == id.getAsInt()) {
                    list.add(g);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        data.put("page", 1);
        return data;
    }
}
