/*
 * Covers the tutor pay screen, the WeChat pay request and the WeChat result screen. Before each
 * test, user 2004 places an order, and its number is saved as the current order. The result screen
 * learns the outcome by querying the order on the server, so the server's pay_status decides what
 * it shows, and markOrderPaid sets that up. pass() moves the wall clock and the main looper's
 * clock forward together so the countdown ticks. weChatReports() stands for WeChat's callback by
 * opening the result screen and calling onResp directly.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.dalvebex.gaodun.testing.Flow.app;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen's countdown, the WeChat pay request, and WeChat's callback with the order query. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    /**
     * Runs after each test in this class, so screens opened by one test are handed to
     * Flow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        Flow.closeAll();
    }
    /**
     * Set again in setUp before each test, so each test works on its own new order.
     */
    private String orderNum;

    @Before
    public void setUp() throws Exception {
        Flow.login("2004");
        orderNum = TutorFlow.placeOrder("12", "2", "2-");
        UserUtils.saveOrderNum(app(), orderNum); // as the order form does on submit
    }

    /** Lets time pass on the wall clock (Rx reads it) and the main looper's clock together. */
    private static void pass(long ms) {
        // Time moves in steps of 100 ms, so a value that is not a multiple of 100 rounds up:
        // pass(250) gives three steps, or 300 ms, and pass(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            TestEnv.settle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** WeChat opens its pay entry screen and reports the payment's end. */
    private static WXPayEntryActivity weChatReports(int errCode) {
        WXPayEntryActivity result = Flow.open(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class));
        // A PayResp carries only the given errCode, and it goes straight into the screen's onResp.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        result.onResp(resp);
        return result;
    }

    @Test
    public void payCountsDownAndAnUnpaidOrderShowsTheUnpaidResult() {
        Intent intent = new Intent(app(), PayForOrderActivity.class)
                .putExtra("serviceName", "Mock interview").putExtra("type", "1").putExtra("price", "299");
        PayForOrderActivity pay = Flow.open(PayForOrderActivity.class, intent);
        TextView left = (TextView) pay.findViewById(R.id.tv_left_time);
        // Polls for at most 50 rounds of 100 ms, about 5 s, until the countdown reaches 01:59:.
        for (int i = 0; i < 50 && !left.getText().toString().startsWith("01:59:"); i++) {
            pass(100);
        }
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("01:59:"));
        String before = left.getText().toString();
        pass(2200);
        // The times have a fixed width, so string order matches time order, and after 2.2 s the
        // text must sort lower, for example "01:59:57" before "01:59:59".
        assertTrue(before + " then " + left.getText(), left.getText().toString().compareTo(before) < 0);

        // without WeChat nothing is sent
        tap(pay.findViewById(R.id.btn_pay));
        assertEquals("请先安装微信", Flow.toast());
        // Without WeChat the tap only shows a toast, and prepay_id stays empty.
        assertEquals("", server().state().order(orderNum).get("prepay_id").getAsString());

        TutorFlow.installWeChat();
        tap(pay.findViewById(R.id.btn_pay));
        // Once WeChat is available, the pay screen hands off and finishes.
        TestEnv.waitUntil("handed to WeChat", pay::isFinishing);
        assertEquals("wx" + orderNum, server().state().order(orderNum).get("prepay_id").getAsString());

        // WeChat says success, the server says the order is still unpaid
        WXPayEntryActivity result = weChatReports(BaseResp.ErrCode.ERR_OK);
        TextView text = (TextView) result.findViewById(R.id.tv_result_str);
        // WeChat reports success but the server order is still unpaid, so the screen shows the
        // failure text that comes from the order query.
        TestEnv.waitUntil("order queried", () -> text.getText().toString().equals("支付失败，请重新支付"));
        TextView right = (TextView) result.findViewById(R.id.tv_right);
        assertEquals("重新支付", right.getText().toString());
        assertEquals("1", server().state().order(orderNum).get("pay_status").getAsString());

        // a failed payment offers to pay again
        WXPayEntryActivity failed = weChatReports(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("重新支付", ((TextView) failed.findViewById(R.id.tv_right)).getText().toString());
        tap(failed.findViewById(R.id.tv_right));
        // Tapping pay again closes the result screen.
        TestEnv.waitUntil("paid again", failed::isFinishing);
    }

    @Test
    public void aPaidOrderShowsSuccessAndLeadsToTheOrder() {
        // The order is marked paid before the callback, so the query finds it paid.
        server().state().markOrderPaid(orderNum);
        WXPayEntryActivity result = weChatReports(BaseResp.ErrCode.ERR_OK);
        TextView text = (TextView) result.findViewById(R.id.tv_result_str);
        TestEnv.waitUntil("order queried", () -> text.getText().toString().equals("支付成功"));
        assertEquals("回到首页", ((TextView) result.findViewById(R.id.tv_right)).getText().toString());

        // The check-order link opens the detail for the saved order number.
        tap(result.findViewById(R.id.tv_check_order));
        OrderDetailActivity detail = next(result, OrderDetailActivity.class);
        assertEquals(orderNum, detail.getIntent().getStringExtra("order_id"));
        assertFalse(detail.isFinishing());
    }
}
