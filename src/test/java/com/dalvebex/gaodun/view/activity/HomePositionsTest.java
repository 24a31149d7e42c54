/*
 * Drives the home tab against the stub server: it waits for the first page of positions, scrolls
 * to load the second and picks Shanghai in the city picker. The picker's result is handed back to
 * the main screen, and then a row opens a position's detail. Every item count includes the banner
 * row at adapter position 0, so counts are positions plus one.
 */
package com.dalvebex.gaodun.view.activity;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.CityAdapter;
import com.dalvebex.gaodun.adapter.PositionAdapter3;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.PositionBean;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.enterprise.PositionDetailActivity;
import com.dalvebex.gaodun.view.activity.oldselect.SelectPresentAddressActivity;
import com.dalvebex.gaodun.view.fragment.TabIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The home tab's positions from the server, page 2, the city filter and a position's detail. */
@RunWith(RobolectricTestRunner.class)
public class HomePositionsTest {

    /**
     * Reads the adapter's items directly; their indices match adapter positions, so index 0 goes
     * with the banner and positions start at 1.
     */
    private static List<PositionBean> rows(RecyclerView list) {
        return ((PositionAdapter3) list.getAdapter()).items;
    }

    @Test
    public void listsPagesFiltersByCityAndOpensAPosition() {
        // The backend setting is written before MainActivity is built, so the home tab's first
        // request already goes to the stub.
        TestEnv.setUp(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabIndexFragment home = (TabIndexFragment) main.getSupportFragmentManager()
                .findFragmentByTag(TabIndexFragment.class.getName());
        RecyclerView list = home.mRecyclerView;

        // page 1: the banner row and the ten newest positions
        TestEnv.waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("Android development intern", rows(list).get(1).getTitle());

        // scrolling to the end loads page 2 (the last two of twelve)
        list.scrollToPosition(10);
        // The count becomes 1 banner + 10 + 2 = 13, and index 12 holds the last of the twelve.
        TestEnv.waitUntil("page 2", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("Investment research intern", rows(list).get(12).getTitle());

        // the city picker returns Shanghai: the list holds Shanghai's positions only
        main.findViewById(R.id.tv_position_byaddress).performClick();
        // next checks that the started intent names the picker and opens it with that intent,
        // which returnResult later needs as the request.
        Activity picker = next(main, SelectPresentAddressActivity.class);
        StickyListHeadersListView cities = picker.findViewById(R.id.lv_city);
        TestEnv.waitUntil("cities", () -> cities.getAdapter().getCount() == 5);
        CityAdapter adapter = (CityAdapter) cities.getAdapter();
        int shanghai = 0;
        while (!"Shanghai".equals(((CityBean) adapter.getItem(shanghai)).getRegion_name())) shanghai++;
        ListView wrapped = cities.getWrappedList();
        // The wrapped ListView's child at the same index stands in as the clicked row, with the
        // index used as the id too.
        wrapped.performItemClick(wrapped.getChildAt(shanghai), shanghai, shanghai);
        // Choosing a city finishes the picker; returnResult checks RESULT_OK and delivers its
        // result intent to main, which then reloads by city.
        assertTrue(picker.isFinishing());
        returnResult(main, picker);
        // 4 is the banner plus the three Shanghai positions.
        TestEnv.waitUntil("Shanghai's positions", () -> list.getAdapter().getItemCount() == 4);
        // subList(1, 4) skips the banner's entry.
        for (PositionBean p : rows(list).subList(1, 4)) assertEquals("Shanghai", p.getRegion_name());
        assertEquals("Shanghai", ((TextView) main.findViewById(R.id.tv_position_byaddress)).getText().toString());

        // a row opens that position's detail
        TestEnv.waitUntil("rows laid out", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next(main, PositionDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_position_name);
        // The detail screen fetches the position itself; waiting until its name equals row 1's
        // title proves it shows the tapped position.
        TestEnv.waitUntil("detail", () -> rows(list).get(1).getTitle().equals(name.getText().toString()));
    }
}
