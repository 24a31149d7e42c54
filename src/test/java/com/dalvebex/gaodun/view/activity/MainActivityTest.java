/*
 * Drives MainActivity under Robolectric to check tab switching, which tab reopens after a restart,
 * the mine tab's unread marker, and an opening intent that leads to the message page. Tabs are
 * found through the fragment manager by each fragment class's full name. BUTTONS and TABS are
 * matched by index, so entry i of one must belong to entry i of the other. Each test begins with
 * TestEnv.setUp on the Robolectric application.
 */
package com.dalvebex.gaodun.view.activity;

import static com.dalvebex.gaodun.testing.Flow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.bus.RxBus;
import com.dalvebex.gaodun.bus.holder.IntHolder;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.messagecenter.MessageDetailActivity;
import com.dalvebex.gaodun.view.fragment.TabHomeFindFragment;
import com.dalvebex.gaodun.view.fragment.TabIndexFragment;
import com.dalvebex.gaodun.view.fragment.TabMineFragment;
import com.dalvebex.gaodun.view.fragment.TabPayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's four tabs, the remembered tab, the unread dot and a pushed message. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] BUTTONS = {R.id.rb_tab_one, R.id.rb_tab_two, R.id.rb_tab_three, R.id.rb_tab_four};
    private static final Class<?>[] TABS = {TabIndexFragment.class, TabPayFragment.class,
            TabHomeFindFragment.class, TabMineFragment.class};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestEnv.setUp(app);
    }

    /**
     * Looks a tab up by the tag equal to its fragment class's full name; null means that tab's
     * fragment was never added.
     */
    private static Fragment tab(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag(TABS[i].getName());
    }

    /**
     * Passes only when the tab at index shown is added and visible and every other tab is either
     * absent or not visible; a tab never added counts as hidden.
     */
    private static void assertShown(MainActivity main, int shown) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = tab(main, i);
            if (i == shown) {
                assertTrue(TABS[i].getSimpleName() + " shown", f != null && f.isVisible());
            } else {
                assertFalse(TABS[i].getSimpleName() + " hidden", f != null && f.isVisible());
            }
        }
    }

    @Test
    public void tabsSwitchAndTheLastTabOpensNextTime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestEnv.settle(200);
        assertShown(main, 0);
        // Revisits tab 0 and ends on tab 2, so the stored default afterwards must be 2, the last
        // click, not the first or a repeated one.
        for (int i : new int[]{1, 2, 3, 0, 2}) {
            main.findViewById(BUTTONS[i]).performClick();
            TestEnv.settle(200);
            assertShown(main, i);
        }
        assertEquals(2, UserUtils.getDefaultTab(app));
        controller.pause().stop().destroy();

        // A fresh activity, built after the first one is destroyed, must read the stored tab and
        // start on it.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle(200);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_tab_three)).isChecked());
        assertShown(again, 2);
        // Tabs are added only when shown, so after starting on tab 2 the first tab's fragment does
        // not exist.
        assertNull("only the opening tab is added", tab(again, 0));

        RadioButton mine = again.findViewById(R.id.rb_tab_four);
        // Posting IntHolder(1) on the bus sets the unread flag and swaps the mine button's top
        // drawable; IntHolder(0) puts both back.
        RxBus.getInstance().post(new IntHolder(1));
        TestEnv.settle(50);
        assertTrue(UserUtils.isMineUnread(app));
        // Index 1 of getCompoundDrawables is the top drawable, in the order left, top, right,
        // bottom.
        assertEquals(R.drawable.tab_mine_unread_message_bg, shadowOf(mine.getCompoundDrawables()[1]).getCreatedFromResId());
        RxBus.getInstance().post(new IntHolder(0));
        TestEnv.settle(50);
        assertFalse(UserUtils.isMineUnread(app));
        assertEquals(R.drawable.tab_mine_bg, shadowOf(mine.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void pushedMessageExtrasOpenTheMessagePage() {
        String url = TestEnv.server().baseUrl() + "/page/notice";
        // These extras alone, with no click, make MainActivity start the message page for that
        // URL.
        Intent push = new Intent(app, MainActivity.class).putExtra("from", 2).putExtra("url", url);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();

        MessageDetailActivity page = next(main, MessageDetailActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // Polls until the WebView's last loaded URL equals the one passed in the extras.
        TestEnv.waitUntil("the page is loaded", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }
}
