// Stand-in for the app's backend (not reachable): one form request, its parameters and its session.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class Req {
    final Store store;
    final Map<String, String> params;
    /** returnDesc of a successful answer. */
    String desc = "ok";

    Req(Store store, Map<String, String> params) {
        this.store = store;
        this.params = params;
    }

    String opt(String k) {
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    boolean has(String k) {
        return !opt(k).isEmpty();
    }

    String need(String k) {
        if (!has(k)) throw fail(Api.MISSING, "Missing parameter: " + k);
        return opt(k);
    }

    int num(String k, int def) {
        if (!has(k)) return def;
        try {
            return Integer.parseInt(opt(k));
        } catch (NumberFormatException e) {
            throw fail(Api.MISSING, "Parameter " + k + " must be a number");
        }
    }

    int page() {
        return Math.max(1, num("page", 1));
    }

    int size(String key) {
        return Math.max(1, Math.min(100, num(key, 10)));
    }

    /** The account the ticket belongs to, or null when there is no valid ticket. */
    JsonObject account() {
        String accountId = store.sessions.get(opt("ticket"));
        return accountId == null ? null : store.find("accounts", "account_id", accountId);
    }

    JsonObject myAccount() {
        JsonObject a = account();
        if (a == null) throw fail(Api.NO_LOGIN, has("ticket") ? "Login expired, please log in again" : "Please log in first");
        return a;
    }

    /** The logged-in student, or null. */
    JsonObject viewer() {
        JsonObject a = account();
        return a == null ? null : store.find("students", "student_id", str(a, "student_id"));
    }

    /** The logged-in student; a student_id sent along must be that student's. */
    JsonObject me() {
        String sid = str(myAccount(), "student_id");
        if (has("student_id") && !opt("student_id").equals(sid)) throw fail(Api.DENIED, "student_id does not belong to this login");
        return store.need("students", "student_id", sid, "Student");
    }

    String myId() {
        return str(me(), "student_id");
    }

    /** The row of table whose field is the key parameter; another student's row counts as not found. */
    JsonObject mine(String table, String field, String key, String what) {
        String sid = myId();
        JsonObject o = store.need(table, field, need(key), what);
        if (!str(o, "student_id").equals(sid)) throw fail(Api.UNKNOWN, what + " not found: " + opt(key));
        return o;
    }
}
