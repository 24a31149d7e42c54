/*
 * Drives the recommended-positions screen under Robolectric: a new student goes from the member
 * home to the position list, and the filters are applied in turn while the visible titles are
 * checked. The filters accumulate, so each expected count depends on the steps before it: 8
 * recommended, then 3 in the first category, back to 3 once the year is reset to all, then 2 with
 * education, then one with the city. pick opens a filter panel and taps a row or the all entry.
 * titles reads PositionBean titles from the list's adapter. The year step takes its expectation
 * from the server's stored positions rather than a fixed number.
 */
package com.dalvebex.gaodun.view.activity.membercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.libpull.PullToRefreshListView;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectPresentAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Recommended positions, filtered by category, education, graduation year and city. */
@RunWith(RobolectricTestRunner.class)
public class PositionsTest {

    @Test
    public void positionsNarrowWithEachFilter() throws Exception {
        MemberFlow.newStudent();
        InnerRecommendActivity home = MemberFlow.openHome();
        tap(home.findViewById(R.id.rl_inner_recommand_job));
        InnerRecommendPositionActivity page = next(home, InnerRecommendPositionActivity.class);
        // The pull-to-refresh wrapper holds the real ListView; titles works on this inner list so
        // it can count out the header and footer rows the wrapper adds.
        ListView list = (ListView) ((PullToRefreshListView) page.findViewById(R.id.prlv_positionlist_pull)).getRefreshableView();
        // the recommended positions only
        TestEnv.waitUntil("positions", () -> titles(list).size() == 8);

        // Row 0 of the category panel; the filter's label must then show that category's name.
        pick(page, R.id.layout_filter_position_type, 0); // Software development
        TestEnv.waitUntil("category", () -> titles(list).size() == 3);
        assertEquals("Software development", ((TextView) page.findViewById(R.id.tv_filter_position_type)).getText().toString());
        // the year label itself is sent: compare with the stored positions of that year
        pick(page, R.id.filter_graducation, 4);
        // The year is read back from the label after row 4 is picked, so the expectation follows
        // whatever year that row holds.
        String year = ((TextView) page.findViewById(R.id.tv_filter_graducation)).getText().toString();
        List<String> ofYear = new ArrayList<>();
        // Repeats the list's filter over the stored rows: recommended, category 1 and the picked
        // year, each compared as a string taken from the JsonObject.
        for (com.google.gson.JsonObject p : Flow.server().state().rows("positions")) {
            if (p.get("recommend").getAsString().equals("1") && p.get("cate_id").getAsString().equals("1")
                    && p.get("grad_year").getAsString().equals(year)) ofYear.add(p.get("title").getAsString());
        }
        // With no matching stored position the screen shows its empty view instead of rows, so
        // that view's visibility is what gets checked.
        if (ofYear.isEmpty()) {
            TestEnv.waitUntil("no position of " + year, () -> page.findViewById(R.id.list_null).getVisibility() == View.VISIBLE);
        } else {
            // Compared as sets because only membership matters here, not the order the rows arrive
            // in.
            TestEnv.waitUntil("graduation year", () -> new java.util.HashSet<>(titles(list)).equals(new java.util.HashSet<>(ofYear)));
        }
        // Row -1 taps the all entry and clears the year. The category still holds, so the list
        // returns to its 3 positions and the empty view must be hidden again.
        pick(page, R.id.filter_graducation, -1);
        TestEnv.waitUntil("any year", () -> page.findViewById(R.id.list_null).getVisibility() != View.VISIBLE && titles(list).size() == 3);
        // Category and education together leave 2 positions.
        pick(page, R.id.layout_filter_education, 1); // Bachelor = "2"
        TestEnv.waitUntil("education", () -> titles(list).size() == 2);

        tap(page.findViewById(R.id.tv_title_bar_titlename));
        SelectPresentAddressActivity cities = next(page, SelectPresentAddressActivity.class);
        StickyListHeadersListView cityList = cities.findViewById(R.id.lv_city);
        TestEnv.waitUntil("cities", () -> cityList.getAdapter().getCount() > 0);
        // The city is found by region id, not by a fixed row. If no city carries that id, the
        // index stays -1 and is passed on as it is.
        int shanghai = -1;
        for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
            if ("310100".equals(((CityBean) cityList.getAdapter().getItem(i)).getRegion_id())) shanghai = i;
        }
        // Called directly, with the found index as both position and id.
        cities.onItemClick(null, null, shanghai, shanghai);
        // The picker's result intent is handed back to the page by hand through receiveResult,
        // which is how the chosen city reaches the filter.
        shadowOf(page).receiveResult(cities.getIntent(), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // With category, education and city all set, exactly one title remains.
        TestEnv.waitUntil("city", () -> titles(list).equals(java.util.Collections.singletonList("Backend development intern")));

        // Position 0 of the ListView; the started intent is then checked by its component class
        // name.
        list.performItemClick(null, 0, 0);
        Intent open = Flow.nextStarted(page);
        assertEquals(PositionDetailActivity.class.getName(), open.getComponent().getClassName());
    }

    /** Opens a filter and picks its row (-1: "all"). */
    private static void pick(InnerRecommendPositionActivity page, int filter, int row) {
        // The filter header opens the shared show_layout panel, and both the all entry and the
        // option list are looked up inside it.
        tap(page.findViewById(filter));
        ViewGroup panel = page.findViewById(R.id.show_layout);
        if (row < 0) {
            tap(panel.findViewById(R.id.tv_all));
        } else {
            ListView options = panel.findViewById(R.id.left_listview);
            // The options may not be there yet when the panel opens. The wait needs an adapter
            // with more rows than the index, so that performItemClick never targets a missing row.
            TestEnv.waitUntil("filter options", () -> options.getAdapter() != null && options.getAdapter().getCount() > row);
            options.performItemClick(null, row, row);
        }
    }

    /**
     * Returns an empty list while no adapter is set, so wait conditions can run before the first
     * load. The loop skips the header rows and stops before the footer rows, because a ListView's
     * adapter counts those as well. Every item in between is cast to PositionBean.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        if (a == null) return out;
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((PositionBean) a.getItem(i)).getTitle());
        }
        return out;
    }
}
