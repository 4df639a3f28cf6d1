/* Stand-in for the app's backend and its OSS storage, which can't be had here: one HTTP server on
 * loopback over an in-memory store loaded from a data file (users, photos, moments). It answers the
 * app's form POSTs under api/ with {code, msg, data}, code "0" on success, computed from the store;
 * the caller is the user_uid that HttpUtils sends. OSS: PUT /bucket/objectKey stores the bytes, GET
 * gives them back. Run alone: mvn -q compile exec:java [-Dexec.args="port dataFile"]. */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    /** The port of base_url and oss_endpoint in src/main/res/values/values.xml. */
    static final int DEFAULT_PORT = 18080;
    private final JsonObject users;
    private final JsonArray photos;
    private final JsonArray moments;
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer server;

    public StandInServer(String dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            users = data.getAsJsonObject("users");
            photos = data.getAsJsonArray("photos");
            moments = data.getAsJsonArray("moments");
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new StandInServer(args.length > 1 ? args[1] : "stubs/backend/data.json").start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        byte[] answer = new byte[0];
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            objects.put(path, body);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            answer = objects.getOrDefault(path, answer);
            // A missing key gives 404 with an empty body here, unlike OSS, which answers a GET for
            // an absent object with 404 and an XML error whose code is NoSuchKey.
            status = objects.containsKey(path) ? 200 : 404;
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                }
            }
            answer = new Gson().toJson(api(path, form)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private JsonObject api(String path, Map<String, String> form) {
        String caller = form.getOrDefault("user_uid", "");
        JsonObject me = users.getAsJsonObject(caller);
        switch (path) {
            case "/api/User.Info/getInfo": {
                JsonObject user = users.getAsJsonObject(form.getOrDefault("to_uid", ""));
                return user == null ? answer("1", "用户不存在", null) : answer("0", "", user);
            }
            case "/api/User.Album/lists":
                return me == null ? answer("1", "请先登录", null) : answer("0", "", page(photos, caller, form, caller));
            case "/api/Third.Moments/listMoments":
                return answer("0", "", page(moments, form.getOrDefault("to_uid", ""), form, caller));
            case "/api/Third.Moments/love":
            case "/api/Third.Moments/cancellove": {
                JsonObject moment = moment(form.get("moments_id"));
                if (moment == null || me == null) {
                    return answer("1", "动态不存在", null);
                }
                JsonArray likes = moment.getAsJsonArray("likes");
                likes.remove(new JsonPrimitive(caller));
                if (path.endsWith("/love")) {
                    likes.add(caller);
                }
                JsonObject count = new JsonObject();
                count.addProperty("love_count", String.valueOf(likes.size()));
                return answer("0", "", count);
            }
            case "/api/Third.Moments/delMoments": {
                JsonObject moment = moment(form.get("moments_id"));
                if (moment == null || !caller.equals(moment.get("uid").getAsString())) {
                    return answer("1", "只能删除自己的动态", null);
                }
                moments.remove(moment);
                return answer("0", "", null);
            }
            case "/api/User.Info/update":
                if (me == null) {
                    return answer("1", "请先登录", null);
                }
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (me.has(field.getKey()) && !"uid".equals(field.getKey())) {
                        me.addProperty(field.getKey(), field.getValue());
                    }
                }
                return answer("0", "", null);
            default:
                return answer("404", "没有这个接口: " + path, null);
        }
    }

    /**
     * uid's items, newest first (the data file lists them oldest first), after the _request_id
     * cursor ("0": from the newest), at most _rows; each carries its id as _request_id, and a moment
     * also its love_count and the caller's is_love.
     */
    private JsonObject page(JsonArray items, String uid, Map<String, String> form, String caller) {
        long cursor = Long.parseLong(form.getOrDefault("_request_id", "0"));
        int rows = Integer.parseInt(form.getOrDefault("_rows", "20"));
        JsonArray list = new JsonArray();
        for (int i = items.size() - 1; i >= 0 && list.size() < rows; i--) {
            JsonObject item = items.get(i).getAsJsonObject();
            long id = item.get("id").getAsLong();
            if (!uid.equals(item.get("uid").getAsString()) || (cursor != 0 && id >= cursor)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> field : item.entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            row.addProperty("_request_id", String.valueOf(id));
            JsonArray likes = (JsonArray) row.remove("likes");
            if (likes != null) {
                row.addProperty("is_love", likes.contains(new JsonPrimitive(caller)) ? "1" : "0");
                row.addProperty("love_count", String.valueOf(likes.size()));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private JsonObject moment(String id) {
        for (JsonElement moment : moments) {
            if (moment.getAsJsonObject().get("id").getAsString().equals(id)) {
                return moment.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
