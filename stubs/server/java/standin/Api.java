// Backend stand-in for the API host group (…/MGAppBaseService.svc/, WCF style: every reply is { "<Op>Result": payload }).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Store.i;
import static standin.Store.o;
import static standin.Store.s;

/** Path: /MGAppBaseService.svc/{Op}/{arg}/{arg}/…; GET reads, POST JSON bodies write. */
final class Api {

    private static final int GAME_PAGE = 8;

    private Api() {
    }

    static Backend.Reply handle(Backend.Request q) {
        Store st = Backend.store;
        int at = q.segs.indexOf("MGAppBaseService.svc");
        String op = q.seg(at + 1);
        List<String> a = q.segs.subList(Math.min(at + 2, q.segs.size()), q.segs.size());
        Object r;
        switch (op) {
            // ---- home and lists ----
            case "GetAPPBanner": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    if (b.remove("place").getAsInt() == num(a, 0)) {
                        list.add(b);
                    }
                }
                r = list;
                break;
            }
            case "GetGameListBySort": {
                int kind = num(a, 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : st.allGames()) {
                    if (i(g, "kind") == kind) {
                        list.add(g);
                    }
                }
                sort(st, list, a.size() > 3 ? num(a, 3) : 0);
                r = items(st, Store.page(list, num(a, 2), GAME_PAGE));
                break;
            }
            case "GetAppGameType":
                r = st.data.getAsJsonArray("types");
                break;
            case "GetGameListByType": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : st.allGames()) {
                    for (JsonElement t : g.getAsJsonArray("types")) {
                        if (t.getAsInt() == num(a, 2)) {
                            list.add(g);
                        }
                    }
                }
                r = items(st, Store.page(list, num(a, 3), GAME_PAGE));
                break;
            }
            case "GetContentList": {
                JsonObject topic = st.games.get(num(a, 0));
                List<JsonObject> list = new ArrayList<>();
                if (topic != null && topic.has("content")) {
                    for (JsonElement id : topic.getAsJsonArray("content")) {
                        list.add(st.games.get(id.getAsInt()));
                    }
                }
                r = items(st, Store.page(list, num(a, 1), num(a, 2)));
                break;
            }
            case "GetGameInfoByPID": {
                List<JsonObject> list = new ArrayList<>();
                for (String pid : a.isEmpty() ? new String[0] : a.get(0).split(",")) {
                    JsonObject g = st.gameByProduct(Store.num(pid));
                    if (g != null) {
                        list.add(st.info(g));
                    }
                }
                r = list;
                break;
            }
            case "GetOpenServer":
                r = openServers(st, num(a, 0) == 0 ? 1 : 2, num(a, 1) - 1);
                break;
            case "GetAllGameList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : st.allGames()) {
                    if (i(g, "_atype") != 3) {
                        list.add(st.item(g));
                    }
                }
                r = list;
                break;
            }
            case "GetUserGameLog": {
                List<JsonObject> list = new ArrayList<>();
                List<Integer> played = st.plays.get(num(a, 0));
                if (played != null) {
                    for (int gid : played) {
                        list.add(st.itemIntSize(st.games.get(gid)));
                    }
                }
                r = list;
                break;
            }
            case "PutUserGameLog": {
                int uid = num(a, 0);
                int gid = num(a, 1);
                if (st.user(uid) != null && st.games.containsKey(gid)) {
                    List<Integer> played = st.plays.get(uid);
                    if (played == null) {
                        played = new ArrayList<>();
                        st.plays.put(uid, played);
                    }
                    played.remove(Integer.valueOf(gid));
                    played.add(0, gid);
                    r = 1;
                } else {
                    r = 0;
                }
                break;
            }
            // ---- detail ----
            case "GetGameInfo": {
                JsonObject g = st.games.get(num(a, 0));
                r = g == null ? null : Collections.singletonList(st.info(g));
                break;
            }
            case "GameOpenServerInfo": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : openRows(st, num(a, 0))) {
                    list.add(o("Serverdate", Store.monthDay(i(s, "day")), "Servertime", s(s, "time"), "Title", s(s, "title")));
                }
                r = list;
                break;
            }
            case "GetGameImg": {
                JsonObject g = st.games.get(num(a, 0));
                List<JsonObject> list = new ArrayList<>();
                if (g != null) {
                    for (JsonElement e : g.getAsJsonArray("images")) {
                        list.add(o("_app_img", e, "_gameid", i(g, "_gameid")));
                    }
                }
                r = list;
                break;
            }
            case "GetNews": {
                JsonObject g = st.games.get(num(a, 0));
                r = g == null ? new JsonArray() : g.getAsJsonArray("news");
                break;
            }
            // ---- search ----
            case "HotGame": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : st.allGames()) {
                    if (i(g, "kind") == 1 && i(g, "_atype") != 3) {
                        list.add(g);
                    }
                }
                sort(st, list, 4);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : list.subList(0, Math.min(8, list.size()))) {
                    out.add(st.itemIntSize(g));
                }
                r = out;
                break;
            }
            case "SearchGameInfo": {
                String kw = a.isEmpty() ? "" : a.get(0).trim().toLowerCase();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject g : st.allGames()) {
                    if (!kw.isEmpty() && s(g, "_gname").toLowerCase().contains(kw)) {
                        JsonObject it = st.item(g);
                        it.addProperty("_cgameid", i(g, "_cgameid"));
                        it.add("list_app_stime", st.serverTimes(i(g, "_gameid")));
                        list.add(it);
                    }
                }
                st.log.add("search " + kw + " -> " + list.size());
                r = list.isEmpty() ? null : list;
                break;
            }
            case "PushSearchGame": {
                int gid = num(a, 0);
                if (st.games.containsKey(gid)) {
                    Integer old = st.hotAdded.get(gid);
                    st.hotAdded.put(gid, old == null ? 1 : old + 1);
                    r = true;
                } else {
                    r = false;
                }
                break;
            }
            case "SearchWordLog":
                st.log.add("search word " + q.body());
                r = true;
                break;
            // ---- account ----
            case "CheckPhone":
                r = st.userByPhone(a.isEmpty() ? "" : a.get(0)) != null;
                break;
            case "GetMsgCode": {
                String phone = a.isEmpty() ? "" : a.get(0).split("\\|")[0];
                String res;
                if (!phone.matches("1\\d{10}")) {
                    res = "-4";
                } else {
                    res = st.issueSms(phone) == null ? "-1" : "0";
                }
                r = o("_res", res);
                break;
            }
            case "CheckMsgCode":
                r = st.useSms(a.isEmpty() ? "" : a.get(0), a.size() > 1 ? a.get(1) : "");
                break;
            case "GetHeadImg":
                r = headPhoto(st, num(a, 0));
                break;
            case "UploadHeadPhoto": {
                JsonObject b = body(q);
                String url = headPhoto(st, i(b, "userid"));
                boolean ok = st.user(i(b, "userid")) != null && upload(st, url, s(b, "photo"));
                r = o("Code", ok, "ImgUrl", ok ? url : "");
                break;
            }
            case "CountLog":
            case "PutDeviceCode":
            case "PutInstallLog":
                st.log.add(op + " " + a);
                r = 1;
                break;
            // ---- pay (records of the web cashier and coin payments) ----
            case "GetPayLog": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : st.topUps) {
                    if (i(t, "Uid") == num(a, 0)) {
                        list.add(t);
                    }
                }
                // ten rows a page: the app asks for the next page after a full one
                r = Store.page(list, num(a, 1), 10);
                break;
            }
            case "GetOrderList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject p : st.payOrders.values()) {
                    // paid orders, oldest first: the record shows every row but a refund (-1) as done
                    if (i(p, "u") == num(a, 0) && s(p, "Status").equals("1")) {
                        list.add(o("Bz", p.get("Bz"), "Charge", p.get("Charge"), "Date", p.get("Date"), "GName", p.get("GName"),
                                "Money", p.get("Money"), "Status", p.get("Status"), "Type", p.get("Type")));
                    }
                }
                r = list;
                break;
            }
            case "GetOrderInfo": {
                JsonObject p = st.payOrders.get(a.isEmpty() ? "" : a.get(0));
                if (p == null) {
                    r = o("Bz", "订单不存在，充值失败", "Charge", "", "Date", "", "GName", "", "Money", 0, "OrderNum", a.isEmpty() ? "" : a.get(0), "Status", "-1", "Type", "");
                } else {
                    r = o("Bz", p.get("Bz"), "Charge", p.get("Charge"), "Date", p.get("Date"), "GName", p.get("GName"),
                            "Money", (int) Math.round(p.get("Money").getAsDouble()), "OrderNum", p.get("OrderNum"), "Status", p.get("Status"), "Type", p.get("Type"));
                }
                break;
            }
            case "IsftirdPay":
                // true once the game account has a paid order: the app then shows the repeat-charge rate (_agio), else the first-charge one (_fagio)
                r = Sdk.charged(st, num(a, 0), a.size() > 1 ? a.get(1) : "");
                break;
            // ---- tasks ----
            case "TaskList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("gameTasks")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject g = st.games.get(i(t, "gid"));
                    list.add(o("id", t.get("id"), "gid", t.get("gid"), "gname", s(g, "_gname"), "gicon", s(g, "_gicon"),
                            "award", t.get("award"), "title", t.get("title")));
                }
                r = list;
                break;
            }
            case "DeatilsTaskList":
                r = steps(st, "game", "app_dtake", num(a, 0), num(a, 1));
                break;
            case "ApplyDeatilsTaskList":
                r = steps(st, "app", "app_adtake", num(a, 0), num(a, 1));
                break;
            case "GetTask":
                r = take(st, "game", num(a, 0), num(a, 1));
                break;
            case "GetApplyTask": {
                int step = take(st, "app", num(a, 0), num(a, 1));
                Store.Progress p = st.progress("app", num(a, 0), num(a, 1), 0, false);
                r = p != null && allPassed(p) ? 0 : step;
                break;
            }
            case "GetGameIDByTaskID":
                r = i(Store.byId(st.data.getAsJsonArray("gameTasks"), num(a, 0)), "gid");
                break;
            case "GetApplyIDByTaskID":
                r = i(Store.byId(st.data.getAsJsonArray("appTasks"), num(a, 0)), "aid");
                break;
            case "ApplyOneModel":
                r = Store.byId(st.data.getAsJsonArray("apps"), num(a, 0));
                break;
            case "GetGameTaskLog": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("gameTasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (st.progress("game", i(t, "id"), num(a, 0), 0, false) != null) {
                        JsonObject g = st.games.get(i(t, "gid"));
                        list.add(o("id", t.get("id"), "gid", t.get("gid"), "gname", s(g, "_gname"), "gicon", s(g, "_gicon")));
                    }
                }
                r = list;
                break;
            }
            case "ApplyTop20List": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("appTasks")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject app = Store.byId(st.data.getAsJsonArray("apps"), i(t, "aid"));
                    list.add(o("id", t.get("id"), "aid", t.get("aid"), "title", t.get("title"), "award", t.get("award"),
                            "app_apply", o("aico", s(app, "aico"), "atitle", s(app, "atitle"), "aword", s(app, "aword"))));
                }
                r = list;
                break;
            }
            case "GetApplyTaskLog": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("appTasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (st.progress("app", i(t, "id"), num(a, 0), 0, false) != null) {
                        JsonObject app = Store.byId(st.data.getAsJsonArray("apps"), i(t, "aid"));
                        list.add(o("id", t.get("id"), "aid", t.get("aid"), "app_apply", o("atitle", s(app, "atitle"), "aico", s(app, "aico"))));
                    }
                }
                r = list;
                break;
            }
            case "UploadGamePhoto":
                r = proof(st, "game", body(q));
                break;
            case "UploadApplyPhoto":
                r = proof(st, "app", body(q));
                break;
            // ---- trading ----
            case "GetUserGameOrderList": {
                String name = a.size() > 1 ? a.get(1) : "0";
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject l : st.listings) {
                    JsonObject g = st.gameByProduct(i(l, "ProductId"));
                    if (i(l, "State") == 1 && (name.equals("0") || (g != null && s(g, "_gname").equals(name)))) {
                        list.add(l);
                    }
                }
                final int sort = num(a, 0);
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        if (sort == 2) {
                            return Integer.compare(i(x, "Price"), i(y, "Price"));
                        } else if (sort == 3) {
                            return Integer.compare(i(y, "Price"), i(x, "Price"));
                        }
                        return Long.compare(y.get("added").getAsLong(), x.get("added").getAsLong());
                    }
                });
                r = orders(st, Store.page(list, num(a, 2), num(a, 3)));
                break;
            }
            case "GetOrderByID": {
                JsonObject l = st.listing(num(a, 0));
                r = l == null ? null : st.order(l, i(l, "GameOrderId"), i(l, "State"));
                break;
            }
            case "CheckStatus": {
                JsonObject l = st.listing(num(a, 0));
                r = l == null ? -1 : i(l, "State");
                break;
            }
            case "CheckOrderStatus":
                // 1 collected, -1 not (0, bought, never happens: buying is the web cashier's, which keeps no trades here)
                r = st.collected(num(a, 0), num(a, 1)) ? 1 : -1;
                break;
            case "GetUserLogList":
                r = userLog(st, num(a, 0), num(a, 1), num(a, 2), num(a, 3));
                break;
            case "GetAllLogList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject l : st.listings) {
                    if (i(l, "State") == 1 || i(l, "State") == 3) {
                        list.add(0, st.order(l, i(l, "GameOrderId"), i(l, "State")));
                    }
                }
                r = list;
                break;
            }
            case "GetUserGameList": {
                Store.User u = st.user(num(a, 0));
                List<JsonObject> list = new ArrayList<>();
                if (u != null) {
                    for (JsonElement e : u.games) {
                        JsonObject ga = e.getAsJsonObject();
                        JsonObject g = st.gameByProduct(i(ga, "Productid"));
                        list.add(o("Icon", s(g, "_gicon"), "Id", ga.get("Id"), "Name", ga.get("Name"),
                                "Productid", ga.get("Productid"), "Productname", s(g, "_gname")));
                    }
                }
                r = list;
                break;
            }
            case "GetBargainingInfo": {
                JsonObject b = st.bargain(num(a, 0));
                r = b == null ? null : o("AddTime", b.get("AddTime"), "BuyersId", b.get("BuyersId"), "CounterPrice", b.get("CounterPrice"),
                        "GameOrderId", b.get("GameOrderId"), "Id", b.get("Id"), "Message", b.get("Message"), "Price", b.get("Price"),
                        "State", b.get("State"), "UserId", b.get("UserId"));
                break;
            }
            case "UpdtaOrderStatus": {
                JsonObject l = st.listing(num(a, 0));
                if (l != null && (i(l, "State") == 0 || i(l, "State") == 1)) {
                    l.addProperty("State", 4);
                    r = 1;
                } else {
                    r = 0;
                }
                break;
            }
            case "UploadImage": {
                String url = "http://img.gamesite.example/trade/up_" + st.newId() + ".jpg";
                r = upload(st, url, s(body(q), "Img")) ? url : "";
                break;
            }
            case "PutUserGameOrder":
                r = putOrder(st, body(q));
                break;
            case "Bargaining":
                r = bargaining(st, body(q));
                break;
            case "ChangePrice":
                r = changePrice(st, body(q));
                break;
            case "AddOrder": {
                JsonObject b = body(q);
                JsonObject l = st.listing(i(b, "GameOrderId"));
                int uid = i(b, "UserId");
                if (l == null || st.user(uid) == null || st.collected(uid, i(l, "GameOrderId"))) {
                    r = -1;
                } else if (i(l, "State") != 1) {
                    r = i(l, "State");
                } else {
                    st.collections.add(o("Id", st.newId(), "UserId", uid, "GameOrderId", l.get("GameOrderId")));
                    r = -2;
                }
                break;
            }
            case "CancelOrder": {
                JsonObject b = body(q);
                r = 0;
                for (JsonObject c : new ArrayList<>(st.collections)) {
                    if (i(c, "UserId") == i(b, "UserId") && i(c, "GameOrderId") == i(b, "GameOrderId")) {
                        st.collections.remove(c);
                        r = 1;
                    }
                }
                break;
            }
            // ---- messages ----
            case "GetMessageList": {
                if (st.user(num(a, 0)) == null) {
                    // no such user (a screen that has not read its session yet asks for user 0)
                    r = null;
                    break;
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : st.messages) {
                    if (i(m, "uid") == num(a, 0)) {
                        JsonObject x = m.deepCopy();
                        x.remove("uid");
                        list.add(0, x);
                    }
                }
                r = Store.page(list, num(a, 1), num(a, 2));
                break;
            }
            case "GetMessageCount": {
                int n = 0;
                for (JsonObject m : st.messages) {
                    if (i(m, "uid") == num(a, 0) && i(m, "isRead") == 1) {
                        n++;
                    }
                }
                r = n;
                break;
            }
            case "UpdateMessage": {
                r = false;
                for (JsonObject m : st.messages) {
                    if (i(m, "id") == num(a, 0)) {
                        m.addProperty("isRead", 0);
                        r = true;
                    }
                }
                break;
            }
            // ---- gift packs ----
            case "GetPackage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : st.data.getAsJsonArray("packs")) {
                    JsonObject p = e.getAsJsonObject();
                    if (i(p, "_gid") == num(a, 0)) {
                        list.add(o("_pmid", p.get("_pmid"), "_title", p.get("_title"), "_clsiden", p.get("_clsiden"),
                                "_amount", st.packCodes.get(i(p, "_pmid")).size(), "_make", p.get("_make"), "_atime", p.get("_atime"),
                                "_gid", p.get("_gid"), "_status", true, "_ptext", p.get("_ptext")));
                    }
                }
                r = list;
                break;
            }
            case "CheckCDK": {
                JsonObject p = pack(st, num(a, 1));
                String code = st.packClaims.get(num(a, 1) + ":" + num(a, 2));
                r = o("_pid", num(a, 1), "_uid", num(a, 2), "_cdk", code == null ? "" : code, "_gid", num(a, 0),
                        "_atime", s(p, "_atime"), "_utime", "", "_mold", "", "_status", code != null, "_title", s(p, "_title"));
                break;
            }
            case "GetCDK":
                r = claimPack(st, num(a, 0), num(a, 1), num(a, 2));
                break;
            case "GetGameIDByProductID": {
                JsonObject g = st.gameByProduct(num(a, 0));
                r = g == null ? 0 : i(g, "_gameid");
                break;
            }
            // ---- shop, version, feedback ----
            case "NoticeList": {
                JsonElement n = st.data.getAsJsonObject("notices").get(a.isEmpty() ? "" : a.get(0));
                r = n == null ? new JsonArray() : n;
                break;
            }
            case "ProductList": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : shop(st, a)) {
                    List<JsonObject> products = new ArrayList<>();
                    for (JsonElement p : t.getAsJsonArray("products")) {
                        products.add(product(p.getAsJsonObject()));
                    }
                    list.add(o("productlist", products));
                }
                r = list;
                break;
            }
            case "ProductTypeInfo": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : shop(st, a)) {
                    list.add(o("pName", t.get("pName"), "PName", t.get("pName")));
                }
                r = list;
                break;
            }
            case "ProductTop20List": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement p : st.data.getAsJsonArray("top20")) {
                    list.add(product(p.getAsJsonObject()));
                }
                r = list;
                break;
            }
            case "GetVersion": {
                JsonObject v = st.data.getAsJsonObject("versions");
                r = v.has(a.isEmpty() ? "" : a.get(0)) ? v.get(a.get(0)) : v.get("1");
                break;
            }
            case "BaiDuRes":
                r = true;
                break;
            case "FeedBack":
                r = feedback(st, body(q));
                break;
            default:
                return Backend.Reply.status(404);
        }
        return Backend.Reply.json(o(op + "Result", r));
    }

    private static int num(List<String> a, int k) {
        return k < a.size() ? Store.num(a.get(k)) : 0;
    }

    private static JsonObject body(Backend.Request q) {
        try {
            JsonElement e = new JsonParser().parse(q.body());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Stores base64 picture bytes where url points; false when there are none. */
    static boolean upload(Store st, String url, String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return false;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
            java.net.URI u = java.net.URI.create(url);
            st.uploads.put(u.getHost() + u.getRawPath(), bytes);
            return bytes.length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String headPhoto(Store st, int uid) {
        return s(st.data, "headPhotoBase") + Store.md5(String.valueOf(uid)) + ".jpg";
    }

    // ---- game lists ----

    /** 0 the data's order, 1 newest, 2 discount value high to low, 3 low to high, 4 hot. */
    private static void sort(final Store st, List<JsonObject> list, final int sort) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                switch (sort) {
                    case 1:
                        return s(y, "_opentime").compareTo(s(x, "_opentime"));
                    case 2:
                        return Integer.compare(i(y, "_agio"), i(x, "_agio"));
                    case 3:
                        return Integer.compare(i(x, "_agio"), i(y, "_agio"));
                    case 4:
                        return Integer.compare(st.hot(y), st.hot(x));
                    default:
                        return 0;
                }
            }
        });
    }

    private static List<JsonObject> items(Store st, List<JsonObject> games) {
        if (games == null) {
            return null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : games) {
            out.add(st.item(g));
        }
        return out;
    }

    /** Open-server rows of one game (gid > 0), ordered by day and time. */
    private static List<JsonObject> openRows(Store st, int gid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("openServers")) {
            if (i(e.getAsJsonObject(), "gid") == gid) {
                rows.add(e.getAsJsonObject());
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                int d = Integer.compare(i(x, "day"), i(y, "day"));
                return d != 0 ? d : s(x, "time").compareTo(s(y, "time"));
            }
        });
        return rows;
    }

    /**
     * Today's (day 0) or tomorrow's (day 1) openings of one game kind, grouped by time. Each atime
     * carries today's date at the opening's clock time: the tabs add the day to tomorrow's rows.
     */
    private static List<JsonObject> openServers(Store st, int kind, int day) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonElement e : st.data.getAsJsonArray("openServers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject g = st.games.get(i(s, "gid"));
            if (g == null || i(g, "kind") != kind || i(s, "day") != day) {
                continue;
            }
            List<JsonObject> list = groups.get(s(s, "time"));
            if (list == null) {
                list = new ArrayList<>();
                groups.put(s(s, "time"), list);
            }
            list.add(o("Agio", g.get("_agio"), "Gicon", g.get("_gicon"), "Gname", g.get("_gname"),
                    "atime", Store.wcfDate(Store.todayAt(s(s, "time"))), "fid", s.get("id"), "gid", s.get("gid"),
                    "sident", s.get("sident"), "status", true, "title", s.get("title")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            out.add(o("Atime", e.getKey(), "Appserverlist", e.getValue()));
        }
        return out;
    }

    // ---- tasks ----

    private static JsonObject task(Store st, String kind, int id) {
        return Store.byId(st.data.getAsJsonArray(kind.equals("game") ? "gameTasks" : "appTasks"), id);
    }

    private static List<JsonObject> steps(Store st, String kind, String key, int taskId, int uid) {
        JsonObject t = task(st, kind, taskId);
        if (t == null) {
            return null;
        }
        JsonArray steps = t.getAsJsonArray("steps");
        Store.Progress p = st.progress(kind, taskId, uid, steps.size(), false);
        List<JsonObject> out = new ArrayList<>();
        for (int k = 0; k < steps.size(); k++) {
            out.add(o("status", p == null ? 3 : p.status[k], "result", p == null ? null : p.result[k], key, steps.get(k)));
        }
        return out;
    }

    private static boolean allPassed(Store.Progress p) {
        for (int s : p.status) {
            if (s != 1) {
                return false;
            }
        }
        return true;
    }

    /** The user takes the next step (the first, or the one after a passed step); returns the current step, 1-based. */
    private static int take(Store st, String kind, int taskId, int uid) {
        JsonObject t = task(st, kind, taskId);
        if (t == null || st.user(uid) == null) {
            return 0;
        }
        Store.Progress p = st.progress(kind, taskId, uid, t.getAsJsonArray("steps").size(), true);
        if (p.current == 0) {
            p.current = 1;
            p.status[0] = 0;
        } else if (p.status[p.current - 1] == 1 && p.current < p.status.length) {
            p.current++;
            p.status[p.current - 1] = 0;
        }
        return p.current;
    }

    /**
     * Proof of one step: -1 no such task, 0 the step was not taken, 1 received. The stand-in's
     * reviewer passes a step whose proof has a picture and fails one without.
     */
    private static int proof(Store st, String kind, JsonObject b) {
        JsonObject t = task(st, kind, i(b, "tid"));
        if (t == null) {
            return -1;
        }
        Store.Progress p = st.progress(kind, i(b, "tid"), i(b, "uid"), 0, false);
        int no = i(b, "no");
        if (p == null || no < 1 || no > p.current || (p.status[no - 1] != 0 && p.status[no - 1] != 2)) {
            return 0;
        }
        boolean pictures = false;
        for (String k : new String[]{"screenN", "screenT", "screenH"}) {
            String url = "http://img.gamesite.example/task/proof_" + st.newId() + ".jpg";
            pictures |= upload(st, url, s(b, k));
        }
        p.status[no - 1] = pictures ? 1 : 2;
        p.result[no - 1] = pictures ? "审核通过" : "截图不符合规则，请阅读任务详情后重新上传！";
        return 1;
    }

    // ---- trading ----

    private static List<JsonObject> orders(Store st, List<JsonObject> listings) {
        if (listings == null) {
            return null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : listings) {
            out.add(st.order(l, i(l, "GameOrderId"), i(l, "State")));
        }
        return out;
    }

    /**
     * type 0 the user's sold listings (-3), 1 the user's own listings (-1 under review,
     * -2 on sale, -4 taken off), 2 collected ones (2 on sale, else as above).
     */
    private static List<JsonObject> userLog(Store st, int uid, int type, int page, int size) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 2) {
            for (JsonObject c : st.collections) {
                JsonObject l = st.listing(i(c, "GameOrderId"));
                if (i(c, "UserId") == uid && l != null) {
                    int state = i(l, "State");
                    out.add(0, st.order(l, i(c, "Id"), state == 1 ? 2 : logState(state)));
                }
            }
        } else {
            for (JsonObject l : st.listings) {
                int state = i(l, "State");
                boolean mine = i(l, "UserId") == uid;
                if (mine && (type == 0 ? state == 3 : type == 1 && state != 3)) {
                    out.add(0, st.order(l, i(l, "GameOrderId"), logState(state)));
                }
            }
        }
        return Store.page(out, page, size);
    }

    private static int logState(int state) {
        switch (state) {
            case 0:
                return -1;
            case 1:
                return -2;
            case 3:
                return -3;
            default:
                return -4;
        }
    }

    /**
     * A new listing: 1 accepted, 0 refused (unknown user or game account, or that account is
     * already listed). There is no reviewer, so it goes on sale at once.
     */
    private static int putOrder(Store st, JsonObject b) {
        Store.User u = st.user(i(b, "UserId"));
        if (u == null || st.gameByProduct(i(b, "ProductId")) == null || i(b, "Price") <= 0) {
            return 0;
        }
        boolean owned = false;
        for (JsonElement e : u.games) {
            JsonObject ga = e.getAsJsonObject();
            owned |= i(ga, "Id") == i(b, "UserGameId") && i(ga, "Productid") == i(b, "ProductId");
        }
        if (!owned) {
            return 0;
        }
        for (JsonObject l : st.listings) {
            if (i(l, "UserGameId") == i(b, "UserGameId") && (i(l, "State") == 0 || i(l, "State") == 1)) {
                return 0;
            }
        }
        st.listings.add(o("GameOrderId", st.newId(), "UserId", u.id, "UserGameId", i(b, "UserGameId"), "ProductId", i(b, "ProductId"),
                "AreaServer", s(b, "AreaServer"), "Price", i(b, "Price"), "IsCounterOffer", i(b, "IsCounterOffer"), "MinPrice", i(b, "MinPrice"),
                "Title", s(b, "Title"), "Description", s(b, "Description"), "Image", s(b, "Images"), "State", 1,
                "added", System.currentTimeMillis()));
        return 1;
    }

    /** A buyer's counter-offer on a listing on sale that takes them; its seller gets a message. */
    private static boolean bargaining(Store st, JsonObject b) {
        JsonObject l = st.listing(i(b, "GameOrderId"));
        Store.User buyer = st.user(i(b, "BuyersId"));
        int price = i(b, "CounterPrice");
        if (l == null || buyer == null || i(l, "State") != 1 || i(l, "IsCounterOffer") != 0 || i(l, "UserId") == buyer.id
                || price <= 0 || price < i(l, "MinPrice") || price >= i(l, "Price")) {
            return false;
        }
        int id = st.newId();
        st.bargains.add(o("Id", id, "GameOrderId", l.get("GameOrderId"), "UserId", l.get("UserId"), "BuyersId", buyer.id,
                "Price", l.get("Price"), "CounterPrice", price, "Message", s(b, "Message"), "State", 0,
                "AddTime", Store.wcfDate(System.currentTimeMillis())));
        JsonObject g = st.gameByProduct(i(l, "ProductId"));
        st.message(i(l, "UserId"), "还价通知",
                "买家" + buyer.name + "对您出售的《" + s(g, "_gname") + "》角色（" + s(l, "Title") + "）出价" + money(price) + "元，原价" + money(i(l, "Price")) + "元。",
                2, id, "http://www.gamesite.example/trade/detail.html?id=" + i(l, "GameOrderId"));
        return true;
    }

    /** The seller takes a counter-offer: the listing's price becomes it and the buyer gets a message. */
    private static boolean changePrice(Store st, JsonObject b) {
        JsonObject bg = st.bargain(i(b, "Id"));
        if (bg == null || i(bg, "State") != 0 || i(bg, "GameOrderId") != i(b, "GameOrderId")
                || (b.has("UserId") && i(b, "UserId") != i(bg, "UserId"))) {
            return false;
        }
        JsonObject l = st.listing(i(bg, "GameOrderId"));
        if (l == null || i(l, "State") != 1) {
            return false;
        }
        l.addProperty("Price", i(bg, "CounterPrice"));
        bg.addProperty("State", 1);
        JsonObject g = st.gameByProduct(i(l, "ProductId"));
        st.message(i(bg, "BuyersId"), "还价成功", "卖家已同意您对《" + s(g, "_gname") + "》角色的还价，现价" + money(i(bg, "CounterPrice")) + "元。",
                1, i(l, "GameOrderId"), "");
        return true;
    }

    private static String money(int cents) {
        return String.format("%.2f", cents / 100.0);
    }

    // ---- gift packs ----

    private static JsonObject pack(Store st, int pmid) {
        for (JsonElement e : st.data.getAsJsonArray("packs")) {
            if (i(e.getAsJsonObject(), "_pmid") == pmid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** _title "004" with the code handed out (once per user); "001" not signed in, "002" none left, "003" no such pack. */
    private static JsonObject claimPack(Store st, int gid, int pmid, int uid) {
        JsonObject p = pack(st, pmid);
        String code = st.packClaims.get(pmid + ":" + uid);
        String title;
        if (st.user(uid) == null) {
            title = "001";
        } else if (p == null || i(p, "_gid") != gid) {
            title = "003";
        } else if (code != null) {
            title = "004";
        } else if (st.packCodes.get(pmid).isEmpty()) {
            title = "002";
        } else {
            code = st.packCodes.get(pmid).remove(0);
            st.packClaims.put(pmid + ":" + uid, code);
            title = "004";
        }
        return o("_cdk", title.equals("004") ? code : "", "_title", title, "_pid", (double) pmid, "_uid", (double) uid,
                "_gid", String.valueOf(gid), "_atime", s(p, "_atime"), "_utime", "", "_mold", "", "_status", title.equals("004"));
    }

    // ---- shop and feedback ----

    private static List<JsonObject> shop(Store st, List<String> a) {
        JsonElement s = st.data.getAsJsonObject("shops").get(a.isEmpty() ? "1" : a.get(0));
        List<JsonObject> out = new ArrayList<>();
        if (s != null) {
            for (JsonElement e : s.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Product keys in both first-letter cases (the bean's getters leave the JSON case open). */
    private static JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("PName", p.get("pName"));
        o.add("PNowPrice", p.get("pNowPrice"));
        o.add("MType", p.get("mType"));
        o.add("PLink", p.get("pLink"));
        o.add("PImgUrl", p.get("pImgUrl"));
        return o;
    }

    private static boolean feedback(Store st, JsonObject b) {
        if (s(b, "text").trim().isEmpty()) {
            return false;
        }
        JsonObject f = o("text", s(b, "text"), "link", s(b, "link"), "uid", s(b, "uid"));
        JsonArray pics = new JsonArray();
        for (String k : new String[]{"screenN", "screenT", "screenH"}) {
            String url = "http://img.gamesite.example/feedback/" + st.newId() + ".jpg";
            if (upload(st, url, s(b, k))) {
                pics.add(url);
            }
        }
        f.add("pictures", pics);
        st.feedback.add(f);
        return true;
    }
}
