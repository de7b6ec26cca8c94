/*
 * Stand-in for the SmartAppRest server, which can't be had here. A small HTTP server (JDK
 * com.sun.net.httpserver) on 127.0.0.1 that answers the app's requests under /SmartAppRest/1/ from
 * a data file: stubs/server/data.json, or the file named by the system property smartapprest.data.
 * The banner images and the update's apk are files beside the data file.
 */
package smartapprest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SmartAppRestServer {
    public static final String DATA_PROPERTY = "smartapprest.data";
    private static final String ROOT = "/SmartAppRest/1/";
    private static final String APP_ID = "com.dralaro.publicitydepartment";

    private final HttpServer server;
    private final File folder;
    private final JsonObject data;

    /** Reads the data file and starts serving on the port (0: any free port). */
    public SmartAppRestServer(int port) throws IOException {
        File file = new File(System.getProperty(DATA_PROPERTY, "stubs/server/data.json")).getAbsoluteFile();
        folder = file.getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(ROOT.length()).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT;
        String route = String.join("/", path).replaceAll("^news/(category|article)/[^/]+", "news/$1/{id}");
        switch (route) {
            case "news/category":
                JsonArray categories = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    categories.add(pick(category.getAsJsonObject(), "id", "title"));
                }
                send(exchange, ok("categories", categories));
                break;
            case "news/category/{id}/article":
            case "news/category/{id}/banner":
                JsonObject category = find(data.getAsJsonArray("categories"), path[2]);
                if (category == null) {
                    send(exchange, error("分类不存在: " + path[2]));
                } else if (path[3].equals("article")) {
                    send(exchange, articlePage(category.getAsJsonArray("articles"), query, base));
                } else {
                    JsonArray banners = new JsonArray();
                    for (JsonElement banner : page(category.getAsJsonArray("banners"), query)) {
                        JsonObject b = banner.getAsJsonObject();
                        JsonObject out = pick(b, "title");
                        out.addProperty("imageUrl", base + "image/" + b.get("image").getAsString());
                        out.addProperty("contentUrl", base + "news/article/" + b.get("article").getAsString());
                        banners.add(out);
                    }
                    send(exchange, ok("banners", banners));
                }
                break;
            case "news/search/article":
                String q = query.getOrDefault("q", "");
                JsonArray found = new JsonArray();
                for (JsonElement article : allArticles()) {
                    JsonObject a = article.getAsJsonObject();
                    if (a.get("title").getAsString().contains(q) || a.get("brief").getAsString().contains(q)) {
                        found.add(a);
                    }
                }
                send(exchange, articlePage(found, query, base));
                break;
            case "news/article/{id}":
                JsonObject article = find(allArticles(), path[2]);
                if (article == null) {
                    send(exchange, error("文章不存在: " + path[2]));
                } else {
                    JsonArray articles = new JsonArray();
                    articles.add(pick(article, "title", "author", "createDate", "content"));
                    send(exchange, ok("articles", articles));
                }
                break;
            case "sys/version":
                JsonObject version = data.getAsJsonObject("version");
                if (APP_ID.equals(query.get("appId"))) {
                    JsonObject out = pick(version, "versionNo");
                    out.addProperty("url", base + "download/" + version.get("apk").getAsString());
                    send(exchange, ok("version", out));
                } else {
                    send(exchange, error("未知应用: " + query.get("appId")));
                }
                break;
            default:
                // image/{file} and download/{file}: the files beside the data file
                File file = new File(folder, path[path.length - 1]);
                if (path.length == 2 && (path[0].equals("image") || path[0].equals("download")) && file.isFile()) {
                    send(exchange, 200, path[0].equals("image") ? "image/png" : "application/vnd.android.package-archive",
                            Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /** The page of articles the query asks for, with the total and each article's contentUrl. */
    private JsonObject articlePage(JsonArray all, Map<String, String> query, String base) {
        JsonArray articles = new JsonArray();
        for (JsonElement article : page(all, query)) {
            JsonObject out = pick(article.getAsJsonObject(), "title", "brief");
            out.addProperty("contentUrl", base + "news/article/" + article.getAsJsonObject().get("id").getAsString());
            articles.add(out);
        }
        JsonObject result = ok("articles", articles);
        result.addProperty("total", all.size());
        return result;
    }

    private static JsonArray page(JsonArray all, Map<String, String> query) {
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + count, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JsonArray allArticles() {
        JsonArray all = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            all.addAll(category.getAsJsonObject().getAsJsonArray("articles"));
        }
        return all;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, from.get(key));
        }
        return out;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", 0);
        result.add(key, value);
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("result", 1);
        result.addProperty("errorMessage", message);
        return result;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
