// Stand-in for the app's backend (not reachable): resumes, their sections, expectations and delivery records.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.s;

final class ResumeRoutes {
    private static final String[] SECTIONS = {"education", "practice", "activity", "school", "cert", "prize"};

    private ResumeRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Resume/myResume", ResumeRoutes::myResume);
        srv.route("/Resume/setDefaultResume", ResumeRoutes::setDefault);
        srv.route("/Resume/getInfoEn", ResumeRoutes::full);
        srv.route("/PostSubscribe/getInfo", r -> mine(r).get("expect"));
        srv.route("/PostSubscribe/updateInfo", ResumeRoutes::updateExpect);
        srv.route("/Education/getList", r -> mine(r).get("education"));
        srv.route("/Practice/getList", r -> mine(r).get("practice"));
        srv.route("/ActivityExperience/getList", r -> mine(r).get("activity"));
        srv.route("/JobExperience/getList", r -> mine(r).get("school"));
        srv.route("/StudentCertificate/getListV3", r -> mine(r).get("cert"));
        srv.route("/PrizeExperience/getList", r -> mine(r).get("prize"));
        srv.route("/Student/getDearHr", r -> obj("dear_hr", s(mine(r), "dear_hr")));
        srv.route("/ResumePost/getResumePostRecord", ResumeRoutes::postRecord);
    }

    /** A student's resume; a student without one gets an empty one. */
    static JsonObject resume(Store st, String sid) {
        JsonObject rs = st.find("resumes", "student_id", sid);
        if (rs != null) return rs;
        st.need("students", "student_id", sid, "Student");
        JsonObject a = st.find("accounts", "student_id", sid);
        String id = st.newId();
        rs = obj("student_id", sid, "basic", obj("name", "", "gender", "1", "education", "", "graduate_school", "", "detail_major", "",
                        "birth_date", "", "contact_mobile", s(a, "mobile"), "contact_email", s(a, "login_email"), "id_number", "",
                        "politics_status", "", "avatar", "", "dear_hr", ""),
                "expect", obj("expect_city", new JsonArray(), "week_available", "", "salary_range", obj("key", "", "value", ""),
                        "expect_category", obj("key", "", "value", ""), "period_start", "0000-00-00", "period_finish", "0000-00-00"),
                "dear_hr", "", "complete_rate_en", "0", "pdf_name", "", "pdf_path", "", "modify_time", Api.now(), "default_id", id,
                "resumeList", Api.tree(java.util.Collections.singletonList(obj("resume_id", id, "resume_name", "Chinese resume", "resume_type", "1",
                        "resume_type_name", "Chinese"))));
        for (String k : SECTIONS) rs.add(k, new JsonArray());
        st.t("resumes").add(rs);
        return rs;
    }

    private static JsonObject mine(Req r) {
        return resume(r.s, r.myId());
    }

    /** Percent of the nine resume parts filled in, e.g. "77.78". */
    static String completeRate(Store st, String sid) {
        JsonObject rs = resume(st, sid);
        int filled = (s(rs.getAsJsonObject("basic"), "name").isEmpty() ? 0 : 1)
                + (s(rs.getAsJsonObject("expect").getAsJsonObject("expect_category"), "key").isEmpty() ? 0 : 1)
                + (s(rs, "dear_hr").isEmpty() ? 0 : 1);
        for (String k : SECTIONS) filled += Api.a(rs, k).size() > 0 ? 1 : 0;
        return String.format(java.util.Locale.US, "%.2f", filled * 100.0 / 9);
    }

    private static JsonArray list(JsonObject rs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Api.a(rs, "resumeList")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("default_status", s(o, "resume_id").equals(s(rs, "default_id")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private static Object myResume(Req r) {
        JsonObject rs = mine(r);
        JsonArray l = list(rs);
        JsonObject def = null;
        for (JsonElement e : l) if ("1".equals(s(e.getAsJsonObject(), "default_status"))) def = e.getAsJsonObject();
        return obj("defaultResume", def, "complete_rate_en", s(rs, "complete_rate_en"), "complete_rate", completeRate(r.s, s(rs, "student_id")),
                "pdf_name", s(rs, "pdf_name"), "pdf_path", s(rs, "pdf_path"), "modify_time", s(rs, "modify_time"), "resumeList", l);
    }

    private static Object setDefault(Req r) {
        JsonObject rs = mine(r);
        String id = r.need("resume_id");
        boolean known = false;
        for (JsonElement e : Api.a(rs, "resumeList")) known |= s(e.getAsJsonObject(), "resume_id").equals(id);
        if (!known) throw fail(Api.UNKNOWN, "Resume not found: " + id);
        rs.addProperty("default_id", id);
        return "";
    }

    /** A whole resume (own, or another student's when student_id names one); needs a login. */
    private static Object full(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        JsonObject rs = resume(r.s, r.has("student_id") ? r.opt("student_id") : s(viewer, "student_id"));
        JsonObject o = obj("basic", rs.get("basic"), "expect", rs.get("expect"));
        for (String k : SECTIONS) o.add(k, rs.get(k));
        return o;
    }

    private static Object updateExpect(Req r) {
        JsonObject rs = mine(r);
        JsonArray cities = new JsonArray();
        for (String id : r.need("expect_city").split(",")) cities.add(r.s.need("regions", "region_id", id.trim(), "City"));
        JsonObject salary = r.s.need("salary_ranges", "key", r.need("salary_range"), "Salary range");
        JsonObject cat = r.s.need("post_categories", "pkid", r.need("expect_category"), "Category");
        String days = r.need("week_available");
        if (!days.matches("[1-7]")) throw fail(Api.MISSING, "week_available must be 1 to 7");
        JsonObject ex = rs.getAsJsonObject("expect");
        ex.add("expect_city", cities);
        ex.addProperty("week_available", days);
        ex.add("salary_range", salary.deepCopy());
        ex.add("expect_category", obj("key", s(cat, "pkid"), "value", s(cat, "title")));
        if (r.has("period_start")) ex.addProperty("period_start", r.opt("period_start"));
        if (r.has("period_finish")) ex.addProperty("period_finish", r.opt("period_finish"));
        rs.addProperty("modify_time", Api.now());
        return ex;
    }

    private static Object postRecord(Req r) {
        String sid = r.myId();
        JsonObject rec = r.s.need("resume_posts", "pkid", r.need("resume_post_id"), "Delivery record");
        if (!s(rec, "student_id").equals(sid)) throw fail(Api.UNKNOWN, "Delivery record not found: " + r.opt("resume_post_id"));
        JsonObject result = Api.copy(rec, "student_id", "post_id", "read_time", "deal_time", "wait_time");
        result.addProperty("resume_post_id", s(rec, "pkid"));
        result.addProperty("status", Api.i(rec, "status"));
        return obj("info", PositionRoutes.position(r.s.need("positions", "pkid", s(rec, "post_id"), "Position")), "post_result", result,
                "time_base", obj("create_time", s(rec, "create_time"), "read_time", s(rec, "read_time"), "deal_time", s(rec, "deal_time"),
                        "wait_time", s(rec, "wait_time")));
    }
}
