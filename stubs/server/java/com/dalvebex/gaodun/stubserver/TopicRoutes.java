// Stand-in for the app's backend (not reachable): forums, posts (topics), replies, collects, reports,
// follows and the students' community profiles.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.s;

final class TopicRoutes {
    private TopicRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/SnsForum/getList", TopicRoutes::forums);
        srv.route("/SnsTopicMessage/newsTips", r -> Api.filter(r.s.where("messages", "student_id", r.myId()), m -> !"1".equals(s(m, "read"))).isEmpty() ? 2 : 1);
        srv.route("/SnsTopic/getList", TopicRoutes::topics);
        srv.route("/SnsTopic/getMyList", TopicRoutes::myList);
        srv.route("/SnsTopic/delInfo", TopicRoutes::delete);
        srv.route("/SnsTopicReply/delInfo", TopicRoutes::deleteSubReply);
        srv.route("/SnsTopic/search", TopicRoutes::search);
        srv.route("/SnsTopic/showSnsTopicTag", r -> obj("list", Api.tree(r.s.t("tags"))));
        srv.route("/SnsTopicCollect/getList", TopicRoutes::collects);
        srv.route("/SnsTopicCollect/delList", TopicRoutes::deleteCollects);
        srv.route("/SnsTopicReport/wechatReportInfo", r -> Api.tree(r.s.t("report_types")));
        srv.route("/SnsTopicReport/wechatAddInfo", TopicRoutes::report);
        srv.route("/Student/getPersonInfo", TopicRoutes::person);
        srv.route("/Student/getKeyList", r -> users(r, Api.filter(r.s.t("students"), u -> s(u, "nickname").contains(r.need("keyword"))), null));
        srv.route("/StudentFollow/follow", TopicRoutes::follow);
        srv.route("/StudentFollow/getFollowListWx", TopicRoutes::followList);
        srv.route("/StudentFollow/getLinkTotal", r -> {
            String id = s(student(r.s, r.need("student_id")), "student_id");
            return obj("my_follow", String.valueOf(r.s.where("follows", "student_id", id).size()),
                    "other_follow", String.valueOf(r.s.where("follows", "followed_id", id).size()));
        });
    }

    static JsonObject student(Store st, String id) {
        return st.need("students", "student_id", id, "Student");
    }

    /** A post as InvitationInfoBean reads it. */
    private static JsonObject topic(Store st, JsonObject t) {
        JsonObject o = Api.copy(t, "tags");
        JsonObject u = student(st, s(t, "student_id"));
        for (String k : new String[]{"nickname", "sns_avatar", "gender", "vip"}) o.addProperty(k, s(u, k));
        o.addProperty("comment_num", String.valueOf(st.where("replies", "topic_id", s(t, "topic_id")).size()));
        JsonArray tags = new JsonArray();
        for (String id : Api.strings(Api.a(t, "tags"))) tags.add(st.need("tags", "pkid", id, "Tag"));
        o.add("tag", tags);
        return o;
    }

    private static JsonArray topics(Store st, JsonArray page) {
        JsonArray out = new JsonArray();
        page.forEach(t -> out.add(topic(st, t.getAsJsonObject())));
        return out;
    }

    private static Object forums(Req r) {
        JsonObject viewer = r.viewer();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : r.s.t("forums")) {
            JsonObject o = f.deepCopy();
            o.addProperty("cnt", String.valueOf(r.s.where("topics", "forum_id", s(f, "pkid")).size()));
            l.add(o);
        }
        return obj("nickname", s(viewer, "nickname"), "total", l.size(), "list", Api.page(l, r, "pageNumber"));
    }

    private static Object topics(Req r) {
        r.s.need("forums", "pkid", r.need("forum_id"), "Forum");
        List<JsonObject> l = Api.newest(Api.filter(r.s.where("topics", "forum_id", r.opt("forum_id")),
                t -> (!"1".equals(r.opt("is_hot")) || "1".equals(s(t, "is_hot"))) && (!"1".equals(r.opt("official_posting")) || "1".equals(s(t, "official_posting")))), "refresh_time");
        l.sort(Comparator.comparing((JsonObject t) -> !"1".equals(s(t, "is_top"))));
        return obj("topicTotal", l.size(), "topic", topics(r.s, Api.page(l, r, "pageNumber")));
    }

    /** A reply as CommentInvitationBean reads it; reply_id (the floor answered) only on a reply to a reply. */
    private static JsonObject reply(Store st, JsonObject x) {
        JsonObject t = st.need("topics", "topic_id", s(x, "topic_id"), "Post");
        JsonObject floor = s(x, "floor_id").isEmpty() ? null : st.find("replies", "pkid", s(x, "floor_id"));
        JsonObject parent = floor != null ? floor : t;
        JsonObject o = obj("pkid", s(x, "pkid"), "topic_id", s(x, "topic_id"), "content", s(x, "content"), "create_time", s(x, "create_time"),
                "refresh_time", s(x, "create_time"), "nickname", s(student(st, s(x, "student_id")), "nickname"),
                "g_nickname", s(student(st, s(parent, "student_id")), "nickname"), "g_content", s(parent, "content"), "g_title", s(t, "title"),
                "g_status", "1", "type", floor == null ? "1" : "2", "voice", "", "image", new JsonArray());
        if (!s(x, "floor_id").isEmpty()) o.addProperty("reply_id", s(x, "floor_id"));
        return o;
    }

    private static Object myList(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        String id = r.has("student_id") ? s(student(r.s, r.opt("student_id")), "student_id") : s(viewer, "student_id");
        boolean replies = "2".equals(r.need("type"));
        List<JsonObject> l = Api.newest(r.s.where(replies ? "replies" : "topics", "student_id", id), "create_time");
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : Api.page(l, r, "pageNumber"))
            out.add(replies ? reply(r.s, e.getAsJsonObject()) : topic(r.s, e.getAsJsonObject()));
        return obj("listTotal", l.size(), "list", out);
    }

    private static JsonObject own(Req r, String table, String key, String id, String what) {
        JsonObject o = r.s.need(table, key, id, what);
        if (!s(o, "student_id").equals(r.myId())) throw fail(Api.DENIED, "You can only delete your own " + what.toLowerCase());
        return o;
    }

    private static void dropReplies(Store st, String floorId) {
        st.t("replies").removeIf(x -> s(x, "floor_id").equals(floorId));
    }

    /** type 1 deletes an own post (with its replies and collects); type 2 an own reply (with the replies to it). */
    private static Object delete(Req r) {
        String topicId = r.need("topic_id");
        if ("1".equals(r.need("type"))) {
            JsonObject t = own(r, "topics", "topic_id", topicId, "Post");
            r.s.t("topics").remove(t);
            r.s.t("replies").removeIf(x -> s(x, "topic_id").equals(topicId));
            r.s.t("collects").removeIf(x -> s(x, "topic_id").equals(topicId));
        } else {
            JsonObject x = own(r, "replies", "pkid", r.need("reply_id"), "Reply");
            if (!s(x, "topic_id").equals(topicId)) throw fail(Api.UNKNOWN, "Reply " + r.opt("reply_id") + " is not in post " + topicId);
            r.s.t("replies").remove(x);
            dropReplies(r.s, s(x, "pkid"));
        }
        return "";
    }

    private static Object deleteSubReply(Req r) {
        JsonObject x = own(r, "replies", "pkid", r.need("reply_id"), "Reply");
        if (!s(x, "floor_id").equals(r.need("floor_reply_id")) || !s(x, "topic_id").equals(r.need("topic_id")))
            throw fail(Api.UNKNOWN, "Reply " + r.opt("reply_id") + " is not under floor " + r.opt("floor_reply_id"));
        r.s.t("replies").remove(x);
        return "";
    }

    private static Object search(Req r) {
        String kw = r.need("keywords").toLowerCase(), type = r.need("type");
        if (type.equals("user")) {
            JsonObject viewer = r.viewer();
            JsonObject o = users(r, Api.filter(r.s.t("students"), u -> s(u, "nickname").toLowerCase().contains(kw)), null);
            o.addProperty("nickname_status", viewer != null && s(viewer, "nickname").isEmpty() ? "1" : "0");
            return o;
        }
        if (!type.equals("topic")) throw fail(Api.MISSING, "type must be topic or user");
        List<JsonObject> l = Api.newest(Api.filter(r.s.t("topics"),
                t -> s(t, "title").toLowerCase().contains(kw) || s(t, "content").toLowerCase().contains(kw)), "create_time");
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : Api.page(l, r, "pageNumber")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("pkid", s(t, "topic_id"), "title", s(t, "title"), "content", s(t, "content"), "create_time", s(t, "create_time"),
                    "forum_title", s(r.s.find("forums", "pkid", s(t, "forum_id")), "title")));
        }
        return obj("total", l.size(), "list", out);
    }

    private static Object collects(Req r) {
        String me = r.myId();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : r.s.where("collects", "student_id", me)) l.add(0, r.s.need("topics", "topic_id", s(c, "topic_id"), "Post"));
        return obj("collectTotal", l.size(), "collect", topics(r.s, Api.page(l, r, "pageNumber")));
    }

    private static Object deleteCollects(Req r) {
        String me = r.myId();
        if ("2".equals(r.need("type"))) {
            r.s.t("collects").removeIf(c -> s(c, "student_id").equals(me));
        } else {
            String id = r.need("topic_id");
            if (!r.s.t("collects").removeIf(c -> s(c, "student_id").equals(me) && s(c, "topic_id").equals(id)))
                throw fail(Api.UNKNOWN, "Post " + id + " is not in your collection");
        }
        return "";
    }

    private static Object report(Req r) {
        String me = r.myId(), id = r.need("topic_id");
        if (r.s.find("topics", "topic_id", id) == null) r.s.need("replies", "pkid", id, "Post");
        for (String type : r.need("report_type").split(",")) r.s.need("report_types", "pkid", type.trim(), "Report type");
        r.s.t("reports").add(obj("pkid", r.s.newId(), "student_id", me, "topic_id", id, "report_type", r.opt("report_type"),
                "remark", r.opt("remark"), "create_time", Api.now()));
        r.desc = "Report received";
        return "";
    }

    private static boolean follows(Store st, String a, String b) {
        for (JsonObject f : st.where("follows", "student_id", a)) if (s(f, "followed_id").equals(b)) return true;
        return false;
    }

    /** "1" following, "2" not following, "3" oneself, "4" following each other. */
    static String relation(Store st, String viewer, String other) {
        if (viewer.isEmpty()) return "2";
        if (viewer.equals(other)) return "3";
        return !follows(st, viewer, other) ? "2" : follows(st, other, viewer) ? "4" : "1";
    }

    private static JsonObject hotUser(Store st, JsonObject u, String viewer) {
        return obj("pkid", s(u, "student_id"), "student_id", s(u, "student_id"), "sns_avatar", s(u, "sns_avatar"), "nickname", s(u, "nickname"),
                "sns_synopsis", s(u, "sns_synopsis"), "gender", s(u, "gender"), "follow_status", relation(st, viewer, s(u, "student_id")));
    }

    /** {total, list:[HotUsersBean]} for one page of students, follow_status as seen by viewerId (default: the login). */
    private static JsonObject users(Req r, List<JsonObject> l, String viewerId) {
        String viewer = viewerId != null ? viewerId : s(r.viewer(), "student_id");
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(u -> out.add(hotUser(r.s, u.getAsJsonObject(), viewer)));
        return obj("total", l.size(), "list", out);
    }

    private static Object person(Req r) {
        JsonObject u = student(r.s, r.need("student_id"));
        String id = s(u, "student_id"), viewer = r.has("followed_id") ? r.opt("followed_id") : s(r.viewer(), "student_id");
        List<JsonObject> mine = r.s.where("topics", "student_id", id);
        int favors = 0, likes = 0;
        for (JsonObject t : mine) {
            favors += Api.i(t, "favor_num");
            likes += r.s.where("collects", "topic_id", s(t, "topic_id")).size();
        }
        long unread = Api.filter(r.s.where("messages", "student_id", id), m -> !"1".equals(s(m, "read"))).size();
        JsonObject info = obj("nickname", s(u, "nickname"), "gender", s(u, "gender"), "sns_avatar", s(u, "sns_avatar"),
                "favor_total", String.valueOf(favors), "like_total", String.valueOf(likes), "topic_total", String.valueOf(mine.size()),
                "reply_total", String.valueOf(r.s.where("replies", "student_id", id).size()), "follow_status", relation(r.s, viewer, id),
                "sns_synopsis", s(u, "sns_synopsis"), "message_total", String.valueOf(id.equals(viewer) ? unread : 0));
        List<JsonObject> hot = Api.filter(r.s.t("students"), x -> !s(x, "student_id").equals(id) && !s(x, "nickname").isEmpty());
        hot.sort(Comparator.comparing((JsonObject x) -> -r.s.where("follows", "followed_id", s(x, "student_id")).size()));
        JsonObject o = users(r, hot, viewer);
        o.add("info", info);
        return o;
    }

    private static Object follow(Req r) {
        String me = r.myId(), other = s(student(r.s, r.need("followed_id")), "student_id");
        if (other.equals(me)) throw fail(Api.CONFLICT, "You cannot follow yourself");
        if (!r.s.t("follows").removeIf(f -> s(f, "student_id").equals(me) && s(f, "followed_id").equals(other)))
            r.s.t("follows").add(obj("student_id", me, "followed_id", other));
        return relation(r.s, me, other);
    }

    /** type 1: whom the student follows; type 2: the student's followers. The student is student_id, else the login. */
    private static Object followList(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        String id = r.has("student_id") ? s(student(r.s, r.opt("student_id")), "student_id") : s(viewer, "student_id");
        boolean followers = "2".equals(r.opt("type"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : r.s.where("follows", followers ? "followed_id" : "student_id", id))
            l.add(student(r.s, s(f, followers ? "student_id" : "followed_id")));
        return users(r, l, s(viewer, "student_id"));
    }
}
