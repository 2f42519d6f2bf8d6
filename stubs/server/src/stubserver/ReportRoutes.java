// Stand-in for the report server (https://report.example) of the app's event report SDK: the init
// config (/einit), the ibu config (/ibu) and the event batch upload (/report). It keeps what it got.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class ReportRoutes {

    private final JsonObject conf;
    private final List<JsonArray> batches = new CopyOnWriteArrayList<>();
    private final List<Map.Entry<String, Map<String, String>>> calls = new CopyOnWriteArrayList<>();

    ReportRoutes(StubServer s) {
        conf = s.readData("report.json").getAsJsonObject();
    }

    /** Event batches received, oldest first; each is the JSON array the client sent. */
    public List<JsonArray> batches() {
        return batches;
    }

    /** Query parameters of every call to the given route ("/einit", "/ibu" or "/report"). */
    public List<Map<String, String>> calls(String route) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> c : calls) if (c.getKey().equals(route)) out.add(c.getValue());
        return out;
    }

    Reply handle(Req r) {
        JsonObject o = new JsonObject();
        if (r.path.equals("/einit") || r.path.equals("/ibu")) {
            o.addProperty("ret", 200);
            o.add("data", conf.get(r.path.substring(1)));
        } else if (r.is("POST", "/report")) {
            JsonElement body = r.json();
            if (body == null || !body.isJsonArray()) return Reply.status(400, "expected a JSON array");
            batches.add(body.getAsJsonArray());
            o.addProperty("ret", 200);
        } else {
            return null;
        }
        calls.add(Map.entry(r.path, r.query));
        return Reply.json(o);
    }
}
