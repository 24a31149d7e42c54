/*
 * Tests the resume-dynamic screen, whose ViewPager holds one list per delivery status. page finds
 * a tab's fragment by the tag FragmentPagerAdapter gives it, made of the pager id and the index,
 * and returns that fragment's list. One test switches to the third tab, opens its only interview
 * delivery, checks the record's fields and follows the record to the position. The other test taps
 * the consult icon and waits for the support chat.
 */
package com.dalvebex.gaodun.view.activity.resume;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.PostProcessActivity;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The resume's deliveries by status, one delivery's record, and the consult button. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDynamicTest {

    /**
     * The fragment exists only once the pager has created that page. For a page not yet created,
     * findFragmentByTag returns null and the getView call throws.
     */
    private static ListView page(MineResumeDynamicActivity dynamics, int index) {
        Fragment page = dynamics.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpage_resume_dynamic + ":" + index);
        return (ListView) page.getView().findViewById(R.id.lv_nomal_listview);
    }

    @Test
    public void theInterviewTabOpensTheDeliveryRecord() {
        Flow.login("2001");
        MineResumeDynamicActivity dynamics = Flow.fromMineTab(R.id.rl_mine_resume_dynamic, MineResumeDynamicActivity.class);
        ListView all = page(dynamics, 0);
        // The first tab, all deliveries, holds 2 rows.
        TestEnv.waitUntil("all deliveries", () -> Flow.rows(all) == 2);

        Flow.click(dynamics, R.id.resume_tablerow_three);
        // Lets the tab switch settle so that page 2 exists before the helper looks it up.
        TestEnv.settle(100);
        ListView interviews = page(dynamics, 2);
        TestEnv.waitUntil("the interview invitations", () -> Flow.rows(interviews) == 1);
        Flow.clickRow(interviews, 0);
        PostProcessActivity record = Flow.next(dynamics, PostProcessActivity.class);
        // The record fills in after it opens, so its status text is waited on before the other
        // fields are read.
        TestEnv.waitUntil("the record", () -> text(record, R.id.text_status).equals("投递状态【通知面试】"));
        assertEquals("Android development intern", text(record, R.id.text_positionname));
        assertEquals("Room 5, Bright Path Software", text(record, R.id.tv_interview_address));
        assertEquals("2024-03-19 10:00:00", text(record, R.id.tv_post_result_time));

        Flow.click(record, R.id.layout_position_item);
        // The position item passes post id 101 to the detail screen as a string extra.
        assertEquals("101", Flow.next(record, PositionDetailActivity.class).getIntent().getStringExtra("post_id"));
    }

    @Test
    public void consultOpensTheSupportChat() {
        Flow.login("2001");
        MineResumeDynamicActivity dynamics = Flow.fromMineTab(R.id.rl_mine_resume_dynamic, MineResumeDynamicActivity.class);
        Flow.click(dynamics, R.id.iv_wanna_inner_recommand);
        // The chat start comes after a delay, so the clock is advanced until an activity has been
        // started. The chat must carry the app's configured service number.
        TestEnv.waitWithClock("the support chat", () -> shadowOf(dynamics).peekNextStartedActivity() != null);
        BaseChatActivity chat = Flow.next(dynamics, BaseChatActivity.class);
        assertEquals(AppConstants.SERVICE_IM_NUMBER, chat.getIntent().getStringExtra(BaseChatActivity.EXTRA_SERVICE_IM_NUMBER));
    }
}
