// Backend stand-in, all groups: the data file read from /standin/data.json and the in-memory state the writes change.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the stand-in serves: the seed data and what users did since the last reset. All access
 * happens under the lock Backend holds while one request is answered.
 */
final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** An account of the sign-in stand-in. */
    static final class User {
        int id;
        String name;
        String pwd;             // md5 of the password, as the app sends it
        String phone = "";
        String realName = "";
        String idCard = "";
        String payPwd = "";     // as the app sends it (already hashed by the app)
        int balance;            // platform coins in cents
        JsonArray games = new JsonArray();        // game accounts that can be sold
        List<JsonArray> expenses = new ArrayList<>(); // [time, money, type, game]
    }

    /** The last SMS code sent to one phone. */
    static final class Sms {
        String code;
        long sent;
        int day;
        int countToday;
    }

    /** One user's progress on one task with steps. */
    static final class Progress {
        int[] status;       // 0 doing/review, 1 passed, 2 failed, 3 not started
        String[] result;
        int current;        // 1-based step taken last, 0 when none
    }

    JsonObject data;
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<JsonObject> listings = new ArrayList<>();
    final List<JsonObject> collections = new ArrayList<>();   // {Id, UserId, GameOrderId}
    final List<JsonObject> bargains = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Progress> progress = new LinkedHashMap<>();
    final Map<Integer, List<String>> packCodes = new HashMap<>();   // codes not handed out yet
    final Map<String, String> packClaims = new HashMap<>();         // pmid:uid -> code
    final List<JsonObject> couponClaims = new ArrayList<>();        // {id, batch, uid, used}
    final Map<Integer, Integer> couponStock = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();            // path -> bytes
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<Integer, List<Integer>> plays = new HashMap<>();      // uid -> game ids, latest first
    final Map<Integer, Integer> hotAdded = new HashMap<>();
    final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    final List<JsonObject> topUps = new ArrayList<>();              // platform-coin top-ups, latest first
    final Map<String, Integer> eventState = new HashMap<>();        // taskId:uid -> userState
    final Map<String, String> eventImages = new HashMap<>();
    final Set<String> redPackets = new HashSet<>();
    final List<String> log = new ArrayList<>();
    int nextId;
    /** The zone "today" is dated in: the app's (data "zone"), unless a test sets another. */
    static TimeZone zone;

    Store() {
        reset();
    }

    /** Back to the data file. */
    void reset() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /standin/data.json", e);
        }
        games.clear();
        users.clear();
        listings.clear();
        collections.clear();
        bargains.clear();
        messages.clear();
        sms.clear();
        progress.clear();
        packCodes.clear();
        packClaims.clear();
        couponClaims.clear();
        couponStock.clear();
        uploads.clear();
        feedback.clear();
        plays.clear();
        hotAdded.clear();
        payOrders.clear();
        topUps.clear();
        eventState.clear();
        eventImages.clear();
        redPackets.clear();
        log.clear();
        nextId = 20001;
        zone = TimeZone.getTimeZone(s(data, "zone"));
        for (JsonElement e : data.getAsJsonArray("games")) {
            games.put(i(e.getAsJsonObject(), "_gameid"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = i(o, "id");
            u.name = s(o, "userName");
            u.pwd = md5(s(o, "password"));
            u.phone = s(o, "phone");
            for (JsonElement g : o.getAsJsonArray("games")) {
                u.games.add(g.deepCopy());
            }
            users.put(u.id, u);
        }
        long day = 24L * 3600 * 1000;
        for (JsonElement e : data.getAsJsonArray("listings")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("added", System.currentTimeMillis() - i(o, "addedDaysAgo") * day);
            o.remove("addedDaysAgo");
            listings.add(o);
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            message(i(o, "uid"), s(o, "title"), s(o, "content"), i(o, "notificationActionType"), i(o, "param"), s(o, "activity"));
        }
        for (JsonElement e : data.getAsJsonArray("packs")) {
            List<String> codes = new ArrayList<>();
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("codes")) {
                codes.add(c.getAsString());
            }
            packCodes.put(i(e.getAsJsonObject(), "_pmid"), codes);
        }
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            couponStock.put(i(e.getAsJsonObject(), "id"), i(e.getAsJsonObject(), "stock"));
        }
        for (JsonElement e : data.getAsJsonArray("couponClaims")) {
            couponClaims.add(e.getAsJsonObject().deepCopy());
        }
    }

    int newId() {
        return nextId++;
    }

    // ---- users ----

    User user(int id) {
        return users.get(id);
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Whose page a link's "user" names: the app's AES/CBC of "name|password|phone", keyed by the
     * data's pageKey and pageIv (their UTF-8 bytes zero-padded to 16), in Base64. Null when it names
     * no account or a wrong password.
     */
    User pageUser(String user) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(s(data, "pageKey").getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(s(data, "pageIv").getBytes(StandardCharsets.UTF_8), 16)));
            // the app puts its Base64 in the link as it is: a plus arrives as a space
            byte[] plain = c.doFinal(Base64.getDecoder().decode(user.replace(' ', '+')));
            String[] p = new String(plain, StandardCharsets.UTF_8).split("\\|");
            User u = userByName(p[0]);
            return u != null && p.length > 1 && u.pwd.equals(md5(p[1])) ? u : null;
        } catch (Exception e) {
            return null;
        }
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new 6-digit code to a phone; null when today's limit is reached. */
    String issueSms(String phone) {
        Sms m = sms.get(phone);
        int today = Calendar.getInstance(zone).get(Calendar.DAY_OF_YEAR);
        if (m == null) {
            m = new Sms();
            sms.put(phone, m);
        }
        if (m.day != today) {
            m.day = today;
            m.countToday = 0;
        }
        if (m.countToday >= i(data, "smsDailyLimit")) {
            return null;
        }
        m.countToday++;
        m.code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        m.sent = System.currentTimeMillis();
        log.add("sms " + phone + " " + m.code);
        return m.code;
    }

    /** True when code is the phone's last code and has not expired; a good code is used up. */
    boolean useSms(String phone, String code) {
        Sms m = sms.get(phone);
        if (m == null || m.code == null || code == null || !m.code.equals(code.trim())) {
            return false;
        }
        if (System.currentTimeMillis() - m.sent > i(data, "smsValidSeconds") * 1000L) {
            return false;
        }
        m.code = null;
        return true;
    }

    // ---- games ----

    List<JsonObject> allGames() {
        return new ArrayList<>(games.values());
    }

    JsonObject gameByProduct(int productId) {
        for (JsonObject g : games.values()) {
            if (i(g, "_productid") == productId && productId != 0) {
                return g;
            }
        }
        return null;
    }

    int hot(JsonObject g) {
        Integer add = hotAdded.get(i(g, "_gameid"));
        return i(g, "hot") + (add == null ? 0 : add);
    }

    static final String[] ITEM_KEYS = {"_gameid", "_gname", "_gicon", "_aword", "_gametypename", "_tag", "_gurl", "_pack",
            "_gsize", "_agio", "_atype", "_isbt", "_isFirstAgio", "_opentime"};

    /** A game as list rows carry it. */
    JsonObject item(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : ITEM_KEYS) {
            o.add(k, g.get(k));
        }
        return o;
    }

    /** The same with a whole-number size, for the beans that read _gsize as int. */
    JsonObject itemIntSize(JsonObject g) {
        JsonObject o = item(g);
        o.addProperty("_gsize", Math.round(g.get("_gsize").getAsDouble()));
        return o;
    }

    /** A game as the detail page reads it. */
    JsonObject info(JsonObject g) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : g.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("_")) {
                o.add(k, e.getValue());
            } else if (k.equals("accimg") || k.equals("userwritt") || k.equals("useimg") || k.equals("welfareimg")) {
                o.add("_" + k, e.getValue());   // the bean reads these four as _accimg, _userwritt, _useimg, _welfareimg
            }
        }
        JsonArray news = new JsonArray();
        for (JsonElement n : g.getAsJsonArray("news")) {
            JsonObject x = n.getAsJsonObject();
            news.add(o("_author", "编辑部", "_brief", x.get("_brief"), "_ctime", x.get("_ctime"), "_gid", x.get("_gid"),
                    "_linkurl", x.get("_linkurl"), "_ncolor", x.get("_ncolor"), "_nid", x.get("_nid"), "_npic", "",
                    "_ntext", x.get("_brief"), "_ntimes", 0, "_ntitle", x.get("_ntitle"), "_ntype", 1, "_num", 0, "_status", 1,
                    "_tags", x.get("_tags"), "news_type", o("_ctime", x.get("_ctime"), "_ntid", 1, "_ntype", x.get("_tags"), "_status", 1)));
        }
        o.add("app_news_list", news);
        o.add("list_app_stime", serverTimes(i(g, "_gameid")));
        return o;
    }

    /** Open-server rows of one game as [{Servertime}]. */
    JsonArray serverTimes(int gid) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("openServers")) {
            JsonObject s = e.getAsJsonObject();
            if (i(s, "gid") == gid) {
                a.add(o("Servertime", monthDay(i(s, "day")) + " " + s(s, "time") + " " + s(s, "title")));
            }
        }
        return a;
    }

    // ---- trading ----

    JsonObject listing(int id) {
        for (JsonObject l : listings) {
            if (i(l, "GameOrderId") == id) {
                return l;
            }
        }
        return null;
    }

    /** A listing in the Order shape the trade screens read; state is the State written out. */
    JsonObject order(JsonObject l, int id, int state) {
        JsonObject g = gameByProduct(i(l, "ProductId"));
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.add("GameOrderId", l.get("GameOrderId"));
        o.add("UserId", l.get("UserId"));
        o.add("UserGameId", l.get("UserGameId"));
        o.add("ProductId", l.get("ProductId"));
        o.addProperty("Gameid", g == null ? 0 : i(g, "_gameid"));
        o.addProperty("Game", g == null ? "" : s(g, "_gname"));
        o.addProperty("GameIcon", g == null ? "" : s(g, "_gicon"));
        o.addProperty("GameTypeName", g == null ? "" : s(g, "_gametypename"));
        o.addProperty("Gurl", g == null ? "" : s(g, "_gurl"));
        o.addProperty("Pack", g == null ? "" : s(g, "_pack"));
        o.addProperty("Aword", g == null ? "" : s(g, "_aword"));
        o.addProperty("Agio", g == null ? "100" : String.valueOf(i(g, "_agio")));
        o.addProperty("Gsize", g == null ? "0" : String.valueOf(g.get("_gsize").getAsDouble()));
        o.add("AreaServer", l.get("AreaServer"));
        o.add("Title", l.get("Title"));
        o.add("Description", l.get("Description"));
        o.add("Image", l.get("Image"));
        o.add("Price", l.get("Price"));
        o.add("MinPrice", l.get("MinPrice"));
        o.add("IsCounterOffer", l.get("IsCounterOffer"));
        o.addProperty("Type", g != null && i(g, "_qid") != 0 ? 1 : 0);
        o.addProperty("State", state);
        o.addProperty("AddTime", wcfDate(l.get("added").getAsLong()));
        return o;
    }

    JsonObject bargain(int id) {
        for (JsonObject b : bargains) {
            if (i(b, "Id") == id) {
                return b;
            }
        }
        return null;
    }

    boolean collected(int uid, int orderId) {
        for (JsonObject c : collections) {
            if (i(c, "UserId") == uid && i(c, "GameOrderId") == orderId) {
                return true;
            }
        }
        return false;
    }

    /** A message for uid; isRead 1 marks it unread, as the message list shows it. */
    void message(int uid, String title, String content, int actionType, int param, String activity) {
        int id = messages.size() + 1;
        messages.add(o("id", id, "msg_id", 90000 + id, "uid", uid, "title", title, "content", content,
                "update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "isRead", 1,
                "param", param, "notificationActionType", actionType, "activity", activity));
    }

    // ---- tasks ----

    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** kind is "game" or "app". */
    Progress progress(String kind, int taskId, int uid, int steps, boolean create) {
        String key = kind + ":" + taskId + ":" + uid;
        Progress p = progress.get(key);
        if (p == null && create) {
            p = new Progress();
            p.status = new int[steps];
            p.result = new String[steps];
            java.util.Arrays.fill(p.status, 3);
            progress.put(key, p);
        }
        return p;
    }

    // ---- pay ----

    void expense(User u, double money, String type, String game) {
        JsonArray row = new JsonArray();
        row.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0");
        row.add(money);
        row.add(type);
        row.add(game);
        u.expenses.add(0, row);
    }

    // ---- helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], el(kv[k + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Integer value of a key; numbers, numeric strings and doubles (12.0) all read, anything else is 0. */
    static int i(JsonObject o, String k) {
        return num(s(o, k));
    }

    static int num(String v) {
        v = v == null ? "" : v.trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Math.round(Double.parseDouble(v));
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WCF JSON date: the code cuts 6 characters before and 7 after the milliseconds. */
    static String wcfDate(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    static long todayStart() {
        Calendar c = Calendar.getInstance(zone);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "M/d" of today plus days. */
    static String monthDay(int days) {
        Calendar c = Calendar.getInstance(zone);
        c.add(Calendar.DAY_OF_YEAR, days);
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** ms of today at "HH:mm". */
    static long todayAt(String hhmm) {
        String[] p = hhmm.split(":");
        return todayStart() + (Integer.parseInt(p[0]) * 60L + Integer.parseInt(p[1])) * 60000L;
    }

    /** One page of a list: page is 1-based; past the end null (the app's "no more"), an empty first page []. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 20;
        }
        int from = (page - 1) * size;
        if (from >= all.size()) {
            return page == 1 ? new ArrayList<T>() : null;
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
