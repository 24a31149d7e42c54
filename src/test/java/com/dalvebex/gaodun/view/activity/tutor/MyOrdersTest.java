/*
 * Covers user 2001's tutor orders in five flows. These are the order list and detail with its
 * attachment, cancelling an unpaid order from the list and a paid one from its detail, booking a
 * slot for a paid order, and the tutor chat list. Each test places its own order through
 * TutorFlow.placeOrder and sets its paid state with markOrderPaid. It then opens the screen
 * directly or from the mine tab, waits for the asynchronous lists, and checks both the labels
 * shown and the fields stored in server().state().
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.resume.PDFActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.app;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.text;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, an order's detail and attachment, cancelling, booking a slot, the chat list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Runs after each test in this class, so screens opened by one test are handed to
     * Flow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        Flow.closeAll();
    }

    /**
     * Logging in before each test means every order placed below belongs to user 2001.
     */
    @Before
    public void setUp() {
        Flow.login("2001");
    }

    @Test
    public void myOrdersListsTheNewOrderAndItsDetailOpensTheAttachment() throws Exception {
        String orderNum = TutorFlow.placeOrder("12", "1", "1-");
        // The order is marked paid before the list opens, so its row offers booking instead of
        // paying.
        server().state().markOrderPaid(orderNum);
        MyOrderActivity orders = Flow.open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("my orders", () -> rows(list) > 0);
        View first = row(list, 0);
        assertEquals("订单号：" + orderNum, text(first, R.id.tv_order_id));
        assertEquals("Resume review", text(first, R.id.tv_service_name));
        // For a paid order with no booked time, the right button carries the booking label.
        assertEquals("去预约", text(first, R.id.tv_order_right_btn));

        tap(first);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        TextView id = (TextView) detail.findViewById(R.id.tv_order_id);
        TestEnv.waitUntil("order detail", () -> id.getText().toString().equals(orderNum));
        // The pay bar is hidden because this order is paid.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay).getVisibility());
        RecyclerView services = (RecyclerView) detail.findViewById(R.id.recycler_view);
        assertEquals(1, rows(services));
        // The one service row still shows the not-booked label, which is what the booking flow in
        // bookASlotForAPaidOrder starts from.
        assertEquals("未预约", text(row(services, 0), R.id.tv_item_reserve_time));

        View attachment = detail.findViewById(R.id.tv_archive_btn);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        // The download service is bound before the tap, so the attachment download has something
        // to run in.
        Flow.bindDownloadService();
        tap(attachment);
        // The download finishes asynchronously. The wait ends as soon as any activity is queued,
        // and next then asserts that the queued activity is the PDF screen.
        TestEnv.waitWithClock("downloaded and opened", () -> shadowOf(detail).peekNextStartedActivity() != null);
        PDFActivity pdf = next(detail, PDFActivity.class);
        // The file URL must end with the order number as a folder followed by
        // "/service-1-notes.pdf".
        assertTrue(pdf.getIntent().getStringExtra("file_url").endsWith(orderNum + "/service-1-notes.pdf"));
    }

    @Test
    public void cancelAnUnpaidOrderFromTheListAndAPaidOneFromItsDetail() throws Exception {
        // This order is left unpaid, so the list shows the pay and cancel actions for it.
        String unpaid = TutorFlow.placeOrder("12", "3", "3-");
        MyOrderActivity orders = Flow.open(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class));
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("my orders", () -> rows(list) > 0);
        assertEquals("订单号：" + unpaid, text(row(list, 0), R.id.tv_order_id));
        // an unpaid order: its detail counts the pay time down, the list offers to go on paying
        tap(row(list, 0));
        OrderDetailActivity unpaidDetail = next(orders, OrderDetailActivity.class);
        TextView payBar = (TextView) unpaidDetail.findViewById(R.id.tv_pay);
        // The countdown is polled with the clock advanced. It must read 01:59: after the pay
        // label, which means the remaining time has ticked just below two hours.
        TestEnv.waitWithClock("pay countdown", () -> payBar.getText().toString().startsWith("立即支付（剩余01:59:"));
        assertEquals(View.VISIBLE, unpaidDetail.findViewById(R.id.ll_pay).getVisibility());
        // Without WeChat installed the pay button only shows a toast and sends nothing (see
        // PayFlowTest), so it is installed before continuing to pay.
        TutorFlow.installWeChat();
        assertEquals("继续支付", text(row(list, 0), R.id.tv_order_right_btn));
        tap(row(list, 0).findViewById(R.id.tv_order_right_btn));
        // A pay request stores a prepay_id of "wx" followed by the order number on the server.
        TestEnv.waitUntil("pay request", () -> server().state().order(unpaid).get("prepay_id").getAsString().equals("wx" + unpaid));

        tap(row(list, 0).findViewById(R.id.tv_order_left_btn));
        CancelOrderActivity cancel = next(orders, CancelOrderActivity.class);
        // Tapping tv_2 selects that reason, and its text is read back so it can be compared with
        // the stored cancel_remark.
        tap(cancel.findViewById(R.id.tv_2));
        String reason = text(cancel.getWindow().getDecorView(), R.id.tv_2);
        tap(cancel.findViewById(R.id.btn_commit));
        // The cancel screen finishes once the commit has gone through.
        TestEnv.waitUntil("cancelled", cancel::isFinishing);
        JsonObject stored = server().state().order(unpaid);
        assertEquals(reason, stored.get("cancel_remark").getAsString());
        // Cancelling an unpaid order sets pay_status to "4" at once.
        assertEquals("4", stored.get("pay_status").getAsString());
        // the list hears the update and reloads
        TestEnv.waitUntil("list reloaded", () -> text(row(list, 0), R.id.tv_order_right_btn).equals("查看订单"));

        String paid = TutorFlow.placeOrder("12", "3", "3-");
        server().state().markOrderPaid(paid);
        // The detail is opened directly with the order_id extra, bypassing the list.
        OrderDetailActivity detail = Flow.open(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("order_id", paid));
        TestEnv.waitUntil("order detail", () -> ((TextView) detail.findViewById(R.id.tv_order_id)).getText().toString().equals(paid));
        tap(detail.findViewById(R.id.tv_cancel));
        CancelOrderActivity cancelPaid = next(detail, CancelOrderActivity.class);
        // tv_4 goes with a typed opinion, and the stored cancel_remark is the typed text, not a
        // reason label.
        tap(cancelPaid.findViewById(R.id.tv_4));
        ((TextView) cancelPaid.findViewById(R.id.cetv_opinion)).setText("The tutor's times do not suit me");
        tap(cancelPaid.findViewById(R.id.btn_commit));
        TestEnv.waitUntil("cancel asked", cancelPaid::isFinishing);
        // The variable is reused here to read the paid order's record.
        stored = server().state().order(paid);
        assertEquals("The tutor's times do not suit me", stored.get("cancel_remark").getAsString());
        assertEquals("1", stored.get("cancel_status").getAsString()); // waits for review
    }

    @Test
    public void bookASlotForAPaidOrder() throws Exception {
        String orderNum = TutorFlow.placeOrder("14", "3", "3-");
        server().state().markOrderPaid(orderNum);
        // The list is reached through the mine tab's order entry instead of a direct Intent.
        MyOrderActivity orders = Flow.fromMineTab(R.id.rl_mine_order, MyOrderActivity.class);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("my orders", () -> rows(list) > 0);
        tap(row(list, 0));
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        assertEquals(orderNum, detail.getIntent().getStringExtra("order_id"));
        RecyclerView services = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The services list loads asynchronously, so the single row is waited for before it is
        // tapped.
        TestEnv.waitUntil("service rows", () -> rows(services) == 1);
        tap(row(services, 0));
        ReserveTimeActivity reserve = next(detail, ReserveTimeActivity.class);
        // The picked time is kept, to compare with what the server reports after booking.
        String time = TutorFlow.pickDateAndSlot(reserve);
        tap(reserve.findViewById(R.id.btn_commit));
        TestEnv.waitUntil("booked", reserve::isFinishing);
        // A successful booking closes the reserve screen and shows the success toast.
        assertEquals("预约成功", Flow.toast());
        // The booking must fill the first detail's slot_id on the server.
        String slot = server().state().order(orderNum).getAsJsonArray("details").get(0).getAsJsonObject().get("slot_id").getAsString();
        assertTrue(slot.length() > 0);
        // The picked time must start with the service_time that /Instructor/orderInfo returns for
        // the first service, and the picked time is also the failure message.
        assertTrue(time, time.startsWith(Flow.post("/Instructor/orderInfo", "order_num", orderNum)
                .getJSONObject("returnData").getJSONArray("services").getJSONObject(0).getString("service_time")));
    }

    @Test
    public void theTutorChatListShowsTheOrders() throws Exception {
        TutorFlow.placeOrder("12", "1", "1-");
        // The count comes from a request with pageSize 100, so it holds every order the user has,
        // not just one page.
        int orders = Flow.post("/Instructor/orderList", "page", "1", "pageSize", "100").getJSONObject("returnData").getInt("count");
        TutorServiceIMActivity chats = Flow.fromMineTab(R.id.rl_mine_tutor_chat, TutorServiceIMActivity.class);
        RecyclerView list = (RecyclerView) chats.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("chats", () -> rows(list) > 0);
        // The chat list shows at most 10 rows, so 14 orders give 10 rows and 4 orders give 4.
        assertEquals(Math.min(orders, 10), rows(list));
    }
}
