// Backend stand-in for the SDK host group (175sdk.action / sdk.action?requestId=N: JSON in, gzip of {"f": Result, "b": Session} out), its top-up and trade cashier pages (h5charge.action, h5GameCharge.action) and the PAY host (cashier page, coin-payment notify).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import static standin.Store.i;
import static standin.Store.o;
import static standin.Store.s;

/**
 * Sign-in is a plain stand-in: accounts live in memory, passwords arrive as the app's md5, SMS
 * codes are issued per phone and checked. Billing answers unpaid: a balance is 0 unless a test set
 * it with Backend.setBalance, and a payment needs the pay password and enough balance.
 */
final class Sdk {

    private Sdk() {
    }

    static Backend.Reply handle(Backend.Request q) {
        Store st = Backend.store;
        JsonObject req;
        try {
            JsonElement e = new JsonParser().parse(q.body());
            req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            req = new JsonObject();
        }
        JsonObject b = req.has("b") && req.get("b").isJsonObject() ? req.getAsJsonObject("b") : new JsonObject();
        JsonObject op = new JsonObject();
        if (req.has("i") && req.get("i").isJsonObject()) {
            try {
                op = new JsonParser().parse(s(req.getAsJsonObject("i"), "b")).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // no operation details
            }
        }
        Store.User u = st.user(i(b, "a"));
        int id = Store.num(q.q("requestId"));
        st.log.add("sdk " + id);
        switch (id) {
            case 0:
                return register(st, b);
            case 1: {
                Store.User x = st.userByName(s(b, "b"));
                if (x == null) {
                    x = st.userByPhone(s(b, "b"));
                }
                if (x == null || !x.pwd.equalsIgnoreCase(s(b, "c"))) {
                    return reply(result(-1, "账号或密码错误"), null);
                }
                JsonObject r = result(0, "登录成功");
                r.addProperty("d", x.payPwd.isEmpty() ? "0" : "1");
                return reply(r, session(x, b));
            }
            case 3:
                if (u == null) {
                    return notSignedIn();
                }
                if (!u.pwd.equalsIgnoreCase(s(b, "c")) || s(b, "j").isEmpty()) {
                    return reply(result(-1, "原密码错误"), null);
                }
                u.pwd = s(b, "j");
                return reply(result(0, "密码修改成功"), session(u, b));
            case 4: {
                Store.User x = st.userByPhone(s(b, "k"));
                if (x == null) {
                    return reply(result(-1, "该手机号未绑定账号"), null);
                }
                if (!st.useSms(s(b, "k"), s(b, "b"))) {
                    return reply(result(-1, "验证码错误或已过期"), null);
                }
                x.pwd = s(b, "c");
                return reply(result(0, "密码重置成功"), null);
            }
            case 5:
                return reply(result(0, "注销成功"), null);
            case 8:
            case 33:
                return u == null ? notSignedIn() : reply(result(0, "在线"), session(u, b));
            case 37:
                return reply(result(0, "已记录"), null);
            case 14: {
                if (u == null) {
                    return notSignedIn();
                }
                String phone = s(op, "b");
                if (!phone.matches("1\\d{10}")) {
                    return reply(result(-1, "手机号码不正确"), null);
                }
                Store.User owner = st.userByPhone(phone);
                if (s(op, "a").equals("2") ? owner != u : owner != null) {
                    return reply(result(-2, s(op, "a").equals("2") ? "此手机号码未绑定该账号" : "此手机号码已绑定过账号"), null);
                }
                return st.issueSms(phone) == null ? reply(result(-1, "今日短信已达上限"), null) : reply(result(0, "验证码已发送"), null);
            }
            case 15: {
                if (u == null) {
                    return notSignedIn();
                }
                String phone = s(op, "a");
                Store.User owner = st.userByPhone(phone);
                if (owner != null) {
                    return reply(result(-2, "此手机号码已绑定过账号"), null);
                }
                if (!st.useSms(phone, s(op, "b"))) {
                    return reply(result(-1, "验证码错误或已过期"), null);
                }
                u.phone = phone;
                return reply(result(0, "绑定成功"), session(u, b));
            }
            case 16: {
                if (u == null) {
                    return notSignedIn();
                }
                String phone = s(op, "a");
                if (!phone.equals(u.phone)) {
                    return reply(result(-2, "此手机号码未绑定该账号"), null);
                }
                if (!st.useSms(phone, s(op, "b"))) {
                    return reply(result(-1, "验证码错误或已过期"), null);
                }
                u.phone = "";
                return reply(result(0, "解绑成功"), session(u, b));
            }
            case 18: {
                String phone = s(b, "k");
                if (st.userByPhone(phone) == null) {
                    return reply(result(-1, "该手机号未绑定账号"), null);
                }
                return st.issueSms(phone) == null ? reply(result(-1, "今日短信已达上限"), null) : reply(result(0, "验证码已发送"), null);
            }
            case 26: {
                if (u == null) {
                    return notSignedIn();
                }
                String name = s(b, "t").trim();
                String card = s(b, "u").trim().toUpperCase();
                if (name.isEmpty() || !card.matches("\\d{17}[\\dX]")) {
                    return reply(result(-1, "姓名或身份证号码不正确"), null);
                }
                u.realName = name;
                u.idCard = card;
                return reply(result(0, "实名认证成功"), session(u, b));
            }
            case 27:
                if (u == null) {
                    return notSignedIn();
                }
                if (s(b, "v").isEmpty()) {
                    return reply(result(-1, "支付密码不能为空"), null);
                }
                u.payPwd = s(b, "v");
                return reply(result(0, "支付密码设置成功"), session(u, b));
            case 28:
                if (u == null) {
                    return notSignedIn();
                }
                if (u.payPwd.isEmpty() || !u.payPwd.equals(s(b, "v")) || s(b, "w").isEmpty()) {
                    return reply(result(-1, "旧密码错误"), null);
                }
                u.payPwd = s(b, "w");
                return reply(result(0, "支付密码修改成功"), session(u, b));
            case 29:
                if (u == null) {
                    return notSignedIn();
                }
                return reply(result(0, "查询成功", String.valueOf(u.balance)), null);
            case 30:
                return payWithCoins(st, u, req.has("c") && req.get("c").isJsonObject() ? req.getAsJsonObject("c") : new JsonObject(), b);
            case 31: {
                if (u == null) {
                    return notSignedIn();
                }
                JsonArray rows = new JsonArray();
                for (JsonArray row : u.expenses) {
                    rows.add(row);
                }
                return reply(result(0, "查询成功", Store.GSON.toJson(rows)), null);
            }
            case 32:
                if (u == null) {
                    return notSignedIn();
                }
                return reply(result(0, "查询成功", u.payPwd.isEmpty() ? "0" : "1"), null);
            case 36:
                if (u == null) {
                    return notSignedIn();
                }
                if (!u.pwd.equalsIgnoreCase(s(b, "c"))) {
                    return reply(result(-1, "登录密码错误"), null);
                }
                if (s(b, "w").isEmpty()) {
                    return reply(result(-1, "支付密码不能为空"), null);
                }
                u.payPwd = s(b, "w");
                return reply(result(0, "支付密码重置成功"), null);
            default:
                return reply(result(-1, "未知请求"), null);
        }
    }

    /** 0 registered (with the new Session), -2 the name is taken or not allowed, or the phone is bound already. */
    private static Backend.Reply register(Store st, JsonObject b) {
        String name = s(b, "b").trim();
        String phone = s(b, "k").trim();
        if (!name.matches("[A-Za-z0-9_]{4,20}") || st.userByName(name) != null || (!phone.isEmpty() && st.userByPhone(phone) != null)) {
            return reply(result(-2, "账号已存在或不合法"), null);
        }
        if (s(b, "c").isEmpty()) {
            return reply(result(-1, "密码不能为空"), null);
        }
        Store.User u = new Store.User();
        u.id = st.newId();
        u.name = name;
        u.pwd = s(b, "c");
        u.phone = phone;
        st.users.put(u.id, u);
        return reply(result(0, "注册成功"), session(u, b));
    }

    private static Backend.Reply payWithCoins(Store st, Store.User u, JsonObject c, JsonObject b) {
        if (u == null) {
            return notSignedIn();
        }
        if (u.payPwd.isEmpty() || !u.payPwd.equals(s(c, "h"))) {
            return reply(result(-1, "支付密码错误"), null);
        }
        JsonObject order = Backend.store.payOrders.get(s(c, "l"));
        double yuan = order != null ? order.get("Money").getAsDouble() : c.has("e") ? c.get("e").getAsDouble() : 0;
        String refused = pay(u, yuan, order);
        if (refused != null) {
            return reply(result(-1, refused), null);
        }
        return reply(result(0, "支付成功", String.valueOf(u.balance)), session(u, b));
    }

    /** Takes yuan from the balance; null when paid, else why not. */
    static String pay(Store.User u, double yuan, JsonObject order) {
        int cents = (int) Math.round(yuan * 100);
        if (cents <= 0) {
            return "支付金额不正确";
        }
        if (order != null && s(order, "Status").equals("1")) {
            return "订单已支付";
        }
        if (u.balance < cents) {
            return "平台币余额不足";
        }
        u.balance -= cents;
        String game = order == null ? "" : s(order, "GName");
        Backend.store.expense(u, cents / 100.0, "平台币支付", game);
        if (order != null) {
            order.addProperty("Status", "1");
            order.addProperty("Bz", "充值成功：" + game + "充值" + s(order, "Money") + "元已到账");
        }
        return null;
    }

    // ---- PAY host ----

    /**
     * The cashier page (POST data={"data":{u,g,c,m}}): opens an unpaid order and shows it. The
     * app's pay page bridge is driven by the page's script; this page only names the order.
     */
    static Backend.Reply payPage(Backend.Request q) {
        Store st = Backend.store;
        String form = q.body().trim();
        if (form.startsWith("data=")) {
            form = form.substring(5);
        }
        if (form.startsWith("%7B") || form.startsWith("%7b")) {
            form = Backend.decode(form, true);
        }
        JsonObject d;
        try {
            JsonObject all = new JsonParser().parse(form).getAsJsonObject();
            d = all.has("data") ? all.getAsJsonObject("data") : all;
        } catch (RuntimeException e) {
            return Backend.page(q);
        }
        JsonObject g = st.games.get(i(d, "g"));
        String no = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newId();
        // the amount bought, paid at the game's first-charge rate, or its repeat rate once the account was charged
        double amount = d.has("m") ? d.get("m").getAsDouble() : 0;
        int rate = i(g, charged(st, i(d, "g"), s(d, "c")) ? "_agio" : "_fagio");
        double money = Math.round(amount * rate) / 100.0;
        st.payOrders.put(no, o("OrderNum", no, "u", i(d, "u"), "g", i(d, "g"), "Charge", s(d, "c"), "GName", s(g, "_gname"),
                "Money", money, "Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "Status", "0", "Type", "平台币", "Bz", "充值失败：订单未支付"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
                + "<h1>收银台</h1><p id=\"order\">" + no + "</p><p>" + Backend.esc(s(g, "_gname")) + " 账号 " + Backend.esc(s(d, "c"))
                + " 购买 " + amount + "，应付 " + money + " 元</p><p>平台币支付</p></body></html>";
        return Backend.Reply.text(html, "text/html; charset=utf-8");
    }

    /** True once a game account has a paid order (its next charges get the repeat rate). */
    static boolean charged(Store st, int gid, String account) {
        for (JsonObject p : st.payOrders.values()) {
            if (i(p, "g") == gid && s(p, "Charge").equals(account) && s(p, "Status").equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The platform-coin top-up page (POST data={Session and device JSON}, amount=yuan): records
     * the top-up in the user's pay log, unpaid (billing takes no money), and shows it.
     */
    static Backend.Reply topUpPage(Backend.Request q) {
        Store st = Backend.store;
        java.util.Map<String, String> form = form(q);
        Store.User u = null;
        try {
            JsonObject b = new JsonParser().parse(form.get("data")).getAsJsonObject().getAsJsonObject("b");
            u = st.user(i(b, "a"));
        } catch (RuntimeException ignored) {
            // no session: not signed in
        }
        int yuan = Store.num(form.get("amount"));
        String text;
        if (u == null) {
            text = "请先登录";
        } else {
            JsonObject t = o("Atime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "Id", st.newId(), "Money", yuan,
                    "Uid", u.id, "paytype", "在线支付", "status", "未支付");
            st.topUps.add(0, t);
            text = "订单 " + i(t, "Id") + "：充值" + yuan + "元，未支付";
        }
        return Backend.Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>平台币充值</title></head><body>"
                + "<h1>平台币充值</h1><p>" + Backend.esc(text) + "</p></body></html>", "text/html; charset=utf-8");
    }

    /**
     * The account-trade cashier (POST form: data = the session and device JSON, gameOrderId, …):
     * a purchase of a listing on sale waiting to be paid, or why it can't be bought (not signed
     * in, no longer on sale, one's own listing). Nothing is bought here.
     */
    static Backend.Reply saleCharge(Backend.Request q) {
        Store st = Backend.store;
        java.util.Map<String, String> form = form(q);
        JsonObject session;
        try {
            session = new JsonParser().parse(form.get("data")).getAsJsonObject().getAsJsonObject("b");
        } catch (RuntimeException e) {
            session = null;
        }
        Store.User u = session == null ? null : st.user(i(session, "a"));
        JsonObject l = st.listing(Store.num(form.get("gameOrderId")));
        String why = null;
        // the session row keeps the password as typed or as its md5
        if (u == null || !(u.pwd.equalsIgnoreCase(s(session, "c")) || u.pwd.equalsIgnoreCase(Store.md5(s(session, "c"))))) {
            why = "请先登录";
        } else if (l == null || i(l, "State") != 1) {
            why = "该角色已出售或已下架";
        } else if (i(l, "UserId") == u.id) {
            why = "不能购买自己出售的角色";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>购买角色</title></head><body>" + (why != null
                ? "<p id=\"refused\">" + why + "</p>"
                : "<h1>" + Backend.esc(s(l, "Title")) + "</h1><p id=\"order\">待支付 " + String.format("%.2f", i(l, "Price") / 100.0)
                + " 元</p><p>平台币余额 " + String.format("%.2f", u.balance / 100.0) + " 元</p>") + "</body></html>";
        return Backend.Reply.text(html, "text/html; charset=utf-8");
    }

    private static java.util.Map<String, String> form(Backend.Request q) {
        java.util.Map<String, String> form = new java.util.HashMap<>();
        for (String kv : q.body().split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                form.put(Backend.decode(kv.substring(0, eq), true), Backend.decode(kv.substring(eq + 1), true));
            }
        }
        return form;
    }

    /** Coin payment of a cashier order (form u, o, p): {"r":1} paid, else {"r":0,"m":why}. */
    static Backend.Reply payNotify(Backend.Request q) {
        Store st = Backend.store;
        java.util.Map<String, String> form = form(q);
        Store.User u = st.user(Store.num(form.get("u")));
        JsonObject order = st.payOrders.get(form.get("o"));
        String why;
        if (u == null) {
            why = "请先登录";
        } else if (order == null || i(order, "u") != u.id) {
            why = "订单不存在";
        } else if (u.payPwd.isEmpty()) {
            why = "请先设置支付密码";
        } else if (!u.payPwd.equals(form.get("p"))) {
            why = "支付密码错误";
        } else {
            why = pay(u, order.get("Money").getAsDouble(), order);
        }
        return Backend.Reply.json(o("r", why == null ? 1 : 0, "m", why == null ? "支付成功" : why));
    }

    // ---- replies ----

    private static JsonObject result(int code, String description) {
        return o("a", code, "b", description);
    }

    private static JsonObject result(int code, String description, String attach0) {
        return o("a", code, "b", description, "c", attach0);
    }

    private static Backend.Reply notSignedIn() {
        return reply(result(-1, "请先登录"), null);
    }

    /** The account as a Session ("b"): the request's own fields, with what the server keeps put over them. */
    private static JsonObject session(Store.User u, JsonObject sent) {
        JsonObject s = sent.deepCopy();
        s.addProperty("a", u.id);
        s.addProperty("b", u.name);
        if (!s.has("c")) {
            s.addProperty("c", u.pwd);
        }
        if (!s.has("d") || s.get("d").isJsonNull()) {
            s.addProperty("d", "");
        }
        s.addProperty("e", u.balance / 100.0);
        s.addProperty("k", u.phone);
        s.addProperty("l", 2);
        s.addProperty("t", u.realName);
        s.addProperty("u", u.idCard);
        s.remove("v");
        s.remove("w");
        return s;
    }

    /** gzip bytes of {"f": result, "b": session}, without Content-Encoding: the callers unzip themselves. */
    private static Backend.Reply reply(JsonObject result, JsonObject session) {
        JsonObject all = o("f", result);
        if (session != null) {
            all.add("b", session);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream z = new GZIPOutputStream(bytes);
            z.write(Store.GSON.toJson(all).getBytes(StandardCharsets.UTF_8));
            z.close();
            Backend.Reply r = new Backend.Reply();
            r.type = "application/octet-stream";
            r.body = bytes.toByteArray();
            return r;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
