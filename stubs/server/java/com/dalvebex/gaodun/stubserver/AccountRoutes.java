// Stand-in for the app's backend (not reachable): login, register, SMS codes, WeChat login and account binding.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonObject;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Account/login", AccountRoutes::login);
        srv.route("/Account/register", AccountRoutes::register);
        srv.route("/Account/sendSms", r -> sms(r, r.need("mobile")));
        srv.route("/Account/sendSmsCode", r -> sms(r, r.need("registMobile")));
        srv.route("/Account/logout", AccountRoutes::logout);
        srv.route("/Account/getUserInfo", AccountRoutes::userInfo);
        srv.route("/Account/oauth2", AccountRoutes::oauth2);
        srv.route("/Account/getBindStatus", AccountRoutes::bindStatus);
        srv.route("/Account/bindAccount", AccountRoutes::bind);
        srv.route("/Account/EmailVerify", AccountRoutes::emailVerify);
        srv.route("/Resume/selectResume", AccountRoutes::selectResume);
    }

    /** What a login hands out: the ticket every later call carries, and the ids. */
    private static JsonObject session(Req r, JsonObject account) {
        String sid = str(account, "student_id");
        JsonObject st = r.store.need("students", "student_id", sid, "Student");
        return obj("ticket", r.store.newTicket(str(account, "account_id")), "account_id", str(account, "account_id"), "student_id", sid,
                "accountId", str(account, "account_id"), "studentId", sid, "nickname", str(st, "nickname"),
                "mobile", str(account, "mobile"), "complete_rate", ResumeRoutes.completeRate(r.store, sid),
                "complete_rate_en", str(ResumeRoutes.resume(r.store, sid), "complete_rate_en"), "is_hunter", "0", "hunter_id", "");
    }

    private static Object login(Req r) {
        JsonObject a = r.has("mobile") ? r.store.find("accounts", "mobile", r.opt("mobile"))
                : r.store.find("accounts", "login_email", r.need("email"));
        String pwd = r.need("password");
        if (a == null || str(a, "password").isEmpty() || !str(a, "password").equals(pwd)) throw fail(Api.DENIED, "Wrong account or password");
        return session(r, a);
    }

    private static Object register(Req r) {
        String mobile = r.need("mobile"), code = r.need("code"), pwd = r.need("password");
        if (r.store.find("accounts", "mobile", mobile) != null) throw fail(Api.CONFLICT, "This mobile number is already registered");
        if (pwd.length() < 6) throw fail(Api.MISSING, "The password needs at least 6 characters");
        r.store.checkSms(mobile, code);
        JsonObject a = newAccount(r.store);
        a.addProperty("mobile", mobile);
        a.addProperty("mobile_verify", "1");
        a.addProperty("password", pwd);
        return session(r, a);
    }

    private static JsonObject newAccount(Store st) {
        String sid = st.newId();
        st.table("students").add(obj("student_id", sid, "nickname", "", "gender", "1", "sns_avatar", StubServer.HOST + "/img/avatar" + sid + ".png",
                "sns_synopsis", "", "vip", "0"));
        JsonObject a = obj("account_id", st.newId(), "student_id", sid, "mobile", "", "mobile_verify", "0", "login_email", "",
                "email_verify", "0", "password", "", "open_id", "", "union_id", "");
        st.table("accounts").add(a);
        return a;
    }

    private static Object sms(Req r, String mobile) {
        r.store.sendSms(mobile);
        r.desc = "SMS code sent";
        return obj("mobile", mobile);
    }

    private static Object logout(Req r) {
        r.myAccount();
        r.store.sessions.remove(r.opt("ticket"));
        return "";
    }

    /** The mine tab's summary of the logged-in student; unread "1" while a message is unread. */
    private static Object userInfo(Req r) {
        JsonObject me = r.me();
        String sid = str(me, "student_id");
        boolean unread = !Api.filter(r.store.where("messages", "student_id", sid), m -> !"1".equals(str(m, "read"))).isEmpty();
        return obj("nickname", str(me, "nickname"), "sns_avatar", str(me, "sns_avatar"), "complete_rate", ResumeRoutes.completeRate(r.store, sid),
                "complete_rate_en", str(ResumeRoutes.resume(r.store, sid), "complete_rate_en"), "unread", unread ? "1" : "0");
    }

    /** WeChat login. The WeChat stand-in's auth code names the WeChat user: open_id "wx-" + code. */
    private static Object oauth2(Req r) {
        // WeChat's own OAuth sends the code to WeChat's server, which returns the openid and
        // unionid, and each code works only once. Here the openid is built from the code instead,
        // so the same code logs in to the same account every time it is sent.
        String openId = "wx-" + r.need("code");
        JsonObject a = r.store.find("accounts", "open_id", openId);
        if (a == null) {
            a = newAccount(r.store);
            a.addProperty("open_id", openId);
            // WeChat issues the unionid itself, but here it is derived from the openid. For
            // example, code abc gives open_id wx-abc and union_id un-wx-abc.
            a.addProperty("union_id", "un-" + openId);
        }
        return session(r, a);
    }

    private static Object bindStatus(Req r) {
        JsonObject a = r.myAccount();
        if (r.has("account_id") && !r.opt("account_id").equals(str(a, "account_id"))) throw fail(Api.DENIED, "account_id does not belong to this login");
        return obj("password_status", str(a, "password").isEmpty() ? "0" : "1", "mobile", str(a, "mobile"), "mobile_verify", str(a, "mobile_verify"),
                "login_email", str(a, "login_email"), "email_verify", str(a, "email_verify"), "weixin_status", str(a, "open_id").isEmpty() ? "0" : "1");
    }

    /**
     * Binds a mobile, an email or WeChat to the logged-in account. An identity that already has
     * its own account answers that account's id (the app then asks which resume survives); the
     * call with save_resume_account merges the two accounts.
     */
    private static Object bind(Req r) {
        JsonObject me = r.myAccount();
        if (!r.need("account_id").equals(str(me, "account_id"))) throw fail(Api.DENIED, "account_id does not belong to this login");
        JsonObject other;
        if (r.has("wx_code") || r.has("open_id")) {
            // A wx_code is turned into an openid by the same prefix rule as oauth2, with no call
            // to WeChat.
            String openId = r.has("wx_code") ? "wx-" + r.opt("wx_code") : r.opt("open_id");
            other = r.store.find("accounts", "open_id", openId);
            if (other == null) {
                if (!str(me, "open_id").isEmpty()) throw fail(Api.CONFLICT, "WeChat is already bound");
                me.addProperty("open_id", openId);
                me.addProperty("union_id", "un-" + openId);
                return ids(me);
            }
            if (other == me) throw fail(Api.CONFLICT, "This WeChat is already bound to your account");
            if (!r.has("save_resume_account")) return obj("account_id", str(other, "account_id"), "union_id", str(other, "union_id"), "open_id", openId);
            me.addProperty("open_id", openId);
            me.addProperty("union_id", str(other, "union_id"));
            return merge(r, me, other);
        }
        boolean mobile = r.has("mobile");
        String idKey = mobile ? "mobile" : "login_email", id = mobile ? r.opt("mobile") : r.need("email");
        other = r.store.find("accounts", idKey, id);
        if ("2".equals(r.need("type"))) {
            if (other == null) throw fail(Api.UNKNOWN, "No account uses " + id);
            if (!str(other, "password").equals(r.need("password"))) throw fail(Api.DENIED, "Wrong account or password");
            if (other == me) throw fail(Api.CONFLICT, id + " is already bound to your account");
            if (!r.has("save_resume_account")) return obj("account_id", str(other, "account_id"));
            me.addProperty(idKey, id);
            return merge(r, me, other);
        }
        if (other != null) throw fail(Api.CONFLICT, id + " is already used by an account; bind it with its password");
        if (mobile) r.store.checkSms(id, r.need("code"));
        if (r.has("password")) me.addProperty("password", r.opt("password"));
        else if (str(me, "password").isEmpty()) throw fail(Api.MISSING, "Missing parameter: password");
        me.addProperty(idKey, id);
        me.addProperty(mobile ? "mobile_verify" : "email_verify", mobile ? "1" : "0");
        return ids(me);
    }

    private static JsonObject ids(JsonObject a) {
        return obj("accountId", str(a, "account_id"), "studentId", str(a, "student_id"));
    }

    /** The other account's sign-ins fill this one's empty ones; the student of save_resume_account is kept. */
    private static Object merge(Req r, JsonObject me, JsonObject other) {
        String keep = r.opt("save_resume_account");
        if (!keep.equals(str(me, "account_id")) && !keep.equals(str(other, "account_id")))
            throw fail(Api.UNKNOWN, "save_resume_account must name one of the two accounts");
        if (keep.equals(str(other, "account_id"))) me.addProperty("student_id", str(other, "student_id"));
        for (String k : new String[]{"mobile", "mobile_verify", "login_email", "email_verify", "password", "open_id", "union_id"})
            if (str(me, k).isEmpty() || str(me, k).equals("0")) me.addProperty(k, str(other, k));
        r.store.table("accounts").remove(other);
        r.store.sessions.values().removeIf(v -> v.equals(str(other, "account_id")));
        return ids(me);
    }

    private static Object emailVerify(Req r) {
        JsonObject a = r.myAccount();
        if (!r.need("email").equals(str(a, "login_email"))) throw fail(Api.UNKNOWN, "This email is not bound to your account");
        if ("1".equals(str(a, "email_verify"))) throw fail(Api.CONFLICT, "This email is already verified");
        a.addProperty("verify_mails", Api.intOf(a, "verify_mails") + 1);
        r.desc = "Verification mail sent";
        return obj("email", str(a, "login_email"));
    }

    private static Object selectResume(Req r) {
        JsonObject me = r.me();
        JsonObject other = r.store.need("accounts", "account_id", r.need("account_id"), "Account");
        JsonObject mine = r.store.need("accounts", "student_id", str(me, "student_id"), "Account");
        return obj("my", brief(r.store, mine), "other", brief(r.store, other));
    }

    private static JsonObject brief(Store st, JsonObject a) {
        return obj("complete_rate", ResumeRoutes.completeRate(st, str(a, "student_id")), "account_id", str(a, "account_id"), "student_id", str(a, "student_id"));
    }
}
