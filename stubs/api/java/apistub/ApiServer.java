/*
 * Stand-in for the shopping API server the app talks to: a small HTTP server on 127.0.0.1 that
 * serves GET /api?r=ROUTE&... from the JSON files in stubs/api/data (System property "api.data"
 * names another folder). Each request's sign is checked as the app computes it.
 */
package apistub;

import apistub.routes.CategoryRoutes;
import apistub.routes.GoodsRoutes;
import apistub.routes.HomeRoutes;
import apistub.routes.NineRoutes;
import apistub.routes.PersonalRoutes;
import apistub.routes.RankRoutes;
import apistub.routes.RoundRoutes;
import apistub.routes.SearchRoutes;
import apistub.routes.UserRoutes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    private static final String APP_SECRET = "sg-7f3a91c2e5d8";

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    private static void registerAll(ApiServer s) {
        CategoryRoutes.register(s);
        GoodsRoutes.register(s);
        RoundRoutes.register(s);
        RankRoutes.register(s);
        HomeRoutes.register(s);
        NineRoutes.register(s);
        SearchRoutes.register(s);
        PersonalRoutes.register(s, UserRoutes.register(s));
    }

    public static ApiServer start() {
        try {
            ApiServer s = new ApiServer();
            registerAll(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void route(String r, Route handler) {
        routes.put(r, handler);
    }

    /** An answer without data: {"status", "msg"}. */
    public static Map<String, Object> status(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = status(0, "ok");
        m.put("data", data);
        return m;
    }

    /** A list answer: data {"list", "total"}. */
    public static Map<String, Object> okList(List<?> list, int total) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", total);
        return ok(data);
    }

    public JsonElement data(String file) {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("api.data", "stubs/api/data"), file),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + file, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
        Route route = "/api".equals(ex.getRequestURI().getPath()) ? routes.get(params.get("r")) : null;
        int code = 200;
        Object answer;
        if (!"GET".equals(ex.getRequestMethod()) || route == null) {
            code = 404;
            answer = status(-1, "not found");
        } else if (!sign(params).equals(params.get("sign"))) {
            answer = status(-1, "bad sign");
        } else {
            try {
                answer = route.handle(params);
            } catch (Exception e) {
                code = 500;
                answer = status(-1, String.valueOf(e));
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** MD5 hex of the key-sorted k=v pairs (without "sign") joined by '&', then the app secret. */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(APP_SECRET);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
