// Backend stand-in for the CPN coupon actions, the ADM event-task actions, the ACT red-packet host and the CMS host (dgcmsapi, BaseEntity {code, msg, data}).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Store.i;
import static standin.Store.o;
import static standin.Store.s;

final class Actions {

    private Actions() {
    }

    /** activityAction!{op}.action and applyTaskAction!{op}.action; null for the ones that are web pages. */
    static Backend.Reply handle(Backend.Request q) {
        Store st = Backend.store;
        String op = q.last();
        op = op.substring(op.indexOf('!') + 1).replace(".action", "");
        switch (op) {
            case "findChargeCouponsList": {
                int uid = Store.num(q.q("uid"));
                JsonArray list = new JsonArray();
                for (JsonObject c : st.couponClaims) {
                    if (i(c, "uid") == uid) {
                        JsonObject b = batch(st, i(c, "batch"));
                        JsonObject x = batchRow(b);
                        x.add("id", c.get("id"));
                        x.add("packageName", b.get("packageName"));
                        x.addProperty("couponsState", i(c, "used") == 1 ? 1 : x.get("endDate").getAsLong() < System.currentTimeMillis() ? 3 : 0);
                        list.add(x);
                    }
                }
                return Backend.Reply.json(o("resultCode", 1, "description", "", "attach0", list));
            }
            case "findCouponsBatchList": {
                int product = Store.num(q.q("gameId"));
                JsonArray list = new JsonArray();
                for (JsonElement e : st.data.getAsJsonArray("coupons")) {
                    JsonObject b = e.getAsJsonObject();
                    if (i(b, "type") == 1 && products(b).contains(String.valueOf(product)) && days(i(b, "endDays")) > System.currentTimeMillis()) {
                        list.add(batchRow(b));
                    }
                }
                return Backend.Reply.json(o("resultCode", 1, "description", "", "attach0", list));
            }
            case "receiveCouponsBatch":
                return Backend.Reply.json(claim(st, Store.num(q.q("couponsBatchId")), Store.num(q.q("uid"))));
            case "findCouponsBatchListByType": {
                int uid = Store.num(q.q("uid"));
                for (JsonElement e : st.data.getAsJsonArray("coupons")) {
                    JsonObject b = e.getAsJsonObject();
                    if (i(b, "type") == Store.num(q.q("type")) && !claimed(st, i(b, "id"), uid) && st.couponStock.get(i(b, "id")) > 0) {
                        return Backend.Reply.json(o("resultCode", 1, "description", s(b, "productName"),
                                "imageUrl", s(b, "imageUrl"), "couponsBatchId", s(b, "id")));
                    }
                }
                return Backend.Reply.json(o("resultCode", 0, "description", "您已领取过该代金券"));
            }
            case "getApplyTaskById":
                return Backend.Reply.json(eventTask(st, q));
            case "uploadImageFile": {
                JsonObject b = body(q);
                String url = "http://img.gamesite.example/event/up_" + st.newId() + ".jpg";
                return Backend.Reply.json(o("UploadImgJavaResult", Api.upload(st, url, s(b, "imageBase")) ? url : "上传失败"));
            }
            case "updateImage": {
                int tid = Store.num(q.q("id"));
                int uid = Store.num(q.q("userId"));
                String images = s(body(q), "imageUrl").trim();
                String request;
                if (Store.byId(st.data.getAsJsonArray("eventTasks"), tid) == null) {
                    request = "提交失败：任务不存在";
                } else if (st.user(uid) == null) {
                    request = "提交失败：请先登录";
                } else if (images.isEmpty()) {
                    request = "提交失败：请上传截图";
                } else {
                    st.eventState.put(tid + ":" + uid, 9);
                    st.eventImages.put(tid + ":" + uid, images);
                    request = "提交成功，请等待审核";
                }
                return Backend.Reply.json(o("request", request));
            }
            default:
                return null;
        }
    }

    private static JsonObject body(Backend.Request q) {
        try {
            JsonElement e = new JsonParser().parse(q.body());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- coupons ----

    private static JsonObject batch(Store st, int id) {
        return Store.byId(st.data.getAsJsonArray("coupons"), id);
    }

    private static List<String> products(JsonObject b) {
        return Arrays.asList(s(b, "productId").split(","));
    }

    private static long days(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Store.todayStart());
        c.add(Calendar.DAY_OF_YEAR, offset);
        return c.getTimeInMillis();
    }

    private static JsonObject batchRow(JsonObject b) {
        return o("id", b.get("id"), "price", b.get("price"), "factor", b.get("factor"), "productName", b.get("productName"),
                "productId", b.get("productId"), "staDate", days(i(b, "staDays")), "endDate", days(i(b, "endDays")) - 1);
    }

    private static boolean claimed(Store st, int batchId, int uid) {
        for (JsonObject c : st.couponClaims) {
            if (i(c, "batch") == batchId && i(c, "uid") == uid) {
                return true;
            }
        }
        return false;
    }

    /** 1 claimed, 2 claimed before, 0 no such coupon, -1 not signed in, -2 none left. */
    private static JsonObject claim(Store st, int batchId, int uid) {
        JsonObject b = batch(st, batchId);
        if (st.user(uid) == null) {
            return o("resultCode", -1, "description", "请先登录");
        }
        if (b == null || days(i(b, "endDays")) <= System.currentTimeMillis()) {
            return o("resultCode", 0, "description", "代金券不存在或已过期");
        }
        if (claimed(st, batchId, uid)) {
            return o("resultCode", 2, "description", "您已领取过该代金券");
        }
        if (st.couponStock.get(batchId) <= 0) {
            return o("resultCode", -2, "description", "代金券已领完");
        }
        st.couponStock.put(batchId, st.couponStock.get(batchId) - 1);
        st.couponClaims.add(o("id", st.newId(), "batch", batchId, "uid", uid, "used", 0));
        return o("resultCode", 1, "description", "领取成功，可在“个人中心-我的代金券”中查看");
    }

    // ---- event tasks ----

    /** The task named by gid (its id; id is tried too), with the user's state: 2 doing, 9 sent for review. */
    private static JsonElement eventTask(Store st, Backend.Request q) {
        JsonArray tasks = st.data.getAsJsonArray("eventTasks");
        JsonObject t = Store.byId(tasks, Store.num(q.q("gid")));
        if (t == null) {
            t = Store.byId(tasks, Store.num(q.q("id")));
        }
        if (t == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        String key = i(t, "id") + ":" + Store.num(q.q("userId"));
        Integer state = st.eventState.get(key);
        String images = st.eventImages.get(key);
        JsonObject x = t.deepCopy();
        x.remove("endDays");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        x.addProperty("addTime", f.format(new Date(days(-1))));
        x.addProperty("endTime", f.format(new Date(days(i(t, "endDays")))));
        x.addProperty("userState", state == null ? 2 : state);
        x.addProperty("images", images == null ? "" : images);
        x.addProperty("request", state == null ? "" : "已提交");
        return x;
    }

    // ---- red packets ----

    /**
     * POST /apix/redpaper/red/add?appid&noncestr&timestamp&sign with {uid, type}: sign must be
     * md5("appid=…&noncestr=…&timestamp=…&key=<redPacketKey>"); one packet per user, type and day.
     */
    static Backend.Reply redPacket(Backend.Request q) {
        Store st = Backend.store;
        JsonObject b = body(q);
        String signed = "appid=" + q.q("appid") + "&noncestr=" + q.q("noncestr") + "&timestamp=" + q.q("timestamp")
                + "&key=" + s(st.data, "redPacketKey");
        int res;
        if (!Store.md5(signed).equalsIgnoreCase(q.q("sign"))) {
            res = -1;
        } else if (st.user(i(b, "uid")) == null || (i(b, "type") != 4 && i(b, "type") != 5)) {
            res = -2;
        } else {
            String key = i(b, "uid") + ":" + i(b, "type") + ":" + Store.monthDay(0);
            res = st.redPackets.add(key) ? 1 : 0;
        }
        return Backend.Reply.json(o("Data", o("res", res)));
    }

    // ---- CMS ----

    /** index.php/?c=…&a=…: BaseEntity {code (1 = success), msg, data}. */
    static Backend.Reply cms(Backend.Request q) {
        Store st = Backend.store;
        String c = q.q("c");
        String a = q.q("a");
        JsonObject cms = st.data.getAsJsonObject("cms");
        if (c.equals("Game") && cms.has(a)) {
            return Backend.Reply.json(o("code", 1, "msg", "", "data", cms.get(a)));
        }
        if (c.equals("User") && a.equals("login")) {
            if (q.query.containsKey("mobile")) {
                boolean ok = q.q("mobile").matches("1\\d{10}");
                return Backend.Reply.json(o("code", ok ? 1 : 0, "msg", ok ? "" : "手机号码不正确", "data", new JsonArray()));
            }
            // The one-key sign-in token stands for a phone number: its 11-digit run is the phone.
            Matcher m = Pattern.compile("1\\d{10}").matcher(q.q("token"));
            if (!m.find()) {
                return Backend.Reply.json(o("code", 0, "msg", "登录失败，请重试", "data", null));
            }
            String phone = m.group();
            Store.User u = st.userByPhone(phone);
            return Backend.Reply.json(o("code", 1, "msg", "登录成功", "data",
                    o("phone", phone, "uid", u == null ? 0 : u.id, "userName", u == null ? "" : u.name)));
        }
        return Backend.Reply.json(o("code", 0, "msg", "未知请求", "data", null));
    }
}
