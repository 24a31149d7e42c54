/*
 * Checks the student's reservation list for user 2005 through a class room entry and exit, the
 * opening of an order, and the status filter. Orders are placed and marked paid on the server
 * state before the list opens. The server-side state is read back through reservation() to confirm
 * what each tap changed. The static a_2.enteredRoomId is reset and then polled to see that the
 * room was entered. Returning to the list is simulated with callOnActivityResult, and the status
 * sheet is driven through its dialog.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.account.StudentReserveListActivity;
import com.google.gson.JsonObject;
import com.netease.nim.chatroom.demo.im.util.a_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My reservations, "begin class" entering the class room and leaving it, the status filter. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomTest {

    /**
     * Runs after each test in this class, so screens left open by one test are handed to
     * Flow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        Flow.closeAll();
    }

    /**
     * Returns the first entry of the order's details array from the server state. It throws if the
     * order is unknown or has no details, and here it is only called with the order that was
     * booked with a slot.
     */
    private static JsonObject reservation(String orderNum) {
        return server().state().order(orderNum).getAsJsonArray("details").get(0).getAsJsonObject();
    }

    @Test
    public void reservationsThenBeginClassEntersTheRoomAndLeavesItOnReturn() throws Exception {
        Flow.login("2005");
        // This order gets a real slot from TutorFlow.freeSlot, so it is the one expected to show a
        // begin-class button.
        String orderNum = TutorFlow.placeOrder("13", "3", TutorFlow.freeSlot("13", "3"));
        server().state().markOrderPaid(orderNum);
        // Passing "" as the slot gives a paid order without a booking, which the default list
        // leaves out and the not-booked filter shows.
        server().state().markOrderPaid(TutorFlow.placeOrder("13", "2", "")); // paid, no slot booked yet
        String detailId = reservation(orderNum).get("pkid").getAsString();

        StudentReserveListActivity reservations = Flow.fromMineTab(R.id.rl_mine_reserve, StudentReserveListActivity.class);
        RecyclerView list = (RecyclerView) reservations.findViewById(R.id.recyclerview);
        // Two paid orders exist, but only one row is expected, because only one of them has a
        // booked slot.
        TestEnv.waitUntil("reservations", () -> rows(list) == 1);
        assertEquals("Career planning", ((TextView) row(list, 0).findViewById(R.id.tv_service_name)).getText().toString());

        View begin = row(list, 0).findViewById(R.id.tv_begin_class);
        assertEquals(View.VISIBLE, begin.getVisibility());
        // Clearing the static field first means the wait below can only pass if this tap sets it,
        // not a value left over from an earlier test.
        a_2.enteredRoomId = null;
        tap(begin);
        // The room id is expected to be "room-" followed by the reservation's pkid, for example
        // "room-" plus "57" gives "room-57".
        TestEnv.waitUntil("class room entered", () -> ("room-" + detailId).equals(a_2.enteredRoomId));
        // Entering the room also sets the reservation's entered flag to "1" on the server.
        assertEquals("1", reservation(orderNum).get("entered").getAsString());

        // back from the class room
        shadowOf(reservations).callOnActivityResult(0, Activity.RESULT_OK, null);
        // The result handler must set entered back to "0", which the wait checks on the server
        // state.
        TestEnv.waitUntil("class room left", () -> "0".equals(reservation(orderNum).get("entered").getAsString()));

        tap(row(list, 0));
        OrderDetailActivity detail = next(reservations, OrderDetailActivity.class);
        assertEquals(orderNum, detail.getIntent().getStringExtra("order_id"));

        // the status sheet: 未预约 (not booked) lists the paid service that has no slot yet
        tap(reservations.findViewById(R.id.btn_reserve_type));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView types = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        // The status sheet offers five choices, and row 2 is the not-booked status.
        assertEquals(5, rows(types));
        tap(row(types, 2));
        // Picking a status closes the sheet at once, before the list has reloaded.
        assertFalse(sheet.isShowing());
        // After the filter the only row is the order placed without a slot, which is identified by
        // its service name.
        TestEnv.waitUntil("not booked", () -> rows(list) == 1
                && "Mock interview".equals(((TextView) row(list, 0).findViewById(R.id.tv_service_name)).getText().toString()));
    }
}
