// Stand-in for the app's backend (not reachable): paid services (bought outside the app), memberships,
// Q&A sessions, coaching, job materials and the support-chat account. Nobody is a member until a test
// calls Store.setMember; no route grants membership.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class MemberRoutes {
    private static final String[] COUNTS = {"revise_times", "plan_tutorship", "resume_tutorship", "internship_tutorship", "question_tutorship"};

    private MemberRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/PaidService/companyRecommend", MemberRoutes::summary);
        srv.route("/PaidService/myService", MemberRoutes::myServices);
        srv.route("/PaidService/ServiceList", r -> {
            List<JsonObject> l = r.store.table("paid_services");
            return obj("listTotal", l.size(), "list", Api.page(l, r, "pageNumber"));
        });
        srv.route("/PaidService/answerQuestionsList", MemberRoutes::sessions);
        srv.route("/PaidService/myAnswerQuestionsActive", MemberRoutes::mySessions);
        srv.route("/PaidService/answerQuestionsInfo", r -> obj("code", enrolCode(r, r.store.need("qa_sessions", "pkid", r.need("pkid"), "Q&A session"))));
        srv.route("/PaidService/confirmEnroll", MemberRoutes::enrol);
        srv.route("/PaidService/applyActive", MemberRoutes::apply);
        srv.route("/PaidService/completeReviseTime", MemberRoutes::setPeriod);
        srv.route("/PaidService/infomationList", MemberRoutes::materials);
        srv.route("/PaidService/InfomationDetail", MemberRoutes::material);
        srv.route("/PaidService/addMyDataList", MemberRoutes::toggleMaterial);
        srv.route("/PaidService/myDataList", MemberRoutes::myMaterials);
        srv.route("/PaidService/deleteMyDataList", r -> Api.deleteMine(r, "my_materials", "pkid", "info_id", "Material %s is not in your list"));
        srv.route("/Easemob/register", MemberRoutes::imAccount);
    }

    static JsonObject grant(Store st, String sid, JsonObject svc, int days) {
        long now = System.currentTimeMillis(), end = now + days * 86400000L;
        JsonObject m = obj("student_service_id", st.newId(), "student_id", sid, "service_id", str(svc, "pkid"), "title", str(svc, "title"),
                "banner", str(svc, "banner"), "interpolation", str(svc, "interpolation"), "activate_time", Api.time(now), "end_time", Api.time(end),
                "expiry", String.valueOf(end), "recommend_duration", str(svc, "recommend_duration"), "client_set", 1,
                "period_start", "", "period_end", "", "periodList", new JsonArray());
        for (String k : COUNTS) {
            m.addProperty(k, str(svc, k));
            m.addProperty("used_" + k, "0");
        }
        st.table("memberships").add(m);
        return m;
    }

    static boolean active(JsonObject m) {
        return m != null && Api.longOf(m, "expiry") > System.currentTimeMillis();
    }

    /** The student's newest membership (possibly expired), or null. */
    static JsonObject latest(Store st, String sid) {
        List<JsonObject> l = st.where("memberships", "student_id", sid);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static int left(JsonObject m, String k) {
        return Api.intOf(m, k) - Api.intOf(m, "used_" + k);
    }

    private static JsonObject activeMember(Req r) {
        JsonObject m = latest(r.store, r.myId());
        if (!active(m)) throw fail(Api.NOT_MEMBER, "This needs a paid service; you are not a member");
        return m;
    }

    private static Object summary(Req r) {
        JsonObject me = r.me(), m = latest(r.store, str(me, "student_id"));
        boolean on = active(m);
        String host = StubServer.HOST + "/page/";
        return obj("student_name", str(me, "nickname"), "start_time", str(m, "period_start"), "end_time", str(m, "period_end"),
                "status", m == null ? "0" : on ? "1" : "2", "student_service_id", str(m, "student_service_id"), "create_time", str(m, "activate_time"),
                "recommend_duration", String.valueOf(Api.intOf(m, "recommend_duration")), "title", str(m, "title"), "type", m == null ? "" : "1",
                "revise_times", String.valueOf(m == null ? 0 : left(m, "revise_times")),
                "resume_tutorship", on && Api.intOf(m, "resume_tutorship") > 0 ? host + "resume-coaching" : "",
                "internship_tutorship", on && Api.intOf(m, "internship_tutorship") > 0 ? host + "interview-coaching" : "",
                "resume_tutorship_times", String.valueOf(m == null ? 0 : left(m, "resume_tutorship")),
                "internship_tutorship_times", String.valueOf(m == null ? 0 : left(m, "internship_tutorship")),
                "is_member", on ? 1 : 0, "isset", on && str(m, "period_start").isEmpty() ? 1 : 0, "client_set", on ? Api.intOf(m, "client_set") : 0, "operator", 0);
    }

    private static Object myServices(Req r) {
        List<JsonObject> l = r.store.where("memberships", "student_id", r.myId());
        JsonArray out = new JsonArray();
        String today = Api.now().substring(0, 10).replace('-', '.');
        for (int k = l.size() - 1; k >= 0; k--) {
            JsonObject m = l.get(k), o = Api.copy(m, "student_id", "expiry", "period_start", "period_end", "end_time", "recommend_duration");
            String start = str(m, "period_start"), end = str(m, "period_end");
            o.addProperty("period_status", !active(m) ? 3 : start.isEmpty() || today.compareTo(start) < 0 ? 0 : today.compareTo(end) <= 0 ? 1 : 3);
            // the app reads interpolation as the number of days a period lasts (end = start + interpolation)
            o.addProperty("interpolation", str(m, "recommend_duration"));
            out.add(o);
        }
        return obj("infoTotal", out.size(), "info", out);
    }

    private static boolean enrolled(Store st, String sid, String activeId) {
        for (JsonObject e : st.where("enrollments", "student_id", sid)) if (str(e, "active_id").equals(activeId)) return true;
        return false;
    }

    private static JsonObject session(Store st, JsonObject q, String sid) {
        JsonObject o = q.deepCopy();
        o.addProperty("is_expire", str(q, "end_time").compareTo(Api.now()) < 0 ? "1" : "0");
        o.addProperty("is_join", enrolled(st, sid, str(q, "pkid")) ? "1" : "0");
        return o;
    }

    private static Object sessions(Req r) {
        String sid = r.myId();
        JsonObject m = latest(r.store, sid);
        List<JsonObject> l = Api.newest(new ArrayList<>(r.store.table("qa_sessions")), "start_time");
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(q -> out.add(session(r.store, q.getAsJsonObject(), sid)));
        return obj("listTotal", l.size(), "data", obj("is_member", active(m) ? "1" : "0",
                "overplus_question_tutorship", String.valueOf(active(m) ? left(m, "question_tutorship") : 0)), "list", out);
    }

    private static Object mySessions(Req r) {
        String sid = r.myId();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : r.store.where("enrollments", "student_id", sid)) l.add(0, session(r.store, r.store.need("qa_sessions", "pkid", str(e, "active_id"), "Q&A session"), sid));
        return obj("listTotal", l.size(), "list", Api.page(l, r, "pageNumber"));
    }

    /** 0221 not a member, 0222 may enrol, 0223 no chances left, 0224 closed, 0226 enrolled, 0227 ended. */
    private static String enrolCode(Req r, JsonObject q) {
        String sid = r.myId();
        JsonObject m = latest(r.store, sid);
        if (enrolled(r.store, sid, str(q, "pkid"))) return "0226";
        if (str(q, "end_time").compareTo(Api.now()) < 0) return "0227";
        if (!active(m)) return "0221";
        if (left(m, "question_tutorship") <= 0) return "0223";
        return "1".equals(str(q, "enable")) ? "0222" : "0224";
    }

    private static Object enrol(Req r) {
        JsonObject q = r.store.need("qa_sessions", "pkid", r.need("active_id"), "Q&A session");
        if (!r.need("service_id").equals(str(q, "service_id"))) throw fail(Api.UNKNOWN, "Q&A session " + str(q, "pkid") + " is not part of service " + r.opt("service_id"));
        String code = enrolCode(r, q);
        if (!code.equals("0222")) throw fail(code.equals("0221") ? Api.NOT_MEMBER : Api.CONFLICT,
                code.equals("0221") ? "This needs a paid service; you are not a member" : code.equals("0223") ? "No Q&A chances left"
                        : code.equals("0226") ? "Already enrolled" : code.equals("0227") ? "This session has ended" : "This session is closed");
        JsonObject m = latest(r.store, r.myId());
        m.addProperty("used_question_tutorship", String.valueOf(Api.intOf(m, "used_question_tutorship") + 1));
        r.store.table("enrollments").add(obj("student_id", r.myId(), "active_id", str(q, "pkid"), "create_time", Api.now()));
        return obj("data", str(q, "join_way_url"));
    }

    private static Object apply(Req r) {
        String type = r.need("type");
        if (!type.equals("1") && !type.equals("2")) throw fail(Api.MISSING, "type must be 1 (resume) or 2 (interview)");
        JsonObject m = activeMember(r);
        String k = type.equals("1") ? "resume_tutorship" : "internship_tutorship";
        if (left(m, k) <= 0) throw fail(Api.CONFLICT, "No coaching sessions of this kind left");
        m.addProperty("used_" + k, String.valueOf(Api.intOf(m, "used_" + k) + 1));
        r.store.table("applications").add(obj("student_id", r.myId(), "type", type, "create_time", Api.now()));
        r.desc = "Applied";
        return "";
    }

    private static Object setPeriod(Req r) {
        JsonObject m = r.store.need("memberships", "student_service_id", r.need("pkid"), "Service");
        if (!str(m, "student_id").equals(r.myId())) throw fail(Api.UNKNOWN, "Service not found: " + r.opt("pkid"));
        if (!active(m)) throw fail(Api.NOT_MEMBER, "This service has expired");
        if (Api.intOf(m, "client_set") != 1) throw fail(Api.DENIED, "The period of this service is set by the service team");
        String start = r.need("start_time"), end = r.need("end_time");
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        f.setLenient(false);
        try {
            if (f.parse(end).before(f.parse(start))) throw fail(Api.MISSING, "end_time is before start_time");
        } catch (ParseException e) {
            throw fail(Api.MISSING, "Dates must be yyyy.MM.dd");
        }
        // the first setting is free; each change after it uses one of revise_times
        if (!str(m, "period_start").isEmpty()) {
            if (left(m, "revise_times") <= 0) throw fail(Api.CONFLICT, "No changes of the period left");
            m.addProperty("used_revise_times", String.valueOf(Api.intOf(m, "used_revise_times") + 1));
        }
        m.addProperty("period_start", start);
        m.addProperty("period_end", end);
        Api.array(m, "periodList").add(obj("operator", "student", "start_time", start, "end_time", end, "status", "1", "create_time", Api.now()));
        r.desc = "Saved";
        return "";
    }

    private static JsonObject row(JsonObject x) {
        JsonArray img = Api.array(x, "image"), voice = Api.array(x, "voice");
        JsonObject o = Api.copy(x, "filters", "image", "voice", "document");
        o.addProperty("info_id", str(x, "pkid"));
        o.addProperty("student_id", "");
        o.addProperty("info_classify_id", String.join(",", Api.strings(Api.array(x, "filters"))));
        o.addProperty("image", img.size() > 0 ? str(img.get(0).getAsJsonObject(), "data_url") : "");
        o.addProperty("voice", voice.size() > 0 ? str(voice.get(0).getAsJsonObject(), "voice_id") : "");
        return o;
    }

    private static Object materials(Req r) {
        List<String> want = new ArrayList<>();
        for (String f : r.opt("filter_id").split(",")) if (!f.trim().isEmpty()) want.add(f.trim());
        List<JsonObject> l = Api.newest(Api.filter(r.store.table("materials"), x -> Api.strings(Api.array(x, "filters")).containsAll(want)), "create_time");
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(x -> out.add(row(x.getAsJsonObject())));
        return obj("listTotal", l.size(), "list", out, "filter_list", Api.tree(r.store.table("material_filters")));
    }

    private static boolean kept(Store st, String sid, String infoId) {
        for (JsonObject k : st.where("my_materials", "student_id", sid)) if (str(k, "info_id").equals(infoId)) return true;
        return false;
    }

    private static Object material(Req r) {
        JsonObject x = r.store.need("materials", "pkid", r.need("info_id"), "Material");
        activeMember(r);
        JsonObject o = Api.copy(x, "filters");
        o.addProperty("is_collect", kept(r.store, r.myId(), str(x, "pkid")) ? "2" : "1");
        return obj("info", o);
    }

    private static Object toggleMaterial(Req r) {
        String sid = r.myId(), id = str(r.store.need("materials", "pkid", r.need("info_id"), "Material"), "pkid");
        boolean now = !r.store.table("my_materials").removeIf(k -> str(k, "student_id").equals(sid) && str(k, "info_id").equals(id));
        if (now) r.store.table("my_materials").add(obj("student_id", sid, "info_id", id, "create_time", Api.now()));
        r.desc = now ? "Added to my materials" : "Removed from my materials";
        return obj("is_collect", now ? "2" : "1");
    }

    private static Object myMaterials(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject k : r.store.where("my_materials", "student_id", r.myId())) l.add(0, r.store.need("materials", "pkid", str(k, "info_id"), "Material"));
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(x -> out.add(row(x.getAsJsonObject())));
        return obj("listTotal", l.size(), "list", out);
    }

    private static Object imAccount(Req r) {
        String sid = r.myId();
        JsonObject im = r.store.find("im_accounts", "student_id", sid);
        if (im == null) {
            // The chat account is only saved in the local store, and Easemob's service is never
            // called. Unlike a real Easemob registration, this name and password cannot sign in to
            // Easemob chat.
            im = obj("student_id", sid, "im_name", "stu" + sid, "im_pwd", Long.toHexString(r.store.random.nextLong()));
            r.store.table("im_accounts").add(im);
        }
        return obj("im_name", str(im, "im_name"), "im_pwd", str(im, "im_pwd"));
    }
}
