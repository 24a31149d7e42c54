package com.dalvebex.gaodun.model;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvebex.gaodun.adapter.FragmentTabController;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The signed-in user's state outlives the process: it is read back from the preferences file. */
@RunWith(RobolectricTestRunner.class)
public class UserStateTest {

    /** What a new process sees: pending writes reach the file, and the next read loads it. */
    private static void restart() throws Exception {
        android.app.QueuedWork.waitToFinish();
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void stateIsReadBackAfterARestartUnderEveryNameTheScreensUse() throws Exception {
        Context app = BaseApplication.mApp;
        assertEquals("", UserUtils.getTicket(app));
        assertFalse(UserUtils.isLoggedIn(app));
        assertEquals("", UserUtils.getOrderNum(app));
        assertFalse(UserUtils.isProfileComplete(app));
        assertEquals(0, UserUtils.getDefaultTab(app));

        // the main screen's tab bar remembers the tab the user picks
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.content + 1000);
        RadioGroup tabs = new RadioGroup(activity);
        for (int i = 0; i < 2; i++) {
            RadioButton tab = new RadioButton(activity);
            tab.setId(100 + i);
            tabs.addView(tab);
        }
        activity.setContentView(container);
        container.addView(tabs);
        new FragmentTabController(activity, Arrays.<Fragment>asList(new Fragment(), new Fragment()),
                container.getId(), tabs, 0);
        tabs.check(101);

        UserUtils.setTicket(app, "ticket-1");
        UserUtils.setStudentId(app, "42");
        UserUtils.startPay(app, "NO-9");          // the order "continue paying" pays next
        UserUtils.setHasNickname(app, true);
        UserUtils.setPasswordStatus(app, true);
        UserUtils.setMember(app, true);

        restart();

        assertTrue(UserUtils.isLoggedIn(app));
        assertEquals("ticket-1", UserUtils.getToken(app));
        assertEquals("ticket-1", UserUtils.getLoginToken(app));
        assertEquals("42", UserUtils.getUserId(app));
        assertEquals("NO-9", UserUtils.getOrderNum(app));
        assertTrue(UserUtils.isProfileComplete(app));
        assertTrue(UserUtils.isMobileAccount(app));
        assertTrue(UserUtils.hasPaidService(app));
        assertEquals(1, UserUtils.getDefaultTab(app));
    }
}
