// Stand-in for the notice/push backend (https://api.example and https://api.pay.example, test host
// 203.0.113.16): the message centre's notices (data/notices.json plus those a test adds) with read flags
// per device, paging with a snapshot ts, unread count, and the push device-token binding.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class NoticeRoutes {

    private final List<JsonObject> notices = new ArrayList<>(); // newest first
    private final Map<String, Long> created = new HashMap<>();
    private final Map<String, Set<String>> read = new HashMap<>();
    private final Map<String, JsonObject> bound = new HashMap<>();

    NoticeRoutes(StubServer s) {
        for (JsonElement e : s.readData("notices.json").getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject();
            try {
                add(n, format().parse(n.get("time").getAsString()).getTime());
            } catch (ParseException ex) {
                throw new IllegalStateException("notices.json time " + n.get("time"), ex);
            }
        }
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    private void add(JsonObject n, long time) {
        int i = 0;
        while (i < notices.size() && created.get(notices.get(i).get("id").getAsString()) >= time) i++;
        notices.add(i, n);
        created.put(n.get("id").getAsString(), time);
    }

    // ---- test hooks ----

    /** A new notice, sent now; returns its id (for the push stand-in to deliver). */
    public synchronized String addNotice(String title, String content) {
        String id = String.valueOf(1000 + notices.size() + 1);
        long now = System.currentTimeMillis();
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("time", format().format(new Date(now)));
        n.addProperty("subscribeName", "");
        n.addProperty("type", 0);
        add(n, now);
        return id;
    }

    /** The bind request body ({deviceToken, os, debug, openId}) per device. */
    public synchronized Map<String, JsonObject> boundTokens() {
        return new HashMap<>(bound);
    }

    // ---- routes ----

    synchronized Reply handle(Req r) {
        String device = r.device();
        Set<String> seen = read.computeIfAbsent(device, k -> new HashSet<>());
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("ts", System.currentTimeMillis());
        if (r.is("GET", "/api/notice/list")) {
            int page = Math.max(1, intParam(r, "curPage", 1)), size = Math.max(1, intParam(r, "pageSize", 20));
            String ts = r.param("ts");
            long snapshot = ts == null ? System.currentTimeMillis() : Long.parseLong(ts);
            List<JsonObject> visible = new ArrayList<>();
            for (JsonObject n : notices) if (created.get(n.get("id").getAsString()) <= snapshot) visible.add(n);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(visible.size(), page * size); i++) list.add(item(visible.get(i), seen));
            JsonObject pageData = new JsonObject();
            pageData.add("data", list);
            o.addProperty("ts", snapshot);
            o.add("data", pageData);
        } else if (r.is("GET", "/api/notice/get")) {
            JsonObject n = find(r.param("noticeId"));
            if (n == null) o.addProperty("code", 404);
            else o.add("data", item(n, seen));
        } else if (r.is("GET", "/api/notice/count")) {
            int unread = 0;
            for (JsonObject n : notices) if (!seen.contains(n.get("id").getAsString())) unread++;
            JsonObject result = new JsonObject();
            result.addProperty("unread", unread);
            o.add("result", result);
        } else if (r.is("POST", "/api/notice/read")) {
            JsonObject n = find(r.param("noticeId"));
            if (n == null) o.addProperty("code", 404);
            else seen.add(n.get("id").getAsString());
        } else if (r.is("POST", "/api/notice/umeng/bind")) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonObject() || r.param("deviceToken") == null) o.addProperty("code", 400);
            else bound.put(device, body.getAsJsonObject());
        } else {
            return null;
        }
        return Reply.json(o);
    }

    private static int intParam(Req r, String name, int def) {
        String v = r.param(name);
        return v == null ? def : Integer.parseInt(v);
    }

    private JsonObject find(String id) {
        for (JsonObject n : notices) if (n.get("id").getAsString().equals(id)) return n;
        return null;
    }

    private static JsonObject item(JsonObject n, Set<String> seen) {
        JsonObject i = n.deepCopy();
        i.addProperty("isRead", seen.contains(n.get("id").getAsString()));
        return i;
    }
}
