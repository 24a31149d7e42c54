/*
 * Drives one path through the job side of the app from the home list to a similar position's
 * detail. The path goes through a position's detail, an apply attempt that first sends the user to
 * log in, and an apply that raises the recommendation dialog and records a delivery. A second
 * apply is refused, and the dialog's link opens the similar-positions list. Every read of a view
 * that loads asynchronously is preceded by TestEnv.waitUntil. Each new screen is taken with
 * Flow.next from the activity that started it, so the order of clicks decides which activity each
 * call finds.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.dalvebex.gaodun.view.activity.account.LoginActivity;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.SimilarPositionActivity;
import com.dalvebex.gaodun.view.fragment.TabIndexFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Applying on a position's detail shows the recommendation dialog, which leads to all similar positions. */
@RunWith(RobolectricTestRunner.class)
public class SimilarPositionTest {

    @Test
    public void applyingShowsTheRecommendationsAndAllSimilarPositionsOpen() throws Exception {
        // Flow.server() runs before MainActivity is built, so it is already in place when the
        // activity's setup starts loading the home list.
        Flow.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = ((TabIndexFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TabIndexFragment.class.getName())).mRecyclerView;
        // The home list fills asynchronously, and findViewHolderForAdapterPosition returns null
        // until row 1 is bound, so the click below would fail with a NullPointerException without
        // this wait.
        TestEnv.waitUntil("the home positions", () -> home.findViewHolderForAdapterPosition(1) != null);
        // Without this clear, Flow.next below would find the queued permission request instead of
        // the detail screen.
        shadowOf(main).clearNextStartedActivities(); // the permission request
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        PositionDetailActivity detail = Flow.next(main, PositionDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_position_name);
        // Waiting for the expected title makes sure the detail has finished loading before
        // btn_apply is clicked, so the apply acts on this position.
        TestEnv.waitUntil("the detail", () -> name.getText().toString().equals("Android development intern"));

        // logged out, applying asks for a login first
        Flow.click(detail, R.id.btn_apply);
        // A logged-out apply must start the login screen and not show the dialog, which is checked
        // through the next started activity's class name.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Flow.login("2002");
        Flow.click(detail, R.id.btn_apply);
        // The wait also requires tv_post_number, so only a dialog that carries the recommendation
        // content ends it, not merely any latest dialog.
        TestEnv.waitUntil("the recommendation dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_post_number) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("已有2人申请该职位", ((TextView) dialog.findViewById(R.id.tv_post_number)).getText().toString());
        // The dialog's recommendation list is expected to hold exactly three entries.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.recylerview_position)).getAdapter().getItemCount());
        // Flow.stored reads what the server side holds for /ResumePost/getList, and the first post
        // is the delivery just made. Its title and status are joined with one space, so title
        // "Android development intern" with status "1" gives the expected string.
        JSONObject delivery = Flow.stored("/ResumePost/getList").getJSONObject("data").getJSONArray("post").getJSONObject(0);
        assertEquals("Android development intern 1", delivery.getString("title") + " " + delivery.getString("status"));

        // a second application is refused
        Flow.click(detail, R.id.btn_apply);
        // The refusal appears only as a toast, so the test polls the latest toast text and not a
        // dialog.
        TestEnv.waitUntil("the refusal", () -> "You have already applied for this position".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog kept from the first successful apply is still the one whose link is clicked
        // here.
        dialog.findViewById(R.id.tv_all_similar_desc).performClick();
        SimilarPositionActivity similar = Flow.next(detail, SimilarPositionActivity.class);
        RecyclerView list = similar.mRecyclerView;
        // The adapter may be null until the similar list loads, so it is null-checked before its
        // count of 3 is compared.
        TestEnv.waitUntil("the similar positions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View row = Flow.row(list, 1);
        assertEquals("Test engineer intern", ((TextView) row.findViewById(R.id.tv_position_name)).getText().toString());
        row.performClick();
        // Row 1 of the similar list must open a new detail screen whose post_id extra is "106".
        assertEquals("106", Flow.next(similar, PositionDetailActivity.class).getIntent().getStringExtra("post_id"));
    }
}
