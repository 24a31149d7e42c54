package com.dalvebex.gaodun.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the stub backend that no screen reaches yet: tickets, SMS codes, paging totals, order and membership states. */
public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals("application/json; charset=utf-8", c.getContentType());
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static int code(JsonObject res) {
        return res.get("returnCode").getAsInt();
    }

    private static JsonElement data(String path, String... kv) throws Exception {
        JsonObject res = post(path, kv);
        assertEquals(path + ": " + res.get("returnDesc"), 0, code(res));
        return res.get("returnData");
    }

    @Test
    public void ticketsAndSmsCodesGateTheSession() throws Exception {
        assertEquals(Api.NO_LOGIN, code(post("/Resume/myResume", "student_id", "2001")));
        assertEquals(Api.NO_LOGIN, code(post("/Resume/myResume", "ticket", "made-up", "student_id", "2001")));
        assertEquals(Api.DENIED, code(post("/Account/login", "mobile", "13800000001", "password", "wrong")));

        data("/Account/sendSms", "mobile", "13911112222");
        String sent = server.state().smsCode("13911112222");
        String wrong = sent.equals("000000") ? "111111" : "000000";
        JsonObject refused = post("/Account/register", "mobile", "13911112222", "code", wrong, "password", "secret1");
        assertEquals(Api.BAD_CODE, code(refused));
        assertFalse(refused.get("returnDesc").getAsString().isEmpty());

        JsonObject reg = data("/Account/register", "mobile", "13911112222", "code", sent, "password", "secret1").getAsJsonObject();
        String ticket = reg.get("ticket").getAsString(), sid = reg.get("student_id").getAsString();
        assertEquals(Api.BAD_CODE, code(post("/Account/register", "mobile", "13911112223", "code", sent, "password", "secret1")));
        data("/Resume/myResume", "ticket", ticket, "student_id", sid);
        assertEquals(Api.DENIED, code(post("/Resume/myResume", "ticket", ticket, "student_id", "2001")));

        data("/Account/logout", "ticket", ticket);
        assertEquals(Api.NO_LOGIN, code(post("/Resume/myResume", "ticket", ticket, "student_id", sid)));
        String again = data("/Account/login", "mobile", "13911112222", "password", "secret1").getAsJsonObject().get("ticket").getAsString();
        data("/Resume/myResume", "ticket", again);
    }

    @Test
    public void listsPageAndReportTotals() throws Exception {
        JsonObject p1 = data("/Post/getList", "page", "1", "pageNumber", "10", "post_source", "1").getAsJsonObject();
        JsonObject p2 = data("/Post/getList", "page", "2", "pageNumber", "10", "post_source", "1").getAsJsonObject();
        int total = p1.get("count").getAsInt();
        assertTrue(total > 10);
        assertEquals(10, p1.getAsJsonArray("post").size());
        assertEquals(total - 10, p2.getAsJsonArray("post").size());
        assertNotEquals(p1.getAsJsonArray("post").get(0), p2.getAsJsonArray("post").get(0));

        // A total follows the stored state: a follow adds to the list and its total, a second follow takes it back.
        String ticket = server.state().ticketFor("2004");
        int before = data("/StudentFollow/getFollowListWx", "ticket", ticket, "page", "1").getAsJsonObject().get("total").getAsInt();
        assertEquals("\"1\"", data("/StudentFollow/follow", "ticket", ticket, "followed_id", "2003").toString());
        assertEquals(before + 1, data("/StudentFollow/getFollowListWx", "ticket", ticket, "page", "1").getAsJsonObject().get("total").getAsInt());
        assertEquals("\"2\"", data("/StudentFollow/follow", "ticket", ticket, "followed_id", "2003").toString());
        assertEquals(before, data("/StudentFollow/getFollowListWx", "ticket", ticket, "page", "1").getAsJsonObject().get("total").getAsInt());
        assertEquals(Api.UNKNOWN, code(post("/Instructor/getInfo", "id", "999")));
    }

    private static String order(String ticket, String slotId) throws Exception {
        data("/Instructor/checkContact", "ticket", ticket, "student_phone", "13800000002");
        return data("/Instructor/payOrder", "ticket", ticket, "student_id", "2002", "service_id", "2", "instructor_id", "12",
                "student_phone", "13800000002", "code", server.state().smsCode("13800000002"), "services_list", slotId)
                .getAsJsonObject().get("order_num").getAsString();
    }

    private static JsonObject detail(String ticket, String orderNum) throws Exception {
        return data("/Instructor/orderInfo", "ticket", ticket, "student_id", "2002", "order_num", orderNum).getAsJsonObject();
    }

    @Test
    public void ordersAndMembershipsChangeOnlyAsAllowed() throws Exception {
        String ticket = server.state().ticketFor("2002");
        JsonArray days = data("/Instructor/serviceTimeList", "ticket", ticket, "instructor_id", "12", "service_id", "2").getAsJsonArray();
        String day = null;
        for (JsonElement d : days) if (d.getAsJsonObject().get("status").getAsInt() == 1 && day == null) day = d.getAsJsonObject().get("date").getAsString();
        JsonArray slots = data("/Instructor/bookService", "ticket", ticket, "instructor_id", "12", "service_id", "2", "date", day).getAsJsonArray();
        String slot = slots.get(0).getAsJsonObject().get("pkid").getAsString();

        // Created unpaid, holding its slot; the prepay answer doesn't pay it; a cancel frees the slot.
        String first = order(ticket, slot);
        assertEquals("1", detail(ticket, first).get("pay_status").getAsString());
        data("/Instructor/checkContact", "ticket", ticket, "student_phone", "13800000002");
        assertEquals(Api.CONFLICT, code(post("/Instructor/payOrder", "ticket", ticket, "service_id", "2", "instructor_id", "12",
                "student_phone", "13800000002", "code", server.state().smsCode("13800000002"), "services_list", slot)));
        data("/Instructor/wxPayRest", "ticket", ticket, "order_num", first);
        assertEquals(Api.NOT_PAID, code(post("/OrderPay/wxOrderQuery", "ticket", ticket, "order_num", first)));
        assertEquals("1", detail(ticket, first).get("button").getAsString());
        data("/Instructor/offPayOrder", "ticket", ticket, "student_id", "2002", "order_num", first, "cancel_remark", "Changed my mind");
        assertEquals("4", detail(ticket, first).get("pay_status").getAsString());
        assertEquals(Api.CONFLICT, code(post("/Instructor/wxPayRest", "ticket", ticket, "order_num", first)));

        // Paid only through the test's call; then a paid order is cancelled by review, not at once.
        String second = order(ticket, slot);
        assertEquals(Api.UNKNOWN, code(post("/Instructor/orderInfo", "ticket", server.state().ticketFor("2001"), "order_num", second)));
        server.state().markOrderPaid(second);
        JsonObject res = post("/OrderPay/wxOrderQuery", "ticket", ticket, "order_num", second);
        assertEquals("SUCCESS", res.get("returnDesc").getAsString());
        JsonObject paid = detail(ticket, second);
        assertEquals("2", paid.get("pay_status").getAsString());
        assertEquals(day, paid.getAsJsonArray("services").get(0).getAsJsonObject().get("service_time").getAsString().substring(0, 10));
        assertEquals(Api.CONFLICT, code(post("/Instructor/offPayOrder", "ticket", ticket, "order_num", second, "cancel_remark", "x")));
        data("/Instructor/offMyOrder", "ticket", ticket, "order_num", second, "cancel_remark", "Busy");
        assertEquals("1", detail(ticket, second).get("cancel_status").getAsString());

        // Not a member until the test's own call makes one.
        assertEquals(0, data("/PaidService/companyRecommend", "ticket", ticket).getAsJsonObject().get("is_member").getAsInt());
        assertEquals(Api.NOT_MEMBER, code(post("/PaidService/InfomationDetail", "ticket", ticket, "info_id", "1101")));
        assertEquals("0221", data("/PaidService/answerQuestionsInfo", "ticket", ticket, "pkid", "1201").getAsJsonObject().get("code").getAsString());
        server.state().setMember("2002", 30);
        assertEquals(1, data("/PaidService/companyRecommend", "ticket", ticket).getAsJsonObject().get("is_member").getAsInt());
        data("/PaidService/InfomationDetail", "ticket", ticket, "info_id", "1101");
    }
}
