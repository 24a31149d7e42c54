// Stand-in for the app's backend (not reachable): resumes, their sections, expectations and delivery records.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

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
        srv.route("/Student/getDearHr", r -> obj("dear_hr", str(mine(r), "dear_hr")));
        srv.route("/ResumePost/getResumePostRecord", ResumeRoutes::postRecord);
        // Not in the first commit: the Chinese resume's preview, the section editors' saves and the delivery list.
        srv.route("/Resume/getInfo", ResumeRoutes::full);
        srv.route("/Education/updateInfo", ResumeRoutes::saveEducation);
        srv.route("/Practice/updateInfo", r -> saveEntry(r, "practice", "organization", "quarters", "start_time", "finish_time", "content"));
        srv.route("/ActivityExperience/updateInfo", r -> saveEntry(r, "activity", "description", "period"));
        srv.route("/JobExperience/updateInfo", r -> saveEntry(r, "school", "job_title", "start_time", "finish_time", "description"));
        srv.route("/StudentCertificate/updateInfo", r -> saveEntry(r, "cert", "certificate_name", "score", "level_course", "level_course_on"));
        srv.route("/PrizeExperience/updateInfo", r -> saveEntry(r, "prize", "description", "period"));
        srv.route("/Student/updateDearHr", ResumeRoutes::updateDearHr);
        srv.route("/ResumePost/getList", ResumeRoutes::postList);
        // Not in the first commit: applying for a position (the position detail's apply button).
        srv.route("/ResumePost/addInfo", ResumeRoutes::apply);
    }

    private static final String[] DEGREES = {"Junior college", "Bachelor", "Master", "Doctorate"};

    /** A student's resume; a student without one gets an empty one. */
    static JsonObject resume(Store st, String sid) {
        JsonObject rs = st.find("resumes", "student_id", sid);
        if (rs != null) return rs;
        st.need("students", "student_id", sid, "Student");
        JsonObject a = st.find("accounts", "student_id", sid);
        String id = st.newId();
        rs = obj("student_id", sid, "basic", obj("name", "", "gender", "1", "education", "", "graduate_school", "", "detail_major", "",
                        "birth_date", "", "contact_mobile", str(a, "mobile"), "contact_email", str(a, "login_email"), "id_number", "",
                        "politics_status", "", "avatar", "", "dear_hr", ""),
                "expect", obj("expect_city", new JsonArray(), "week_available", "", "salary_range", obj("key", "", "value", ""),
                        "expect_category", obj("key", "", "value", ""), "period_start", "0000-00-00", "period_finish", "0000-00-00"),
                "dear_hr", "", "complete_rate_en", "0", "pdf_name", "", "pdf_path", "", "modify_time", Api.now(), "default_id", id,
                "resumeList", Api.tree(java.util.Collections.singletonList(obj("resume_id", id, "resume_name", "Chinese resume", "resume_type", "1",
                        "resume_type_name", "Chinese"))));
        for (String k : SECTIONS) rs.add(k, new JsonArray());
        st.table("resumes").add(rs);
        return rs;
    }

    private static JsonObject mine(Req r) {
        return resume(r.store, r.myId());
    }

    /** Percent of the nine resume parts filled in, e.g. "77.78". */
    static String completeRate(Store st, String sid) {
        JsonObject rs = resume(st, sid);
        int filled = (str(rs.getAsJsonObject("basic"), "name").isEmpty() ? 0 : 1)
                + (str(rs.getAsJsonObject("expect").getAsJsonObject("expect_category"), "key").isEmpty() ? 0 : 1)
                + (str(rs, "dear_hr").isEmpty() ? 0 : 1);
        for (String k : SECTIONS) filled += Api.array(rs, k).size() > 0 ? 1 : 0;
        return String.format(java.util.Locale.US, "%.2f", filled * 100.0 / 9);
    }

    private static JsonArray list(JsonObject rs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Api.array(rs, "resumeList")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("default_status", str(o, "resume_id").equals(str(rs, "default_id")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private static Object myResume(Req r) {
        JsonObject rs = mine(r);
        JsonArray l = list(rs);
        JsonObject def = null;
        for (JsonElement e : l) if ("1".equals(str(e.getAsJsonObject(), "default_status"))) def = e.getAsJsonObject();
        return obj("defaultResume", def, "complete_rate_en", str(rs, "complete_rate_en"), "complete_rate", completeRate(r.store, str(rs, "student_id")),
                "pdf_name", str(rs, "pdf_name"), "pdf_path", str(rs, "pdf_path"), "modify_time", str(rs, "modify_time"), "resumeList", l);
    }

    private static Object setDefault(Req r) {
        JsonObject rs = mine(r);
        String id = r.need("resume_id");
        boolean known = false;
        for (JsonElement e : Api.array(rs, "resumeList")) known |= str(e.getAsJsonObject(), "resume_id").equals(id);
        if (!known) throw fail(Api.UNKNOWN, "Resume not found: " + id);
        rs.addProperty("default_id", id);
        return "";
    }

    /** A whole resume (own, or another student's when student_id names one); needs a login. */
    private static Object full(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        JsonObject rs = resume(r.store, r.has("student_id") ? r.opt("student_id") : str(viewer, "student_id"));
        JsonObject o = obj("basic", rs.get("basic"), "expect", rs.get("expect"));
        for (String k : SECTIONS) o.add(k, rs.get(k));
        return o;
    }

    private static Object updateExpect(Req r) {
        JsonObject rs = mine(r);
        JsonArray cities = new JsonArray();
        for (String id : r.need("expect_city").split(",")) cities.add(r.store.need("regions", "region_id", id.trim(), "City"));
        JsonObject salary = r.store.need("salary_ranges", "key", r.need("salary_range"), "Salary range");
        JsonObject cat = r.store.need("post_categories", "pkid", r.need("expect_category"), "Category");
        String days = r.need("week_available");
        if (!days.matches("[1-7]")) throw fail(Api.MISSING, "week_available must be 1 to 7");
        JsonObject ex = rs.getAsJsonObject("expect");
        ex.add("expect_city", cities);
        ex.addProperty("week_available", days);
        ex.add("salary_range", salary.deepCopy());
        ex.add("expect_category", obj("key", str(cat, "pkid"), "value", str(cat, "title")));
        if (r.has("period_start")) ex.addProperty("period_start", r.opt("period_start"));
        if (r.has("period_finish")) ex.addProperty("period_finish", r.opt("period_finish"));
        rs.addProperty("modify_time", Api.now());
        return ex;
    }

    /** Saves an entry of a section (see entry); answers the section's entries. */
    private static Object saveEntry(Req r, String section, String... fields) {
        entry(r, section, fields);
        return Api.array(mine(r), section);
    }

    /**
     * Adds an entry to a section of the own resume, or changes the entry pkid names, from the listed
     * fields (the first one is required); returns the entry.
     */
    private static JsonObject entry(Req r, String section, String... fields) {
        JsonObject rs = mine(r);
        r.need(fields[0]);
        JsonArray list = Api.array(rs, section);
        JsonObject entry = null;
        if (r.has("pkid")) {
            for (JsonElement e : list) if (str(e.getAsJsonObject(), "pkid").equals(r.opt("pkid"))) entry = e.getAsJsonObject();
            if (entry == null) throw fail(Api.UNKNOWN, "Entry not found: " + r.opt("pkid"));
        } else {
            entry = obj("pkid", r.store.newId());
            list.add(entry);
        }
        for (String f : fields) entry.addProperty(f, r.opt(f));
        rs.addProperty("modify_time", Api.now());
        return entry;
    }

    /** An education entry; degree is the key 1-4 and is stored with its name. */
    private static Object saveEducation(Req r) {
        String degree = r.need("degree");
        if (!degree.matches("[1-4]")) throw fail(Api.MISSING, "degree must be 1 to 4");
        entry(r, "education", "school_name", "major_title", "start_time", "finish_time")
                .add("degree", obj("key", degree, "value", DEGREES[Integer.parseInt(degree) - 1]));
        return Api.array(mine(r), "education");
    }

    private static Object updateDearHr(Req r) {
        JsonObject rs = mine(r);
        String text = r.opt("dear_hr");
        rs.addProperty("dear_hr", text);
        rs.getAsJsonObject("basic").addProperty("dear_hr", text);
        rs.addProperty("modify_time", Api.now());
        return obj("dear_hr", text);
    }

    /**
     * The student's deliveries, newest first; type 1 all, 2 viewed, 3 interview, 4 unsuitable (the
     * status of that number). Each is the position delivered to, with the delivery's pkid and status.
     */
    private static Object postList(Req r) {
        String sid = r.myId();
        int type = r.num("type", 1);
        if (type < 1 || type > 4) throw fail(Api.MISSING, "type must be 1 to 4");
        JsonArray out = new JsonArray();
        for (JsonObject rec : Api.newest(r.store.where("resume_posts", "student_id", sid), "create_time")) {
            if (type != 1 && Api.intOf(rec, "status") != type) continue;
            JsonObject p = PositionRoutes.position(r.store.need("positions", "pkid", str(rec, "post_id"), "Position"));
            p.addProperty("pkid", str(rec, "pkid"));
            p.addProperty("status", str(rec, "status"));
            out.add(p);
        }
        return obj("post", out, "count", out.size());
    }

    private static Object postRecord(Req r) {
        JsonObject rec = r.mine("resume_posts", "pkid", "resume_post_id", "Delivery record");
        JsonObject result = Api.copy(rec, "student_id", "post_id", "read_time", "deal_time", "wait_time");
        result.addProperty("resume_post_id", str(rec, "pkid"));
        result.addProperty("status", Api.intOf(rec, "status"));
        return obj("info", PositionRoutes.position(r.store.need("positions", "pkid", str(rec, "post_id"), "Position")), "post_result", result,
                "time_base", obj("create_time", str(rec, "create_time"), "read_time", str(rec, "read_time"), "deal_time", str(rec, "deal_time"),
                        "wait_time", str(rec, "wait_time")));
    }

    /**
     * Records the student's delivery to post_id (once per position); answers the position's apply
     * count and its recommended positions (as /Post/getAllRecommendList).
     */
    private static Object apply(Req r) {
        String sid = r.myId();
        String postId = str(r.store.need("positions", "pkid", r.need("post_id"), "Position"), "pkid");
        for (JsonObject rec : r.store.where("resume_posts", "student_id", sid)) {
            if (str(rec, "post_id").equals(postId)) throw fail(Api.CONFLICT, "You have already applied for this position");
        }
        String now = Api.now();
        r.store.table("resume_posts").add(obj("pkid", r.store.newId(), "student_id", sid, "post_id", postId, "status", "1", "contact_phone", "",
                "contact_name", "", "subject", "", "addition", "", "date_place", "", "date_time", "", "create_time", now, "read_time", "",
                "deal_time", "", "wait_time", "", "modify_time", now));
        JsonObject o = PositionRoutes.similar(r);
        o.addProperty("apply_count", String.valueOf(r.store.where("resume_posts", "post_id", postId).size()));
        return o;
    }
}
