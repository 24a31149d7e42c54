/*
 * Covers ordering from a tutor's detail screen. One test walks the full path, a bundle with a slot
 * chosen for each part, a remark, the SMS check and submission, and then reads the stored order.
 * The other test checks the form's refusals for a signed-out user, an empty phone number and a
 * wrong code. Child screens return to the order form through returnResult, and each value must be
 * visible on the form before the next step. The SMS code is read back from the server state so the
 * test can type it.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.dalvebex.gaodun.view.fragment.TabTutorFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.app;
import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.returnResult;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static com.dalvebex.gaodun.testing.Flow.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ordering a tutor's bundle: the form, a date and slot per part, a remark, the SMS check, submit. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

    /**
     * Runs after each test in this class, so screens opened by one test are handed to
     * Flow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        Flow.closeAll();
    }

    /** The detail screen of the tutor at that row of the second tab. */
    private static TutorDetailActivity openTutor(FragmentActivity main, int position) {
        // The fragment view and its recyclerview appear asynchronously, and both are checked
        // because the view can exist before its list does.
        TestEnv.waitUntil("tutor tab", () -> TutorFlow.fragmentView(main, TabTutorFragment.class) != null
                && TutorFlow.fragmentView(main, TabTutorFragment.class).findViewById(R.id.recyclerview) != null);
        RecyclerView tutors = (RecyclerView) TutorFlow.fragmentView(main, TabTutorFragment.class).findViewById(R.id.recyclerview);
        // Requiring more rows than the position makes row(tutors, position) valid, for example
        // position 1 needs at least 2 rows.
        TestEnv.waitUntil("tutors", () -> rows(tutors) > position);
        tap(row(tutors, position));
        TutorDetailActivity tutor = next(main, TutorDetailActivity.class);
        // The tutor is returned only after its service list has loaded, so callers can index into
        // the list straight away.
        TestEnv.waitUntil("services", () -> rows((RecyclerView) tutor.findViewById(R.id.recycler_view)) > 0);
        return tutor;
    }

    @Test
    public void orderABundleWithASlotPerPartAndARemark() {
        Flow.login("2002");
        // Row 1 of the tutor tab is a tutor whose third service is the bundle used below.
        TutorDetailActivity tutor = openTutor(TutorFlow.openPayTab(), 1);
        assertEquals("Jack Wu", ((TextView) tutor.findViewById(R.id.tv_name)).getText().toString());
        tap(row((RecyclerView) tutor.findViewById(R.id.recycler_view), 2).findViewById(R.id.btn_subscribe));
        OrderActivity order = next(tutor, OrderActivity.class);
        TextView price = (TextView) order.findViewById(R.id.tv_price);
        // The price label carries the currency sign and "449", while the pay screen's extra
        // further down is "449" alone.
        TestEnv.waitUntil("order form", () -> price.getText().toString().equals("￥449"));
        RecyclerView services = (RecyclerView) order.findViewById(R.id.recycler_view);
        // The bundle has two parts, and each part gets its own slot in the loop.
        assertEquals(2, rows(services));

        // each part of the bundle: confirm waits for a slot; a date, then a slot of that date
        for (int part = 0; part < 2; part++) {
            tap(row(services, part));
            ReserveTimeActivity reserve = next(order, ReserveTimeActivity.class);
            // Confirm stays disabled until a slot has been picked.
            assertFalse(reserve.findViewById(R.id.btn_commit).isEnabled());
            String time = TutorFlow.pickDateAndSlot(reserve);
            if (part == 0) { // the date picked again: the slot goes with the old choice
                // The second pick's time is the one expected on the form row.
                time = TutorFlow.pickDateAndSlot(reserve);
            }
            tap(reserve.findViewById(R.id.btn_commit));
            // The reserve result reaches the form only through returnResult, so the row's time
            // label cannot be read before this call.
            returnResult(order, reserve);
            assertEquals(time, ((TextView) row(services, part).findViewById(R.id.tv_item_reserve_time)).getText().toString());
        }

        // a remark
        tap(order.findViewById(R.id.ll_remarks));
        OrderRemarksActivity remarks = next(order, OrderRemarksActivity.class);
        ((TextView) remarks.findViewById(R.id.cetv_opinion_phone)).setText("Please look at my project section");
        tap(remarks.findViewById(R.id.btn_commit));
        // As with the reserve screen, the remark reaches the form only once the result is
        // returned.
        returnResult(order, remarks);
        assertEquals("Please look at my project section", ((TextView) order.findViewById(R.id.tv_remark)).getText().toString());

        // the SMS check, then submit
        String mobile = "13800000002";
        ((TextView) order.findViewById(R.id.et_mobile)).setText(mobile);
        // The code button is enabled once a mobile number has been entered.
        assertTrue(order.findViewById(R.id.btn_verification_code).isEnabled());
        tap(order.findViewById(R.id.btn_verification_code));
        // The code is taken from the server state, so the test can type the correct one.
        TestEnv.waitUntil("SMS sent", () -> server().state().smsCode(mobile) != null);
        ((TextView) order.findViewById(R.id.et_validate_code)).setText(server().state().smsCode(mobile));
        tap(order.findViewById(R.id.btn_delivery_order));
        // Submitting finishes the form and starts the pay screen with the bare price.
        TestEnv.waitUntil("submitted", order::isFinishing);
        PayForOrderActivity pay = next(order, PayForOrderActivity.class);
        assertEquals("449", pay.getIntent().getStringExtra("price"));

        // The submitted order's number is read back through UserUtils.getOrderNum.
        JsonObject stored = server().state().order(UserUtils.getOrderNum(app()));
        assertEquals("2002", stored.get("student_id").getAsString());
        assertEquals("Please look at my project section", stored.get("description").getAsString());
        // A pay_status of "1" is the unpaid state, the same value PayFlowTest sees for an order
        // that has not been paid.
        assertEquals("1", stored.get("pay_status").getAsString());
        // Every part of the bundle must carry a non-empty slot_id.
        for (JsonElement detail : stored.getAsJsonArray("details")) {
            assertTrue(detail.getAsJsonObject().get("slot_id").getAsString().length() > 0);
        }
    }

    @Test
    public void theFormRefusesASignedOutUserAnEmptyPhoneAndAWrongCode() {
        // signed out: subscribing asks for the login first
        TutorDetailActivity tutor = openTutor(TutorFlow.openPayTab(), 0);
        tap(row((RecyclerView) tutor.findViewById(R.id.recycler_view), 0).findViewById(R.id.btn_subscribe));
        // next asserts that the next started activity is the login screen.
        next(tutor, LoginActivity.class);

        Flow.login("2004");
        // The form is opened directly with serviceId and tutorId extras, skipping the tutor
        // screens now that a user is logged in.
        Intent intent = new Intent(app(), OrderActivity.class).putExtra("serviceId", "1").putExtra("tutorId", "12");
        OrderActivity order = Flow.open(OrderActivity.class, intent);
        TestEnv.waitUntil("order form", () -> ((TextView) order.findViewById(R.id.tv_price)).getText().toString().equals("￥199"));

        tap(order.findViewById(R.id.btn_delivery_order));
        assertEquals("请填写手机号", Flow.toast());
        // An empty phone number stops the submit with a toast and starts no activity.
        assertNull(Flow.nextStarted(order));

        String mobile = "13800000004";
        ((TextView) order.findViewById(R.id.et_mobile)).setText(mobile);
        tap(order.findViewById(R.id.btn_verification_code));
        TestEnv.waitUntil("SMS sent", () -> server().state().smsCode(mobile) != null);
        // This picks a code that is sure to differ from the real one: if the real code is "000000"
        // it uses "111111", otherwise "000000".
        String wrong = server().state().smsCode(mobile).equals("000000") ? "111111" : "000000";
        ((TextView) order.findViewById(R.id.et_validate_code)).setText(wrong);
        TestEnv.settle(1100); // the submit button takes one tap a second
        tap(order.findViewById(R.id.btn_delivery_order));
        // A wrong code is refused with a toast, and the form stays open.
        TestEnv.waitUntil("refused", () -> "Wrong or expired SMS code".equals(Flow.toast()));
        assertNull(Flow.nextStarted(order));
        assertFalse(order.isFinishing());
    }
}
