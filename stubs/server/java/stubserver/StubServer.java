package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's own server, which can't be had. It listens on 127.0.0.1 at the port that
 * the system property zupubao.port gives (8080 when unset), keeps its data in memory, seeded from
 * stubs/server/seed.json, and computes every answer from that data and the request. Replies are
 * {"code":200|401|500,"msg":…,"data":…}. It also keeps files uploaded with path-style PUT
 * /bucket/object, or with the bucket named in the Host header (Host: bucket.127.0.0.1:port,
 * PUT /object, as the Aliyun OSS SDK sends them to an IP endpoint), and serves them back on GET
 * in either style. An upload needs the security token of temporary credentials that
 * api/oss/token gave a logged-in user, within their 15 minutes (the signature is not checked).
 */
public class StubServer {

    /** The seeded data, changed by the requests. */
    public final JSONObject db;
    /** The uploaded files by "bucket/object". */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The security tokens given out, with the time they expire. */
    private final Map<String, Long> securityTokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A refusal, answered with its code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Failure(String msg) {
            this(500, msg);
        }
    }

    /** A reply body sent as it is, without the envelope; JSON unless another content type is given. */
    public static class Raw {
        public static final String HTML = "text/html;charset=utf-8";

        final Object body;
        final String type;

        public Raw(Object body) {
            this(body, "application/json;charset=utf-8");
        }

        public Raw(Object body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public StubServer(int port, File seed) throws IOException {
        db = JSONObject.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        LoginRoutes.register(this);
        ShopRoutes.register(this);
        PublishRoutes.register(this);
        ListRoutes.register(this);
        OrderRoutes.register(this);
        ShootRoutes.register(this);
        MsgRoutes.register(this);
        MeRoutes.register(this);
        route("api/oss/token", r -> {
            r.user();
            JSONObject credentials = new JSONObject(true);
            credentials.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
            credentials.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            credentials.put("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
            long expires = System.currentTimeMillis() + 15 * 60 * 1000;
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            credentials.put("Expiration", iso.format(new Date(expires)));
            securityTokens.put(credentials.getString("SecurityToken"), expires);
            return credentials;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on the port (0 for a free one) with the seed beside this source. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File("stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("zupubao.port", 8080));
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves the path with the route; the one it served before is given back (null for none). */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    public JSONArray table(String name) {
        JSONArray table = db.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            db.put(name, table);
        }
        return table;
    }

    /** The row of the table whose field equals value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(field))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** The rows of the table that pass the test, in table order. */
    public List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            if (test.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric id of the tables. */
    public String nextId(String... tables) {
        long max = 0;
        for (String table : tables) {
            for (Object row : table(table)) {
                max = Math.max(max, ((JSONObject) row).getLongValue("id"));
            }
        }
        return String.valueOf(max + 1);
    }

    /** Page pageNum (from 1) of pageSize rows. */
    public static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Route route = routes.get(path);
            byte[] body = read(exchange.getRequestBody());
            if (route == null) {
                file(exchange, bucket(exchange) + objectKey(exchange), body);
                return;
            }
            Request request = new Request(this, exchange, body);
            Object reply;
            String type = "application/json;charset=utf-8";
            try {
                synchronized (this) {
                    Object data = route.handle(request);
                    reply = data instanceof Raw ? ((Raw) data).body : envelope(200, "成功", data);
                    type = data instanceof Raw ? ((Raw) data).type : type;
                }
            } catch (Failure f) {
                reply = envelope(f.code, f.getMessage(), null);
            }
            String text = reply instanceof String ? (String) reply : JSONObject.toJSONString(reply);
            send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /** The path without its leading slashes, read from the raw target ("//key" is no authority). */
    private static String objectKey(HttpExchange exchange) throws IOException {
        String target = exchange.getRequestURI().toString().replaceFirst("\\?.*", "");
        return URLDecoder.decode(target.replace("+", "%2B"), "UTF-8").replaceFirst("^/+", "");
    }

    /** "bucket/" when the Host header names a bucket before the server's own host, else "". */
    private static String bucket(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String self = exchange.getLocalAddress().getHostString();
        if (host == null) {
            return "";
        }
        host = host.replaceFirst(":\\d+$", "");
        for (String name : new String[]{self, "localhost"}) {
            if (host.endsWith("." + name)) {
                return host.substring(0, host.length() - name.length() - 1) + "/";
            }
        }
        return "";
    }

    /** Uploaded files: PUT stores the bytes under the path, GET and HEAD read them back. */
    private void file(HttpExchange exchange, String path, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        synchronized (this) {
            if ("PUT".equals(method)) {
                Long expires = securityTokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-security-token")));
                if (expires == null || expires < System.currentTimeMillis()) {
                    send(exchange, 403, "application/xml", "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                files.put(path, body);
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(exchange, 200, "application/xml", new byte[0]);
                return;
            }
            byte[] bytes = files.get(path);
            if (bytes == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/octet-stream", "HEAD".equals(method) ? null : bytes);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        if (bytes != null && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its query and form fields, and the user its token names. */
    public static class Request {
        final StubServer server;
        final Map<String, String> params = new HashMap<>();
        final String token;
        final String host;

        Request(StubServer server, HttpExchange exchange, byte[] body) throws IOException {
            this.server = server;
            this.token = exchange.getRequestHeaders().getFirst("token");
            this.host = exchange.getRequestHeaders().getFirst("Host");
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The address of the path on this server, as the request reached it. */
        public String address(String path) {
            return "http://" + host + "/" + path;
        }

        /** The field, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The field, refused when it was not sent or is empty. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("缺少参数" + name);
            }
            return value;
        }

        public int intParam(String name, int otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        }

        /** The page of the rows that the fields pageNum (from 1, default 1) and pageSize (default 10) ask for. */
        public <T> List<T> page(List<T> rows) {
            return StubServer.page(rows, intParam("pageNum", 1), intParam("pageSize", 10));
        }

        /** The user the token belongs to, or null. */
        public JSONObject userOrNull() {
            return token == null ? null : server.find("users", "token", token);
        }

        /** The user the token belongs to; refused with 401 when there is none. */
        public JSONObject user() {
            JSONObject user = userOrNull();
            if (user == null) {
                throw new Failure(401, "登录无效，请重新登录");
            }
            return user;
        }
    }
}
