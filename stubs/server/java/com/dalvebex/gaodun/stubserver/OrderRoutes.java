// Stand-in for the app's backend (not reachable): tutor-service orders, WeChat prepay answers, cancelling,
// booking and reservations. No route marks an order paid: only Store.markOrderPaid (tests) does.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class OrderRoutes {
    /** An unpaid order is kept two hours. */
    static final long PAY_WINDOW_S = 7200;
    private static final String[] PAY_TXT = {"", "待支付", "已支付", "已退款", "已取消"};
    private static final String[] BOOK_TXT = {"", "未开始", "", "已完成", "未预约", "已取消", "已过期"};

    private OrderRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Instructor/checkContact", r -> {
            r.me();
            r.store.sendSms(r.need("student_phone"));
            return "";
        });
        srv.route("/Instructor/payOrder", OrderRoutes::create);
        srv.route("/Instructor/payInfo", r -> obj("pay_wait_time", String.valueOf(waitLeft(mine(r)))));
        srv.route("/Instructor/wxPayRest", OrderRoutes::prepay);
        srv.route("/OrderPay/wxOrderQuery", OrderRoutes::query);
        srv.route("/Instructor/orderList", OrderRoutes::list);
        srv.route("/Instructor/orderInfo", r -> detail(r.store, mine(r)));
        srv.route("/Instructor/offPayOrder", r -> cancel(r, false));
        srv.route("/Instructor/offMyOrder", r -> cancel(r, true));
        srv.route("/Instructor/orderBookService", OrderRoutes::book);
        srv.route("/Instructor/bookServiceList", OrderRoutes::reservations);
        srv.route("/Instructor/bookRoomStat", OrderRoutes::room);
    }

    static long waitLeft(JsonObject o) {
        if (!"1".equals(str(o, "pay_status")) || !"0".equals(str(o, "cancel_status"))) return 0;
        return Math.max(0, PAY_WINDOW_S - (System.currentTimeMillis() - Api.longOf(o, "created")) / 1000);
    }

    static boolean payable(JsonObject o) {
        return waitLeft(o) > 0;
    }

    static boolean paidLive(JsonObject o) {
        return "2".equals(str(o, "pay_status")) && "0".equals(str(o, "cancel_status"));
    }

    /** A slot is free unless a live order (paid, or unpaid within its window) holds it; past slots are never free. */
    static boolean slotFree(Store st, JsonObject slot) {
        if (str(slot, "start_time").compareTo(Api.now().substring(0, 16)) <= 0) return false;
        for (JsonObject o : st.table("orders"))
            if (payable(o) || paidLive(o))
                for (JsonElement d : Api.array(o, "details")) if (str(d.getAsJsonObject(), "slot_id").equals(str(slot, "pkid"))) return false;
        return true;
    }

    /** The caller's order named by order_num. */
    private static JsonObject mine(Req r) {
        return r.mine("orders", "order_num", "order_num", "Order");
    }

    private static JsonObject freeSlot(Store st, String slotId, String tutorId) {
        JsonObject slot = st.need("slots", "pkid", slotId, "Time slot");
        if (!str(slot, "instructor_id").equals(tutorId)) throw fail(Api.UNKNOWN, "Time slot " + slotId + " is not this tutor's");
        if (!slotFree(st, slot)) throw fail(Api.CONFLICT, "Time slot " + str(slot, "start_time") + " is taken");
        return slot;
    }

    private static Object create(Req r) {
        JsonObject me = r.me();
        JsonObject t = TutorRoutes.offering(r), svc = TutorRoutes.service(r.store, r.opt("service_id"));
        String phone = r.need("student_phone"), code = r.need("code");
        String[] picks = r.opt("services_list").isEmpty() ? new String[0] : r.opt("services_list").split("\\|");
        JsonArray details = new JsonArray();
        List<JsonObject> parts = TutorRoutes.parts(r.store, svc);
        for (int k = 0; k < parts.size(); k++) {
            String pick = k < picks.length ? picks[k].trim() : "";
            String slot = pick.isEmpty() || pick.endsWith("-") ? "" : str(freeSlot(r.store, pick, str(t, "pkid")), "pkid");
            details.add(obj("pkid", r.store.newId(), "service_pkid", str(parts.get(k), "pkid"), "name", str(parts.get(k), "name"),
                    "hours", str(parts.get(k), "hours"), "slot_id", slot, "entered", "0"));
        }
        r.store.checkSms(phone, code);
        long now = System.currentTimeMillis();
        String num = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + r.store.newId();
        r.store.table("orders").add(obj("pkid", r.store.newId(), "order_num", num, "student_id", str(me, "student_id"), "service_id", str(svc, "pkid"),
                "instructor_id", str(t, "pkid"), "student_phone", phone, "description", r.opt("description"), "created", String.valueOf(now),
                "order_time", Api.time(now), "pay_status", "1", "cancel_status", "0", "cancel_remark", "", "prepay_id", "", "details", details));
        return obj("order_num", num);
    }

    /** WeChat prepay fields for an order that can still be paid; paying itself happens in WeChat. */
    private static Object prepay(Req r) {
        JsonObject o = mine(r);
        if (!payable(o)) throw fail(Api.CONFLICT, "paid".equals(state(o)) ? "This order is already paid" : "This order can no longer be paid, please order again");
        // The prepay id here is built from the order number. In WeChat Pay, a prepay id is issued
        // by WeChat's own order call, so this one cannot start a real payment in WeChat.
        String prepayId = "wx" + str(o, "order_num"), nonce = Long.toHexString(r.store.random.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
        o.addProperty("prepay_id", prepayId);
        return obj("order_id", str(o, "pkid"), "data", obj("prepayid", prepayId, "noncestr", nonce, "timestamp", ts,
                "sign", sign("noncestr=" + nonce + "&prepayid=" + prepayId + "&timestamp=" + ts)));
    }

    /**
     * The signature covers only noncestr, prepayid and timestamp, using plain SHA-256 cut to 32
     * hex digits with no merchant key. WeChat Pay's app signature also covers appid, partnerid and
     * package and uses the merchant key, so WeChat would not accept this one.
     */
    private static String sign(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The answer comes from the pay_status kept in the store, and WeChat Pay's order query is
     * never called. An order therefore reports SUCCESS only after its status is set to 2 outside
     * these routes.
     */
    private static Object query(Req r) {
        JsonObject o = mine(r);
        if (!"2".equals(str(o, "pay_status"))) throw fail(Api.NOT_PAID, "NOTPAY: the order has not been paid");
        r.desc = "SUCCESS";
        return obj("order_num", str(o, "order_num"), "trade_state", "SUCCESS");
    }

    private static String state(JsonObject o) {
        if (!"0".equals(str(o, "cancel_status")) || "4".equals(str(o, "pay_status"))) return "cancelled";
        if ("1".equals(str(o, "pay_status"))) return payable(o) ? "unpaid" : "expired";
        return "paid";
    }

    private static JsonObject item(Store st, JsonObject o) {
        JsonObject svc = TutorRoutes.service(st, str(o, "service_id")), t = TutorRoutes.tutor(st, str(o, "instructor_id"));
        String state = state(o);
        boolean unbooked = false, done = true;
        for (JsonElement e : Api.array(o, "details")) {
            String slot = str(e.getAsJsonObject(), "slot_id");
            unbooked |= slot.isEmpty();
            done &= !slot.isEmpty() && str(st.need("slots", "pkid", slot, "Time slot"), "end_time").compareTo(Api.now()) < 0;
        }
        String svcTxt = state.equals("cancelled") ? "服务已取消" : state.equals("expired") ? "服务已过期" : state.equals("unpaid") ? "待支付"
                : done ? "服务已完成" : unbooked ? "待预约" : "服务中";
        String pay = str(o, "pay_status");
        return obj("pkid", str(o, "pkid"), "order_num", str(o, "order_num"), "service_name", str(svc, "name"), "instructor_name", str(t, "name"),
                "order_type", str(svc, "package"), "order_type_txt", str(svc, "package_txt"), "order_time", str(o, "order_time"),
                "service_type", str(svc, "service_type"), "order_money", str(svc, "price"), "service_id", str(svc, "pkid"),
                "instructor_id", str(t, "pkid"), "pay_status", pay, "pay_status_txt", PAY_TXT[Integer.parseInt(pay)], "cover", str(svc, "cover"),
                "is_hot", str(svc, "is_hot"), "order_status", state.equals("unpaid") ? "1" : state.equals("paid") ? "2" : "3",
                "order_status_txt", svcTxt, "service_status", String.valueOf(1 + java.util.Arrays.asList("unpaid", "paid", "cancelled", "expired").indexOf(state)), "service_status_txt", svcTxt,
                "button", state.equals("unpaid") ? "1" : state.equals("paid") && unbooked ? "2" : "3",
                "cancel_status", state.equals("unpaid") ? "4" : state.equals("paid") ? "5" : str(o, "cancel_status").equals("0") ? "2" : str(o, "cancel_status"));
    }

    private static Object list(Req r) {
        String sid = r.myId();
        List<JsonObject> mine = Api.newest(r.store.where("orders", "student_id", sid), "created");
        JsonArray out = new JsonArray();
        Api.page(mine, r, "pageSize").forEach(o -> out.add(item(r.store, o.getAsJsonObject())));
        return obj("count", mine.size(), "list", out);
    }

    private static JsonObject detail(Store st, JsonObject o) {
        JsonObject d = item(st, o);
        JsonObject svc = TutorRoutes.service(st, str(o, "service_id"));
        d.addProperty("student_phone", str(o, "student_phone"));
        d.addProperty("description", str(o, "description"));
        d.addProperty("descrption", str(o, "description"));
        d.addProperty("pay_wait_time", String.valueOf(waitLeft(o)));
        d.addProperty("file_name", paidLive(o) ? str(svc, "file") : "");
        JsonArray rows = new JsonArray();
        boolean cancelled = state(o).equals("cancelled");
        for (JsonElement e : Api.array(o, "details")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject slot = str(x, "slot_id").isEmpty() ? null : st.need("slots", "pkid", str(x, "slot_id"), "Time slot");
            String status = cancelled ? "0" : slot == null ? "1" : str(slot, "end_time").compareTo(Api.now()) < 0 ? "8" : "2";
            rows.add(obj("service_time", slot == null ? "" : str(slot, "start_time"), "hours", String.valueOf(Api.intOf(x, "hours") * 3600),
                    "pkid", str(x, "service_pkid"), "name", str(x, "name"), "detail_id", str(x, "pkid"), "status", status));
        }
        d.add("services", rows);
        return d;
    }

    /** offPayOrder cancels an unpaid order; offMyOrder asks to cancel a paid one (it then waits for review). */
    private static Object cancel(Req r, boolean paid) {
        JsonObject o = mine(r);
        String remark = r.need("cancel_remark");
        if (paid ? !paidLive(o) : !payable(o))
            throw fail(Api.CONFLICT, paid ? "Only a paid order can be cancelled here" : "Only an unpaid order can be cancelled here");
        o.addProperty("cancel_status", paid ? "1" : "2");
        if (!paid) o.addProperty("pay_status", "4");
        o.addProperty("cancel_remark", remark);
        r.desc = paid ? "Cancellation submitted for review" : "Order cancelled";
        return "";
    }

    /** Books a slot for the first service of a paid order that has none. */
    private static Object book(Req r) {
        JsonObject o = r.mine("orders", "pkid", "order_id", "Order");
        if (!paidLive(o)) throw fail(Api.CONFLICT, "Only a paid order can be booked");
        JsonObject slot = freeSlot(r.store, r.need("realtion"), str(o, "instructor_id"));
        for (JsonElement e : Api.array(o, "details")) {
            if (str(e.getAsJsonObject(), "slot_id").isEmpty()) {
                e.getAsJsonObject().addProperty("slot_id", str(slot, "pkid"));
                return obj("detail_id", str(e.getAsJsonObject(), "pkid"), "service_time", str(slot, "start_time"));
            }
        }
        throw fail(Api.CONFLICT, "Every service of this order is already booked");
    }

    /** 1 not started, 3 finished, 4 not booked, 5 cancelled, 6 expired; 0 for an unpaid order's rows. */
    private static int category(Store st, JsonObject o, JsonObject d) {
        String state = state(o);
        if (state.equals("cancelled")) return 5;
        if (state.equals("expired")) return 6;
        if (state.equals("unpaid")) return 0;
        if (str(d, "slot_id").isEmpty()) return 4;
        return str(st.need("slots", "pkid", str(d, "slot_id"), "Time slot"), "end_time").compareTo(Api.now()) < 0 ? 3 : 1;
    }

    private static Object reservations(Req r) {
        JsonObject me = r.me();
        int want = r.num("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : Api.newest(r.store.where("orders", "student_id", str(me, "student_id")), "created")) {
            JsonObject svc = TutorRoutes.service(r.store, str(o, "service_id"));
            for (JsonElement e : Api.array(o, "details")) {
                JsonObject d = e.getAsJsonObject();
                int cat = category(r.store, o, d);
                if (cat == 0 || (want >= 1 && want <= 6 && want != 2 && cat != want)) continue;
                JsonObject slot = str(d, "slot_id").isEmpty() ? null : r.store.find("slots", "pkid", str(d, "slot_id"));
                JsonObject row = obj("pkid", str(d, "pkid"), "room_id", cat == 1 ? "room-" + str(d, "pkid") : "", "finish_time", str(slot, "end_time"),
                        "student_name", str(me, "nickname"), "order_num", str(o, "order_num"), "service_name", str(svc, "name"),
                        "order_type", str(svc, "package"), "short_title", str(d, "name"), "status", BOOK_TXT[cat], "start_time", str(slot, "start_time"));
                if (cat == 1) row.addProperty("room_btn", "1".equals(str(d, "entered")) ? "2" : str(slot, "start_time").startsWith(Api.now().substring(0, 10)) ? "1" : "0");
                rows.add(row);
            }
        }
        return obj("count", rows.size(), "list", Api.page(rows, r, "pageSize"));
    }

    /** Entering (status 1) or leaving (status 2) the class room of a booked, not yet finished service. */
    private static Object room(Req r) {
        String sid = r.myId(), detailId = r.need("detail_id");
        int status = r.num("status", 0);
        if (status != 1 && status != 2) throw fail(Api.MISSING, "status must be 1 or 2");
        for (JsonObject o : r.store.where("orders", "student_id", sid)) {
            for (JsonElement e : Api.array(o, "details")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "pkid").equals(detailId)) continue;
                if (category(r.store, o, d) != 1) throw fail(Api.CONFLICT, "This class is not open");
                d.addProperty("entered", status == 1 ? "1" : "0");
                return obj("room_id", "room-" + detailId);
            }
        }
        throw fail(Api.UNKNOWN, "Reservation not found: " + detailId);
    }
}
