// Stand-in for the identify API server (https://service.example): access token, the six recognition
// kinds, plant help articles and the big-data event upload. No image recognizer is at hand, so a
// recognition answer is computed from the image itself: its pixels are sorted to the nearest colour
// of a small palette (data/identify.json) and each colour found becomes one result, named
// "<colour><kind noun>", scored by its share of the picture, located by its bounding box.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class IdentifyRoutes {

    private final JsonObject conf;
    private final JsonArray plants;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    IdentifyRoutes(StubServer s) {
        conf = s.readData("identify.json").getAsJsonObject();
        plants = s.readData("plant_help.json").getAsJsonObject().getAsJsonArray("articles");
    }

    /** Events received by the big-data upload whose signature checked out. */
    public List<JsonObject> events() {
        return events;
    }

    Reply handle(Req r) {
        if (r.path.equals("/api/token")) return token();
        if (r.path.startsWith("/classify/") && r.method.equals("POST")) return classify(r, r.path.substring(10));
        if (r.path.equals("/api/plant/help")) return plantHelp(r);
        if (r.path.equals("/api/plant/article")) return article(r);
        if (r.is("POST", "/api/event/upload")) return upload(r);
        if (r.path.startsWith("/plant/image/") && r.path.endsWith(".png")) return png(r.path.substring(13, r.path.length() - 4));
        if (r.path.equals("/baike")) return baike(r.param("name"));
        return null;
    }

    private static JsonObject ret(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", code);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o;
    }

    private Reply token() {
        long seconds = conf.get("tokenSeconds").getAsLong();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + seconds * 1000);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token);
        result.addProperty("expires_in", seconds);
        JsonObject o = ret(200);
        o.add("result", result);
        return Reply.json(o);
    }

    private static Reply error(long code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return Reply.json(o);
    }

    private Reply classify(Req r, String kind) {
        JsonElement noun = conf.getAsJsonObject("nouns").get(kind);
        if (noun == null) return null;
        String token = r.param("access_token");
        Long until = token == null ? null : tokens.get(token);
        if (until == null) return error(110, "Access token invalid or no longer valid");
        if (until < System.currentTimeMillis()) return error(111, "Access token expired");
        String image = r.param("image");
        if (image == null || image.isEmpty()) return error(216200, "empty image");
        BufferedImage img;
        try {
            if (image.startsWith("data:")) image = image.substring(image.indexOf(',') + 1);
            img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        } catch (IllegalArgumentException | IOException e) {
            img = null;
        }
        if (img == null) return error(216201, "image format error");

        JsonArray palette = conf.getAsJsonArray("colors");
        int n = palette.size();
        int[][] rgb = new int[n][];
        for (int i = 0; i < n; i++) rgb[i] = rgb(palette.get(i).getAsJsonObject().get("rgb").getAsString());
        long[] count = new long[n];
        long[][] sum = new long[n][3];
        int[][] box = new int[n][];
        int w = img.getWidth(), h = img.getHeight(), step = Math.max(1, Math.max(w, h) / 200);
        long total = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int p = img.getRGB(x, y), pr = (p >> 16) & 255, pg = (p >> 8) & 255, pb = p & 255;
                int best = 0;
                long bestD = Long.MAX_VALUE;
                for (int i = 0; i < n; i++) {
                    long d = sq(pr - rgb[i][0]) + sq(pg - rgb[i][1]) + sq(pb - rgb[i][2]);
                    if (d < bestD) { bestD = d; best = i; }
                }
                count[best]++;
                total++;
                sum[best][0] += pr; sum[best][1] += pg; sum[best][2] += pb;
                int[] b = box[best];
                if (b == null) box[best] = new int[]{x, y, x, y};
                else { b[0] = Math.min(b[0], x); b[1] = Math.min(b[1], y); b[2] = Math.max(b[2], x); b[3] = Math.max(b[3], y); }
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < n; i++) if (count[i] > 0) order.add(i);
        order.sort((a, b) -> Long.compare(count[b], count[a]));

        JsonArray result = new JsonArray();
        for (int i : order.subList(0, Math.min(5, order.size()))) {
            String colour = palette.get(i).getAsJsonObject().get("name").getAsString();
            String name = colour + noun.getAsString();
            float score = Math.round(1000f * count[i] / total) / 1000f;
            String hex = String.format("%02X%02X%02X", sum[i][0] / count[i], sum[i][1] / count[i], sum[i][2] / count[i]);
            JsonObject item = new JsonObject();
            if (kind.equals("object")) {
                item.addProperty("keyword", name);
                item.addProperty("score", score);
                item.addProperty("root", noun.getAsString() + "-" + colour);
            } else if (kind.equals("dish")) {
                item.addProperty("name", name);
                // brighter dishes count as lighter food: 60..360 kcal/100g from the mean brightness
                int bright = (int) ((sum[i][0] + sum[i][1] + sum[i][2]) / (3 * count[i]));
                item.addProperty("calorie", String.valueOf(360 - bright * 300 / 255));
                item.addProperty("probability", score);
                item.addProperty("has_calorie", true);
            } else {
                item.addProperty("name", name);
                item.addProperty("score", score);
            }
            if (kind.equals("multi")) {
                int[] b = box[i];
                JsonObject loc = new JsonObject();
                loc.addProperty("left", b[0]);
                loc.addProperty("top", b[1]);
                loc.addProperty("width", b[2] - b[0] + step);
                loc.addProperty("height", b[3] - b[1] + step);
                item.add("location", loc);
            }
            JsonObject baike = new JsonObject();
            baike.addProperty("baike_url", r.selfUrl() + "/baike?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
            baike.addProperty("description", name + "：平均颜色 #" + hex + "，占画面 " + Math.round(score * 100) + "%（图片 " + w + "×" + h + "）");
            item.add("baike_info", baike);
            result.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("result_num", result.size());
        o.add("result", result);
        return Reply.json(o);
    }

    private static long sq(int v) {
        return (long) v * v;
    }

    private static int[] rgb(String hex) {
        int v = Integer.parseInt(hex.replace("#", ""), 16);
        return new int[]{(v >> 16) & 255, (v >> 8) & 255, v & 255};
    }

    /** Image paths in the data file ("/plant/image/<name>.png") are pictures this server draws. */
    private static String imageUrl(Req r, String content) {
        return content.startsWith("/") ? r.selfUrl() + content : content;
    }

    private Reply plantHelp(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : plants) {
            JsonObject a = e.getAsJsonObject(), item = new JsonObject();
            item.add("id", a.get("id"));
            item.add("title", a.get("title"));
            item.add("summary", a.get("summary"));
            item.addProperty("coverImageUrl", imageUrl(r, a.get("coverImageUrl").getAsString()));
            list.add(item);
        }
        JsonObject o = ret(200);
        o.add("result", list);
        return Reply.json(o);
    }

    private Reply article(Req r) {
        String id = r.param("id");
        for (JsonElement e : plants) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("id").getAsString().equals(id)) continue;
            JsonArray contents = new JsonArray();
            for (JsonElement c : a.getAsJsonArray("contentList")) {
                JsonObject item = c.getAsJsonObject().deepCopy();
                if (item.get("type").getAsInt() == 2) item.addProperty("content", imageUrl(r, item.get("content").getAsString()));
                contents.add(item);
            }
            JsonObject page = new JsonObject();
            page.add("articleId", a.get("id"));
            page.add("title", a.get("title"));
            page.add("contentList", contents);
            JsonObject o = ret(200);
            o.add("result", page);
            return Reply.json(o);
        }
        return Reply.json(ret(404));
    }

    /** Checks the signature as BigDataEventReporter computes it: md5(oaid + package + channel + ts + salt). */
    private Reply upload(Req r) {
        String ts = r.query.get("ts"), sign = r.query.get("sign");
        String expected = md5(r.query.getOrDefault("tk", "") + r.query.getOrDefault("pkg", "") + conf.get("signChannel").getAsString() + ts
                + conf.get("signSalt").getAsString());
        JsonElement body = r.json();
        if (ts == null || !expected.equals(sign) || body == null || !body.isJsonObject()) return Reply.json(ret(401));
        events.add(body.getAsJsonObject());
        return Reply.json(ret(200));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid PNG, its colour taken from the name, so each picture looks different. */
    private static Reply png(String name) {
        if (!name.matches("[A-Za-z0-9_-]+")) return null;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int c = java.awt.Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.75f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static Reply baike(String name) {
        String n = name == null ? "" : name.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + n + "</title></head><body><h1>" + n
                + "</h1></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
