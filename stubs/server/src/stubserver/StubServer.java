// Stand-in for the app's outside servers (identify API service.example, report server report.example,
// pay/user/coin/notice backends pay-api.example, api.example, api.pay.example, 203.0.113.x, and the
// crash report upload android.bugly.qq.com/rqd/async, which it only collects): one local
// HTTP server on 127.0.0.1. The app's AppConfig.serverUrl turns https://host[:port]/path into
// <this server>/host/path, so the first path segment names the host the request was meant for.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    final Path dataDir;
    public final IdentifyRoutes identify;
    public final ReportRoutes report;
    public final PayRoutes pay;
    public final NoticeRoutes notice;
    /** Bodies the crash report SDK posted (redirected to this server by AppConfig.serverUrl). */
    public final List<byte[]> crashUploads = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        dataDir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        identify = new IdentifyRoutes(this);
        report = new ReportRoutes(this);
        pay = new PayRoutes(this);
        notice = new NoticeRoutes(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on " + s.url() + " (data " + s.dataDir.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's `app.server` setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- test hooks (the routes objects hold the state; these are the usual ones) ----

    /** Only a test may mark an order paid: the billing service itself never answers paid. */
    public void markOrderPaid(String orderId) {
        pay.markOrderPaid(orderId);
    }

    public List<JsonArray> reportBatches() {
        return report.batches();
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            reply = route(r);
            if (reply == null) reply = Reply.status(404, "no route " + r.host + r.path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req r) {
        String h = r.host;
        if (h.equals("service.example")) return identify.handle(r);
        if (h.equals("report.example")) return report.handle(r);
        if (h.equals("pay-api.example") || h.equals("api.example") || h.equals("api.pay.example")
                || h.startsWith("203.0.113.")) {
            return r.path.startsWith("/api/notice/") ? notice.handle(r) : pay.handle(r);
        }
        if (h.equals("android.bugly.qq.com") && r.is("POST", "/rqd/async")) { // crash report upload (Bugly)
            crashUploads.add(r.body);
            return new Reply(200, "application/octet-stream", new byte[0]);
        }
        // The _test host stands for no real server. Any request to /_test/orders/<id>/paid marks
        // order <id> paid; the substring drops the 8 characters of /orders/ and the 5 of /paid.
        if (h.equals("_test") && r.path.startsWith("/orders/") && r.path.endsWith("/paid")) {
            markOrderPaid(r.path.substring(8, r.path.length() - 5));
            return Reply.json(new JsonObject());
        }
        return null;
    }

    JsonElement readData(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub server data file " + dataDir.resolve(name), e);
        }
    }

    /** One request: host = first path segment, path = the rest. */
    static final class Req {
        final String method, host, path, contentType, hostHeader;
        final Map<String, String> query, form = new LinkedHashMap<>();
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            // Unlike real hosts, which are told apart by name, the host here is the first path
            // segment. For example, /report.example/report gives host report.example and path
            // /report, and /report.example alone gives path /.
            int slash = p.indexOf('/', 1);
            host = slash < 0 ? p.substring(1) : p.substring(1, slash);
            path = slash < 0 ? "/" : p.substring(slash);
            query = parse(ex.getRequestURI().getRawQuery());
            body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            String hh = ex.getRequestHeaders().getFirst("Host");
            hostHeader = hh == null ? "127.0.0.1" : hh;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                try {
                    form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                } catch (IllegalArgumentException notAForm) {
                    // a binary body sent with HttpURLConnection's default content type (crash uploads)
                }
            }
        }

        static Map<String, String> parse(String s) {
            Map<String, String> m = new LinkedHashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A parameter from the query, the form body, or a JSON object body. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonElement j = json();
            if (j != null && j.isJsonObject() && j.getAsJsonObject().has(name)
                    && !j.getAsJsonObject().get(name).isJsonNull()) {
                return j.getAsJsonObject().get(name).getAsString();
            }
            return null;
        }

        JsonElement json() {
            if (!contentType.contains("json") || body.length == 0) return null;
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The device a pay/notice call comes from: the common query parameters name it. */
        String device() {
            for (String k : new String[]{"tk", "oaid", "anid"}) {
                String v = query.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return "default";
        }

        /** Base for URLs the server hands out that point back at itself. */
        String selfUrl() {
            return "http://" + hostHeader + "/" + host;
        }

        boolean is(String m, String p) {
            return method.equals(m) && path.equals(p);
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
