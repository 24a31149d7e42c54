/*
 * Browses the pay tab's two views: tutors grouped by domain, and services grouped by package. Each
 * test opens the main screen on the pay tab and waits for the fragment's TabLayout and its first
 * page. It moves the pager away and back with leaveAndComeBack before reading rows, then follows a
 * row into its detail screen and from there into the linked tutor or service. Rows are read only
 * after waits, because every list loads asynchronously.
 */
package com.dalvebex.gaodun.view.activity.tutor;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.fragment.TabPayFragment;
import com.dalvebex.gaodun.view.fragment.TabTutorFragment;
import com.dalvebex.gaodun.view.fragment.TabTutorServiceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.row;
import static com.dalvebex.gaodun.testing.Flow.rows;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The second tab's tutors and tutor services, and their detail screens. */
@RunWith(RobolectricTestRunner.class)
public class TutorBrowseTest {

    /**
     * Runs after each test in this class, so screens opened by one test are handed to
     * Flow.closeAll before the next test starts.
     */
    @After
    public void tearDown() {
        Flow.closeAll();
    }

    @Test
    public void tutorsPerDomainOpenATutorWithHisServices() {
        FragmentActivity main = TutorFlow.openPayTab();
        TestEnv.waitUntil("tutor tab", () -> TutorFlow.fragmentView(main, TabTutorFragment.class) != null);
        View tab = TutorFlow.fragmentView(main, TabTutorFragment.class);
        TabLayout domains = (TabLayout) tab.findViewById(R.id.tab_indicator);
        // There are three domain tabs, and tab 0 is the one whose tutors are read.
        TestEnv.waitUntil("domain tabs", () -> domains.getTabCount() == 3);
        assertEquals("Internet", domains.getTabAt(0).getText().toString());

        // The page's list is attached after the tabs, so it gets its own wait.
        TestEnv.waitUntil("first domain's page", () -> tab.findViewById(R.id.recyclerview) != null);
        RecyclerView tutors = (RecyclerView) tab.findViewById(R.id.recyclerview);
        TestEnv.waitUntil("tutors of the first domain", () -> rows(tutors) > 0);
        leaveAndComeBack(domains);
        // The name is read after the pager has left page 0 and come back, so the check holds for
        // the page as it is shown again.
        TextView name = (TextView) row(tutors, 0).findViewById(R.id.tv_tutor_name);
        assertEquals("Grace Liu", name.getText().toString());

        tap(row(tutors, 0));
        TutorDetailActivity tutor = next(main, TutorDetailActivity.class);
        TextView tutorName = (TextView) tutor.findViewById(R.id.tv_name);
        TestEnv.waitUntil("tutor detail", () -> tutorName.getText().toString().equals("Grace Liu"));
        // The trade line joins the two fields with " | ".
        assertEquals("Internet | Software", ((TextView) tutor.findViewById(R.id.tv_trade)).getText().toString());
        RecyclerView services = (RecyclerView) tutor.findViewById(R.id.recycler_view);
        assertEquals(3, rows(services));
        assertEquals("Resume review", ((TextView) row(services, 0).findViewById(R.id.tv_title)).getText().toString());

        tap(row(services, 1));
        TutorServiceDetailActivity service = next(tutor, TutorServiceDetailActivity.class);
        // Row 1 of the tutor's three services opens the service detail with id "2".
        assertEquals("2", service.getIntent().getStringExtra("id"));
    }

    @Test
    public void servicesPerPackageOpenAServiceWithItsTutors() {
        FragmentActivity main = TutorFlow.openPayTab();
        // The title's right-hand control switches the pay tab to services, after which the tutor
        // fragment has no view.
        tap(TutorFlow.fragmentView(main, TabPayFragment.class).findViewById(R.id.tv_title_right));
        TestEnv.waitUntil("service tab", () -> TutorFlow.fragmentView(main, TabTutorServiceFragment.class) != null);
        assertNull("the tutor tab is hidden", TutorFlow.fragmentView(main, TabTutorFragment.class));
        View tab = TutorFlow.fragmentView(main, TabTutorServiceFragment.class);
        TabLayout packages = (TabLayout) tab.findViewById(R.id.tab_indicator);
        TestEnv.waitUntil("package tabs", () -> packages.getTabCount() == 3);
        assertEquals("All services", packages.getTabAt(0).getText().toString());
        TestEnv.waitUntil("first page", () -> tab.findViewById(R.id.recyclerview) != null);
        RecyclerView services = (RecyclerView) tab.findViewById(R.id.recyclerview);
        // The "All services" page lists five services.
        TestEnv.waitUntil("all services", () -> rows(services) == 5);
        leaveAndComeBack(packages);
        assertEquals("Resume review", ((TextView) row(services, 0).findViewById(R.id.tv_service_name)).getText().toString());

        // Row 3 is the bundle whose detail lists two parts.
        tap(row(services, 3));
        TutorServiceDetailActivity detail = next(main, TutorServiceDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_title);
        TestEnv.waitUntil("service detail", () -> title.getText().toString().equals("Job hunt bundle"));
        RecyclerView tutors = (RecyclerView) detail.findViewById(R.id.recycler_view);
        assertTrue(rows(tutors) > 0);
        RecyclerView parts = (RecyclerView) detail.findViewById(R.id.recyclerview_package_detail);
        assertEquals(2, rows(parts));

        tap(row(tutors, 0));
        TutorDetailActivity tutor = next(detail, TutorDetailActivity.class);
        // The service detail's first tutor opens with id "11".
        assertEquals("11", tutor.getIntent().getStringExtra("id"));
    }

    /** Shows the second and third pages, then the first again, which the pager let go meanwhile. */
    private static void leaveAndComeBack(TabLayout tabs) {
        for (int page : new int[]{1, 2, 0}) {
            tabs.getTabAt(page).select();
            // Idling the main looper after each select lets the pager finish switching pages
            // before the next tab is selected.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
