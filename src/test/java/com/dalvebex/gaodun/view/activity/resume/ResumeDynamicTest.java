package com.dalvebex.gaodun.view.activity.resume;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.enterprise.PostProcessActivity;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J25 and J26: the resume's deliveries by status, one delivery's record, and the consult button. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDynamicTest {

    private static ListView page(MineResumeDynamicActivity dynamics, int index) {
        Fragment page = dynamics.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpage_resume_dynamic + ":" + index);
        return (ListView) page.getView().findViewById(R.id.lv_nomal_listview);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theInterviewTabOpensTheDeliveryRecord() {
        ResumeFlow.login("2001");
        MineResumeDynamicActivity dynamics = ResumeFlow.fromMineTab(R.id.rl_mine_resume_dynamic, MineResumeDynamicActivity.class);
        ListView all = page(dynamics, 0);
        TestEnv.waitUntil("all deliveries", () -> ResumeFlow.rows(all) == 2);

        ResumeFlow.click(dynamics, R.id.resume_tablerow_three);
        TestEnv.settle(100);
        ListView interviews = page(dynamics, 2);
        TestEnv.waitUntil("the interview invitations", () -> ResumeFlow.rows(interviews) == 1);
        ResumeFlow.clickRow(interviews, 0);
        PostProcessActivity record = ResumeFlow.next(dynamics, PostProcessActivity.class);
        TestEnv.waitUntil("the record", () -> text(record, R.id.text_status).equals("投递状态【通知面试】"));
        assertEquals("Android development intern", text(record, R.id.text_positionname));
        assertEquals("Room 5, Bright Path Software", text(record, R.id.tv_interview_address));
        assertEquals("2024-03-19 10:00:00", text(record, R.id.tv_post_result_time));

        ResumeFlow.click(record, R.id.layout_position_item);
        assertEquals("101", ResumeFlow.next(record, PositionDetailActivity.class).getIntent().getStringExtra("post_id"));
    }

    @Test
    public void consultOpensTheSupportChat() {
        ResumeFlow.login("2001");
        MineResumeDynamicActivity dynamics = ResumeFlow.fromMineTab(R.id.rl_mine_resume_dynamic, MineResumeDynamicActivity.class);
        ResumeFlow.click(dynamics, R.id.iv_wanna_inner_recommand);
        TestEnv.waitUntil("the support chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(dynamics).peekNextStartedActivity() != null;
        });
        BaseChatActivity chat = ResumeFlow.next(dynamics, BaseChatActivity.class);
        assertEquals(AppConstants.SERVICE_IM_NUMBER, chat.getIntent().getStringExtra(BaseChatActivity.EXTRA_SERVICE_IM_NUMBER));
    }
}
