// Stand-in for the pay/user backend (https://pay-api.example, test host 203.0.113.10) and the coin API
// (https://api.example): users keyed by device, registration, VIP state, SKUs (data/pay.json), orders,
// payment status, subscription, unsubscribe, coins, redeem codes. Payment itself is a billing
// service: orders stay unpaid; only a test's own call (markOrderPaid, paidOrder, /_test/...) pays one.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

public final class PayRoutes {

    static final class User {
        String id;
        long vipUntil, coins;
        boolean forever, trialing;
        String productName = "";
        JsonObject sub; // SubscribeInfo, null when never subscribed
    }

    static final class Order {
        String id;
        User user;
        JsonObject sku;
        int payType, status; // status 1 = paid
    }

    private final JsonObject conf;
    private final Map<String, User> users = new HashMap<>();      // account (device, or audit name) -> user
    private final Map<String, String> sessions = new HashMap<>();  // device -> account, when not its own
    private final Set<String> loggedIn = new HashSet<>();          // devices with a live registration
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    PayRoutes(StubServer s) {
        conf = s.readData("pay.json").getAsJsonObject();
    }

    // ---- test hooks ----

    /** Devices that have registered so far. */
    public synchronized Set<String> devices() {
        return new HashSet<>(users.keySet());
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** The billing service reports the order paid: its SKU's VIP time / subscription is granted. */
    public synchronized void markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.status == 1) return;
        o.status = 1;
        grant(o.user, o.sku, o.payType);
    }

    /** A purchase completed outside the app: creates the device's order for the SKU and pays it. */
    public synchronized String paidOrder(String device, long skuId) {
        JsonObject sku = sku(skuId);
        if (sku == null) throw new IllegalArgumentException("no sku " + skuId);
        Order o = newOrder(user(device), sku, 1);
        markOrderPaid(o.id);
        return o.id;
    }

    // ---- routes ----

    synchronized Reply handle(Req r) {
        String device = r.device();
        if (r.is("POST", "/api/v1/user/login")) {
            if ("true".equals(r.header("Register"))) user(device);
            else if (!users.containsKey(account(device))) return env(300, "H3015", null);
            loggedIn.add(device);
            return env(200, "", userJson(users.get(account(device))));
        }
        if (r.is("GET", "/api/v1/user/logout")) {
            loggedIn.remove(device);
            sessions.remove(device);
            return env(200, "", null);
        }
        if (!r.path.startsWith("/api/v1/")) return null;
        if (!loggedIn.contains(device)) return env(300, "H3015", null);
        User u = users.get(account(device));
        String p = r.path;
        if (r.is("GET", "/api/v1/user/info")) return env(200, "", userJson(u));
        if (r.is("POST", "/api/v1/vip/audit")) {
            JsonObject a = conf.getAsJsonObject("audit");
            if (!a.get("name").getAsString().equals(r.param("name")) || !a.get("pwd").getAsString().equals(r.param("pwd"))) {
                return env(401, "", null);
            }
            String key = "audit:" + a.get("name").getAsString();
            users.computeIfAbsent(key, k -> newUser());
            sessions.put(device, key);
            return env(200, "", null);
        }
        if (r.is("GET", "/api/v1/user/subscribe/info")) return env(200, "", u.sub);
        if (r.is("POST", "/api/v1/sku/payment/unsubscribe")) {
            int status = u.sub == null ? 0 : u.sub.get("status").getAsInt();
            if (status == 2) return env(300, "H4041", null); // cancellation already under way
            if (status != 1) return env(404, "", null);
            u.sub.addProperty("status", 2);
            u.sub.addProperty("period", 0);
            return env(200, "", null);
        }
        if (r.is("POST", "/api/v1/sku/payment/pay")) {
            String skuId = r.param("skuId"), payType = r.param("payType");
            JsonObject sku = skuId == null ? null : sku((long) Double.parseDouble(skuId));
            if (sku == null || sku.get("status").getAsInt() != 0 || payType == null) return env(404, "", null);
            return env(200, "", payResult(newOrder(u, sku, (int) Double.parseDouble(payType))));
        }
        if (r.method.equals("GET") && p.startsWith("/api/v1/sku/payment/")) {
            Order o = orders.get(p.substring(20));
            if (o == null || o.user != u) return env(404, "", null);
            JsonObject d = new JsonObject();
            d.addProperty("payOrderId", o.id);
            d.addProperty("status", o.status);
            return env(200, "", d);
        }
        if (r.is("GET", "/api/v1/sku/config")) return env(200, "", conf.get("skuConfig"));
        if (r.is("GET", "/api/v1/sku/skuAll")) return env(200, "", conf.get("skus"));
        if (r.is("GET", "/api/v1/coin/getUserCoin")) {
            JsonObject d = new JsonObject();
            d.addProperty("balance", u.coins);
            return env(200, "", d);
        }
        if (r.is("POST", "/api/v1/code/exchange")) {
            String code = r.param("code");
            JsonElement gift = code == null ? null : conf.getAsJsonObject("codes").get(code);
            if (gift == null) return env(404, "", null);
            if (!usedCodes.add(code)) return env(410, "", null);
            JsonObject g = gift.getAsJsonObject();
            if (g.has("coins")) u.coins += g.get("coins").getAsLong();
            if (g.has("vipDays")) u.vipUntil = Math.max(now(), u.vipUntil) + g.get("vipDays").getAsLong() * 86_400_000L;
            return env(200, "", userJson(u));
        }
        return null;
    }

    private String account(String device) {
        return sessions.getOrDefault(device, device);
    }

    private User user(String device) {
        return users.computeIfAbsent(account(device), k -> newUser());
    }

    private User newUser() {
        User u = new User();
        u.id = String.valueOf(100001 + users.size());
        return u;
    }

    private JsonObject sku(long skuId) {
        for (JsonElement e : conf.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("skuId").getAsLong() == skuId) return e.getAsJsonObject();
        }
        return null;
    }

    private Order newOrder(User u, JsonObject sku, int payType) {
        Order o = new Order();
        o.id = String.format("P%d%04d", System.currentTimeMillis() / 1000, orders.size() + 1);
        o.user = u;
        o.sku = sku;
        o.payType = payType;
        orders.put(o.id, o);
        return o;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static Reply env(int code, String errorCode, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("errorCode", errorCode);
        m.addProperty("isSuccess", code == 200);
        JsonObject o = new JsonObject();
        o.add("message", m);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return Reply.json(o);
    }

    private JsonObject userJson(User u) {
        boolean vip = u.forever || u.vipUntil > now();
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("nickname", "");
        o.addProperty("avatar", "");
        o.addProperty("isVip", vip);
        o.addProperty("isForever", u.forever);
        o.addProperty("expireTime", u.vipUntil == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.vipUntil)));
        o.addProperty("expireTimestamp", u.vipUntil);
        o.addProperty("isTrialing", vip && u.trialing);
        o.addProperty("productName", u.productName);
        return o;
    }

    private void grant(User u, JsonObject sku, int payType) {
        int unit = sku.get("periodType").getAsInt();
        boolean subscription = sku.get("productType").getAsInt() == 2;
        int trialDays = sku.get("trialMode").getAsInt() == 1 ? sku.get("trialDays").getAsInt() : 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(now(), u.vipUntil));
        u.trialing = subscription && trialDays > 0 && u.sub == null;
        if (u.trialing) c.add(Calendar.DAY_OF_MONTH, trialDays);
        else if (unit == 0) c.add(Calendar.YEAR, 1);
        else if (unit == 1) c.add(Calendar.MONTH, 3);
        else if (unit == 2) c.add(Calendar.MONTH, 1);
        else if (unit == 3) c.add(Calendar.DAY_OF_MONTH, 1);
        else if (unit == 5) c.add(Calendar.DAY_OF_MONTH, 7);
        if (unit == 4) u.forever = true;
        else u.vipUntil = c.getTimeInMillis();
        u.productName = sku.get("productName").getAsString();
        if (subscription) {
            JsonObject s = new JsonObject();
            s.addProperty("status", 1);
            s.addProperty("subTime", now());
            s.addProperty("nextTime", u.vipUntil);
            s.addProperty("amount", sku.get("periodPrice").getAsLong());
            s.addProperty("payType", payType);
            s.addProperty("period", 1);
            s.add("discountPrice", sku.get("price"));
            s.add("originalPrice", sku.get("originalPrice"));
            s.add("productName", sku.get("productName"));
            u.sub = s;
        }
    }

    /** WeChat pay fields for payType 0; else an Alipay order string, or for an auto-renew SKU
     *  (paymentType 2) the gateway URL of the agreement signing page. */
    private JsonObject payResult(Order o) {
        JsonObject d = new JsonObject();
        d.addProperty("payOrderId", o.id);
        long cents = o.sku.get("price").getAsLong();
        String yuan = String.format("%d.%02d", cents / 100, cents % 100);
        if (o.payType == 0) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String ts = String.valueOf(now() / 1000);
            d.addProperty("appId", conf.get("wechatAppId").getAsString());
            d.addProperty("partnerId", conf.get("wechatPartnerId").getAsString());
            d.addProperty("prepayId", "wx" + o.id);
            d.addProperty("packageValue", "Sign=WXPay");
            d.addProperty("nonceStr", nonce);
            d.addProperty("timeStamp", ts);
            // The sign here is an uppercased MD5 of the order id, nonce and timestamp only, unlike
            // WeChat Pay's app-pay sign, which covers the sorted request fields together with the
            // merchant key.
            d.addProperty("sign", IdentifyRoutes.md5(o.id + nonce + ts).toUpperCase());
            return d;
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.id);
        biz.addProperty("total_amount", yuan);
        biz.addProperty("subject", o.sku.get("productName").getAsString());
        boolean cycle = o.sku.get("paymentType").getAsInt() == 2;
        String q = "app_id=" + conf.get("alipayAppId").getAsString() + "&method="
                + (cycle ? "alipay.user.agreement.page.sign" : "alipay.trade.app.pay")
                + "&charset=utf-8&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8);
        // The order string is signed with an MD5 of the query itself and carries no sign_type,
        // unlike Alipay, which signs app order strings with the merchant's RSA key.
        q += "&sign=" + IdentifyRoutes.md5(q);
        d.addProperty("orderInfo", cycle ? "https://openapi.alipay.com/gateway.do?" + q : q);
        return d;
    }
}
