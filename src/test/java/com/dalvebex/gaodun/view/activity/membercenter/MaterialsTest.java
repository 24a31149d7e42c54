/*
 * Tests the job-materials screen reached from the paid-service home, using MemberFlow for the
 * student and the dialogs. openMaterials waits for all four materials, rowTitled finds a row by
 * exact title, and myMaterials counts the student's rows in the my_materials table. A non-member
 * can filter the list but gets a dialog instead of a detail. A member opens a detail, its picture
 * and its document after download, then adds to and clears their own list. A voice material starts
 * playing when opened and stops on its play button.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshSlideDeleteListView;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.invitation.GalleryActivity;
import com.dalvebex.gaodun.view.activity.resume.PDFActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.server;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static com.dalvebex.gaodun.testing.Flow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job materials: the list and its filter, the member-only detail, adding to and removing from mine. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    private static DataForJobActivity openMaterials() {
        InnerRecommendActivity home = MemberFlow.openHome();
        tap(home.findViewById(R.id.rl_data_for_job));
        DataForJobActivity page = next(home, DataForJobActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The unfiltered list holds four materials; the filter test below narrows it to two.
        TestEnv.waitUntil("materials", () -> rows(list) == 4);
        return page;
    }

    private static View rowTitled(RecyclerView list, String title) {
        // Reads bound rows through Flow.row and compares with equals, so a title that only
        // contains the wanted one does not match.
        for (int i = 0; i < rows(list); i++) {
            View r = row(list, i);
            if (((TextView) r.findViewById(R.id.tv_title)).getText().toString().equals(title)) return r;
        }
        throw new AssertionError("no row " + title);
    }

    private static long myMaterials(String sid) {
        // Counts only this student's rows, giving the size of their own materials list.
        return server().state().rows("my_materials").stream().filter(k -> k.get("student_id").getAsString().equals(sid)).count();
    }

    @Test
    public void nonMemberSeesTheListButNoMaterial() throws Exception {
        MemberFlow.newStudent();
        DataForJobActivity page = openMaterials();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        tap(page.findViewById(R.id.layout_filter_for_job));
        ((ListView) page.findViewById(R.id.show_layout).findViewById(R.id.left_listview)).performItemClick(null, 0, 0); // Preparing
        TestEnv.waitUntil("filtered", () -> rows(list) == 2);
        tap(rowTitled(list, "Resume checklist"));
        assertEquals("对不起！\n您还未申请此项服务哟~", MemberFlow.dialogText(R.id.tv_confirm_des));
        // A null next-started intent shows the row click opened no screen for a non-member.
        assertNull(Flow.nextStarted(page));
    }

    @Test
    public void memberOpensAMaterialAndKeepsIt() throws Exception {
        Flow.bindDownloadService();
        String sid = MemberFlow.newStudent();
        // member also sets a period, so the home that openMaterials opens has no prompt dialog
        // over it.
        MemberFlow.member(sid);
        DataForJobActivity page = openMaterials();
        tap(rowTitled((RecyclerView) page.findViewById(R.id.recyclerview), "Resume checklist"));
        DataForJobDetailActivity detail = next(page, DataForJobDetailActivity.class);
        TestEnv.waitUntil("detail", () -> ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().equals("Resume checklist"));

        // The first image in the container opens the gallery.
        tap(((ViewGroup) detail.findViewById(R.id.ll_image_container)).getChildAt(0));
        next(detail, GalleryActivity.class);

        // the document downloads, then opens
        RecyclerView docs = detail.findViewById(R.id.recycler_view);
        TextView button = row(docs, 0).findViewById(R.id.button);
        tap(button);
        // FileDownloader hands its messages on with delays: the main looper's clock has to move
        TestEnv.waitWithClock("downloaded", () -> ((TextView) row(docs, 0).findViewById(R.id.button)).getText().toString().equals("查看"));
        tap(row(docs, 0).findViewById(R.id.button));
        next(detail, PDFActivity.class);

        // This title-bar slot adds the material to the student's list. The toast is polled because
        // the add waits for the server.
        tap(detail.findViewById(R.id.fl_title_bar_one));
        TestEnv.waitUntil("added", () -> "添加成功".equals(toast()));
        assertEquals(1, myMaterials(sid));

        // Adds a second material, info_id 1104, straight through the API, so the list holds two
        // rows for the delete and clear steps.
        Flow.ok(Flow.post("/PaidService/addMyDataList", "info_id", "1104"));

        // my materials: a swipe deletes one, "清空" clears the rest, its cancel keeps them
        tap(page.findViewById(R.id.tv_title_bar_otherbtn));
        MyDataForJobActivity mine = next(page, MyDataForJobActivity.class);
        ListView list = ((PullToRefreshSlideDeleteListView) mine.findViewById(R.id.base_pullrefresh_listview)).getRefreshableView();
        // The adapter may still be null before the first load, and the footer is subtracted, so 2
        // means exactly the two added materials.
        TestEnv.waitUntil("my materials", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        // Lays the list out so the swipe can find the row's view on screen.
        Flow.layOut(list);
        Flow.swipeDelete(list, "Resume checklist");
        TestEnv.waitUntil("removed", () -> myMaterials(sid) == 1);
        tap(mine.findViewById(R.id.tv_title_bar_otherbtn));
        // Cancel in the clear dialog must keep the remaining row. settle gives any request time to
        // finish before the count is read.
        MemberFlow.tapDialog(R.id.tv_cancel_btn);
        TestEnv.settle(500);
        assertEquals(1, myMaterials(sid));
        tap(mine.findViewById(R.id.tv_title_bar_otherbtn));
        // The confirm label 清空 shows this is the clear dialog and not another prompt.
        assertEquals("清空", MemberFlow.dialogText(R.id.tv_confrim_btn));
        MemberFlow.tapDialog(R.id.tv_confrim_btn);
        TestEnv.waitUntil("cleared", () -> myMaterials(sid) == 0);
    }

    @Test
    public void aVoiceMaterialPlaysItsTrack() throws Exception {
        String sid = MemberFlow.newStudent();
        MemberFlow.member(sid);
        DataForJobActivity page = openMaterials();
        tap(rowTitled((RecyclerView) page.findViewById(R.id.recyclerview), "Bank interview questions"));
        DataForJobDetailActivity detail = next(page, DataForJobDetailActivity.class);
        TestEnv.waitUntil("audio", () -> detail.findViewById(R.id.ll_audio).getVisibility() == View.VISIBLE);
        // Playback must start by itself once the audio section is visible, before any tap.
        assertTrue(XmPlayerManager.getInstance(detail).isPlaying());
        // One tap on the play button must pause the track that started on open.
        tap(detail.findViewById(R.id.iv_play));
        assertTrue(!XmPlayerManager.getInstance(detail).isPlaying());
    }
}
