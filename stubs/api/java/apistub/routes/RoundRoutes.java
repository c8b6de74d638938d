/*
 * Stand-in for the shopping API's rush-buy ("ddq", ddq.json) and half-price ("halffare",
 * halffare.json) routes (part of the API stand-in server). Each file lists rounds
 * {"round", "round_show", "status" (0 past, 1 on now, 2 coming), "goods" (ids of goods.json)}.
 * "PREFIX/rounds": the rounds without their goods, in file order.
 * "PREFIX/goods": round (a round's key), page, page_size: one page of that round's goods; an
 * unknown round has none.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RoundRoutes {

    public static void register(ApiServer s) {
        register(s, "ddq");
        register(s, "halffare");
    }

    private static void register(ApiServer s, String prefix) {
        JsonArray rounds = s.data(prefix + ".json").getAsJsonArray();
        JsonArray shown = new JsonArray();
        for (JsonElement e : rounds) {
            JsonObject round = e.getAsJsonObject().deepCopy();
            round.remove("goods");
            shown.add(round);
        }
        s.route(prefix + "/rounds", params -> ApiServer.ok(shown));
        s.route(prefix + "/goods", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : rounds) {
                JsonObject round = e.getAsJsonObject();
                if (round.get("round").getAsString().equals(params.get("round"))) {
                    found = GoodsRoutes.byIds(round.getAsJsonArray("goods"));
                }
            }
            return GoodsRoutes.page(found, params);
        });
    }
}
