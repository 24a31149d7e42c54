/*
 * Walks the account flows that start from the main screen's mine tab: a refused then an accepted
 * login, registration with an SMS code, logout, the tab's entry points, binding a mobile after a
 * WeChat login, and the WeChat callback itself. Each test gets the StubServer from TestEnv.setUp
 * and reads its state to learn the SMS code sent and whether that code was used. Helpers must run
 * in order: openMineTab sets the main controller that logIn and backToMain rely on. Session data
 * is checked through UserUtils and the user shared preferences.
 */
package com.dalvebex.gaodun.view.activity.account;

import static com.dalvebex.gaodun.testing.Flow.next;
import static com.dalvebex.gaodun.testing.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.UserUtils;
import com.dalvebex.gaodun.stubserver.StubServer;
import com.dalvebex.gaodun.testing.Flow;
import com.dalvebex.gaodun.testing.TestEnv;
import com.dalvebex.gaodun.view.activity.MainActivity;
import com.dalvebex.gaodun.view.activity.bindAccount.BindAccountActivity;
import com.dalvebex.gaodun.view.activity.bindAccount.BindingActivity;
import com.dalvebex.gaodun.view.activity.bindAccount.SelectBindActivity;
import com.dalvebex.gaodun.view.activity.invitation.MyTopicCenterActivity;
import com.dalvebex.gaodun.view.activity.membercenter.InnerRecommendActivity;
import com.dalvebex.gaodun.view.activity.resume.MineResumeDynamicActivity;
import com.dalvebex.gaodun.view.activity.resume.MyResumeActivity;
import com.dalvebex.gaodun.view.activity.tutor.MyOrderActivity;
import com.dalvebex.gaodun.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's account screens from the program's start: log in (a refused password first), register, log
 * out, the tab's entries, binding a mobile with an SMS code and WeChat's login callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Context app;
    private StubServer server;
    /**
     * Set only by openMineTab; logIn and backToMain read it, so calling them before openMineTab
     * would fail on null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = BaseApplication.mApp;
        server = TestEnv.setUp(app);
    }

    /** The program's start with the mine tab picked. */
    private View openMineTab() {
        main = Flow.openMain(R.id.rb_tab_four);
        TestEnv.settle(200);
        View tab = main.get().findViewById(R.id.btn_mine_login);
        assertNotNull("mine tab shown", tab);
        // Returns the tab's root view, so later lookups by id reach any view in the window; tests
        // keep reading this view after the tab refreshes.
        return tab.getRootView();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The main screen comes back to the front: the mine tab refreshes. */
    private void backToMain() {
        main.pause().resume();
        TestEnv.settle(300);
    }

    /** Logs in as the program does: mine tab, login screen, account and password. */
    private LoginActivity logIn(View mine, String account, String password) {
        mine.findViewById(R.id.btn_mine_login).performClick();
        // The click starts the login screen, and Flow.next hands back that started activity so its
        // fields can be filled.
        LoginActivity login = next(main.get(), LoginActivity.class);
        type(login, R.id.cetv_login_account, account);
        type(login, R.id.cetv_login_password, password);
        // Returns right after the click; callers wait for the outcome with TestEnv.waitUntil.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logInFromTheMineTabAfterARefusedPassword() {
        View mine = openMineTab();
        // Logged out, the button shows this label; it changes after login and returns to it after
        // logout.
        assertEquals("登录", text(mine, R.id.btn_mine_login));

        LoginActivity login = logIn(mine, "13800000002", "wrong-password");
        TestEnv.waitUntil("refusal shown", () -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLoggedIn(app));
        // A refused password leaves the login screen open, so the password can be retyped in
        // place.
        assertFalse(login.isFinishing());

        type(login, R.id.cetv_login_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        TestEnv.waitUntil("login screen closed", login::isFinishing);
        assertTrue(UserUtils.isLoggedIn(app));
        // This mobile's account has student id 2002 and account id 1002; the push alias is built
        // from the student id, giving student_2002.
        assertEquals("2002", UserUtils.getStudentId(app));
        assertEquals("1002", UserUtils.getAccountId(app));
        assertEquals("student_2002", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("push_alias", ""));

        backToMain();
        // Waits for the name from the server's summary, which appears once the tab refreshes on
        // resume.
        TestEnv.waitUntil("summary shown", () -> "Chen Yu".equals(text(mine, R.id.tv_mine_name)));
        assertEquals("退出登录", text(mine, R.id.btn_mine_login));
    }

    @Test
    public void registerANewAccountWithAnSmsCode() {
        View mine = openMineTab();
        mine.findViewById(R.id.rl_mine_resume).performClick();   // an entry without a login offers the login
        LoginActivity login = next(main.get(), LoginActivity.class);
        // On the login screen, the title bar's other button leads to registration.
        login.findViewById(R.id.tv_title_bar_otherbtn).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);

        String mobile = "13912340001";
        type(register, R.id.cetv_register_phone_number, mobile);
        View codeButton = register.findViewById(R.id.btn_verification_code);
        // The button is enabled with a mobile typed and turns disabled while its countdown runs,
        // as the wait below checks.
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        // A non-null code in server state shows the server took the request for this mobile.
        TestEnv.waitUntil("code sent", () -> server.state().smsCode(mobile) != null);
        TestEnv.waitUntil("countdown runs", () -> !codeButton.isEnabled());

        // Types a code that surely differs from the one sent: if the server sent 000000 the test
        // types 111111, otherwise 000000, so this first attempt is refused.
        type(register, R.id.cetv_register_verification_code, "000000".equals(server.state().smsCode(mobile)) ? "111111" : "000000");
        type(register, R.id.cetv_register_password, "secret1");
        register.findViewById(R.id.btn_register).performClick();
        TestEnv.waitUntil("wrong code refused", () -> "Wrong or expired SMS code".equals(ShadowToast.getTextOfLatestToast()));

        // Retypes the real code; success closes both the register and login screens and leaves the
        // new account logged in.
        type(register, R.id.cetv_register_verification_code, server.state().smsCode(mobile));
        register.findViewById(R.id.btn_register).performClick();
        TestEnv.waitUntil("register and login screens closed", () -> register.isFinishing() && login.isFinishing());
        assertTrue(UserUtils.isLoggedIn(app));
        assertFalse(UserUtils.getStudentId(app).isEmpty());

        backToMain();
        TestEnv.waitUntil("logged-in tab", () -> "退出登录".equals(text(mine, R.id.btn_mine_login)));
    }

    @Test
    public void logOutEndsTheSession() {
        View mine = openMineTab();
        logIn(mine, "lin@example.com", "123456");
        TestEnv.waitUntil("logged in", () -> UserUtils.isLoggedIn(app));
        backToMain();
        // Kept from before logout, so the test can show below that the server no longer accepts
        // it.
        String ticket = UserUtils.getTicket(app);
        UserUtils.saveOrderNum(app, "T1001"); // as the order screen keeps the order being paid

        mine.findViewById(R.id.btn_mine_login).performClick();
        // Logout takes effect on the click itself: the session, student id and stored order number
        // are already cleared with no wait.
        assertFalse(UserUtils.isLoggedIn(app));
        assertEquals("", UserUtils.getStudentId(app));
        assertEquals("", UserUtils.getOrderNum(app));
        assertEquals("登录", text(mine, R.id.btn_mine_login));
        // the server drops the ticket: a call with it is refused
        TestEnv.waitUntil("old ticket refused", () -> Flow.postForm("/Account/getUserInfo", "ticket=" + ticket).optInt("returnCode") == 1001);
    }

    @Test
    public void theMineTabsEntriesOpenTheirScreens() {
        View mine = openMineTab();
        logIn(mine, "13800000005", "123456");
        TestEnv.waitUntil("logged in", () -> UserUtils.isLoggedIn(app));
        backToMain();
        // Each row pairs an entry's view id with the activity it must start. The user logs in
        // first, since without a session the resume entry opens the login screen instead, as the
        // registration test shows.
        Object[][] entries = {{R.id.rl_mine_resume, MyResumeActivity.class},
                {R.id.rl_mine_resume_dynamic, MineResumeDynamicActivity.class}, {R.id.rl_mine_order, MyOrderActivity.class},
                {R.id.rl_mine_reserve, StudentReserveListActivity.class}, {R.id.rl_mine_inner_recommend, InnerRecommendActivity.class},
                {R.id.rl_mine_topic_center, MyTopicCenterActivity.class}, {R.id.rl_mine_bind_account, BindAccountActivity.class}};
        for (Object[] entry : entries) {
            mine.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own click's intent; the target screens are never built.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void bindAMobileWithAnSmsCode() {
        // the WeChat-only seed account logs in through WeChat's callback, then binds a mobile
        wechatCallback("demo");
        // The callback with code demo logs in the account with student id 2003, and waiting on
        // that id ties the wait to this account.
        TestEnv.waitUntil("logged in", () -> "2003".equals(UserUtils.getStudentId(app)));
        View mine = openMineTab();

        mine.findViewById(R.id.rl_mine_bind_account).performClick();
        BindAccountActivity bind = next(main.get(), BindAccountActivity.class);
        // The WeChat row shows this status text; at the end the mobile row must show the same
        // text.
        TestEnv.waitUntil("status shown", () -> "已绑定".equals(text(bind.getWindow().getDecorView(), R.id.tv_bind_wechat_status)));
        bind.findViewById(R.id.ll_bind_mobile).performClick();
        SelectBindActivity select = next(bind, SelectBindActivity.class);
        // This choice on the select screen opens BindingActivity, whose form takes a mobile, an
        // SMS code and a password.
        select.findViewById(R.id.ll_bind_unregister).performClick();
        BindingActivity binding = next(select, BindingActivity.class);

        String mobile = "13912340002";
        type(binding, R.id.cetv_register_phone_number, mobile);
        binding.findViewById(R.id.btn_verification_code).performClick();
        TestEnv.waitUntil("code sent", () -> server.state().smsCode(mobile) != null);
        type(binding, R.id.cetv_register_verification_code, server.state().smsCode(mobile));
        type(binding, R.id.cetv_register_password, "secret2");
        binding.findViewById(R.id.btn_register).performClick();
        // The server's code for this mobile turns null once the bind used it, which the test takes
        // as the sign that the bind went through.
        TestEnv.waitUntil("bound", () -> server.state().smsCode(mobile) == null);
        TestEnv.settle(300);
        // Advances the main looper clock by 1.6 seconds so work posted with a delay runs before
        // the next started screen is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // After the bind, the binding screen starts a new BindAccountActivity that shows the
        // mobile and its status.
        BindAccountActivity after = next(binding, BindAccountActivity.class);
        TestEnv.waitUntil("mobile shown as bound", () -> mobile.equals(text(after.getWindow().getDecorView(), R.id.tv_mobile)));
        assertEquals("已绑定", text(after.getWindow().getDecorView(), R.id.tv_bind_mobile_status));
    }

    /** WeChat's auth callback as the SDK delivers it to WXEntryActivity. */
    private WXEntryActivity wechatCallback(String code) {
        // The activity is built and set up first, then onResp is called on it directly with a
        // SendAuth.Resp carrying only the code.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatsAuthCallbackLogsIn() {
        WXEntryActivity entry = wechatCallback("wx-login-test");
        // WXEntryActivity finishes itself once the login goes through, so the session is checked
        // only after that.
        TestEnv.waitUntil("callback screen closed", entry::isFinishing);
        assertTrue(UserUtils.isLoggedIn(app));
        assertFalse(UserUtils.getStudentId(app).isEmpty());
        // The push tag is student_ plus the stored student id; for example, an id of 2003 would
        // give student_2003.
        assertEquals("student_" + UserUtils.getStudentId(app),
                app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("push_tag", ""));

        // with the session stored, the mine tab loads the account's summary
        View mine = openMineTab();
        TestEnv.waitUntil("logged-in tab", () -> "退出登录".equals(text(mine, R.id.btn_mine_login)));
        // The completion rate text contains a percent sign only once the summary has loaded.
        TestEnv.waitUntil("summary loaded", () -> text(mine, R.id.tv_mine_complete_rate).contains("%"));
    }
}
