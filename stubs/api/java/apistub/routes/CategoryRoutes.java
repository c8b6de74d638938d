/*
 * Stand-in for the shopping API's category routes (part of the API stand-in server).
 * "home/agg-class": type 0 (or none) gives the level-1 categories of categories.json, each with
 * its banner and sub-classes; other types have no categories here.
 */
package apistub.routes;

import apistub.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class CategoryRoutes {

    public static void register(ApiServer s) {
        JsonElement categories = s.data("categories.json");
        s.route("home/agg-class", params ->
                ApiServer.ok("0".equals(params.getOrDefault("type", "0")) ? categories : new JsonArray()));
    }
}
