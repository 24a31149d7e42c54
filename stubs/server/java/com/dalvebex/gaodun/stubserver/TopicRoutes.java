// Stand-in for the app's backend (not reachable): forums, posts (topics), replies, collects, reports,
// follows, messages and the students' community profiles. A post's replies are its floors (floor_id
// "") and the comments on a floor (floor_id = the floor, to_id = the comment answered, if any).
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class TopicRoutes {
    private TopicRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/SnsForum/getList", TopicRoutes::forums);
        srv.route("/SnsTopicMessage/newsTips", r -> r.viewer() == null || Api.filter(r.store.where("messages", "student_id", r.myId()),
                m -> !"1".equals(str(m, "read"))).isEmpty() ? 2 : 1);
        srv.route("/SnsTopic/getList", TopicRoutes::topics);
        srv.route("/SnsTopic/getMyList", TopicRoutes::myList);
        srv.route("/SnsTopic/delInfo", TopicRoutes::delete);
        srv.route("/SnsTopicReply/delInfo", TopicRoutes::deleteSubReply);
        srv.route("/SnsTopic/search", TopicRoutes::search);
        srv.route("/SnsTopic/showSnsTopicTag", r -> obj("list", Api.tree(r.store.table("tags"))));
        srv.route("/SnsTopicCollect/getList", TopicRoutes::collects);
        srv.route("/SnsTopicCollect/delList", r -> Api.deleteMine(r, "collects", "topic_id", "topic_id", "Post %s is not in your collection"));
        srv.route("/SnsTopicReport/wechatReportInfo", r -> Api.tree(r.store.table("report_types")));
        srv.route("/SnsTopicReport/wechatAddInfo", TopicRoutes::report);
        srv.route("/Student/getPersonInfo", TopicRoutes::person);
        srv.route("/Student/getKeyList", r -> users(r, Api.filter(r.store.table("students"), u -> str(u, "nickname").contains(r.need("keyword"))), null));
        srv.route("/StudentFollow/follow", TopicRoutes::follow);
        srv.route("/StudentFollow/getFollowListWx", TopicRoutes::followList);
        srv.route("/SnsTopic/getInfo", TopicRoutes::thread);
        srv.route("/SnsTopic/addInfo", TopicRoutes::addTopic);
        srv.route("/SnsTopicReply/addInfo", TopicRoutes::addReply);
        srv.route("/SnsTopicReply/getList", TopicRoutes::floorComments);
        srv.route("/SnsTopicCollect/addInfo", TopicRoutes::collect);
        srv.route("/SnsTopicMessage/getList", TopicRoutes::messages);
        srv.route("/Student/setPersonInfo", TopicRoutes::setProfile);
        srv.route("/StudentFollow/getLinkTotal", r -> {
            String id = str(student(r.store, r.need("student_id")), "student_id");
            return obj("my_follow", String.valueOf(r.store.where("follows", "student_id", id).size()),
                    "other_follow", String.valueOf(r.store.where("follows", "followed_id", id).size()));
        });
    }

    static JsonObject student(Store st, String id) {
        return st.need("students", "student_id", id, "Student");
    }

    /** A post as InvitationInfoBean reads it. */
    private static JsonObject topic(Store st, JsonObject t) {
        JsonObject o = Api.copy(t, "tags");
        JsonObject u = student(st, str(t, "student_id"));
        for (String k : new String[]{"nickname", "sns_avatar", "gender", "vip"}) o.addProperty(k, str(u, k));
        o.addProperty("comment_num", String.valueOf(st.where("replies", "topic_id", str(t, "topic_id")).size()));
        JsonArray tags = new JsonArray();
        for (String id : Api.strings(Api.array(t, "tags"))) tags.add(st.need("tags", "pkid", id, "Tag"));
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
        for (JsonObject f : r.store.table("forums")) {
            JsonObject o = f.deepCopy();
            o.addProperty("cnt", String.valueOf(r.store.where("topics", "forum_id", str(f, "pkid")).size()));
            l.add(o);
        }
        return obj("nickname", str(viewer, "nickname"), "total", l.size(), "list", Api.page(l, r, "pageNumber"));
    }

    private static Object topics(Req r) {
        r.store.need("forums", "pkid", r.need("forum_id"), "Forum");
        List<JsonObject> l = Api.newest(Api.filter(r.store.where("topics", "forum_id", r.opt("forum_id")),
                t -> (!"1".equals(r.opt("is_hot")) || "1".equals(str(t, "is_hot"))) && (!"1".equals(r.opt("official_posting")) || "1".equals(str(t, "official_posting")))), "refresh_time");
        l.sort(Comparator.comparing((JsonObject t) -> !"1".equals(str(t, "is_top"))));
        return obj("topicTotal", l.size(), "topic", topics(r.store, Api.page(l, r, "pageNumber")));
    }

    /** A reply as CommentInvitationBean reads it; reply_id (the floor answered) only on a reply to a reply. */
    private static JsonObject reply(Store st, JsonObject x) {
        JsonObject t = st.need("topics", "topic_id", str(x, "topic_id"), "Post");
        JsonObject floor = str(x, "floor_id").isEmpty() ? null : st.find("replies", "pkid", str(x, "floor_id"));
        JsonObject to = str(x, "to_id").isEmpty() ? null : st.find("replies", "pkid", str(x, "to_id"));
        JsonObject parent = to != null ? to : floor != null ? floor : t;
        JsonObject o = obj("pkid", str(x, "pkid"), "topic_id", str(x, "topic_id"), "content", str(x, "content"), "create_time", str(x, "create_time"),
                "refresh_time", str(x, "create_time"), "nickname", str(student(st, str(x, "student_id")), "nickname"),
                "g_nickname", str(student(st, str(parent, "student_id")), "nickname"), "g_content", str(parent, "content"), "g_title", str(t, "title"),
                "g_status", "0", "type", floor == null ? "1" : "2", "voice", str(x, "voice"), "image", images(x),
                "floor", floorNumber(st, floor != null ? floor : x), "floor_reply_id", floor != null ? str(floor, "pkid") : str(x, "pkid"));
        if (!str(x, "floor_id").isEmpty()) o.addProperty("reply_id", str(x, "floor_id"));
        return o;
    }

    private static Object myList(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        String id = r.has("student_id") ? str(student(r.store, r.opt("student_id")), "student_id") : str(viewer, "student_id");
        boolean replies = "2".equals(r.need("type"));
        List<JsonObject> l = Api.newest(r.store.where(replies ? "replies" : "topics", "student_id", id), "create_time");
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : Api.page(l, r, "pageNumber"))
            out.add(replies ? reply(r.store, e.getAsJsonObject()) : topic(r.store, e.getAsJsonObject()));
        return obj("listTotal", l.size(), "list", out);
    }

    private static JsonObject own(Req r, String table, String key, String id, String what) {
        JsonObject o = r.store.need(table, key, id, what);
        if (!str(o, "student_id").equals(r.myId())) throw fail(Api.DENIED, "You can only delete your own " + what.toLowerCase());
        return o;
    }

    private static void dropReplies(Store st, String floorId) {
        st.table("replies").removeIf(x -> str(x, "floor_id").equals(floorId));
    }

    /** type 1 deletes an own post (with its replies and collects); type 2 an own reply (with the replies to it). */
    private static Object delete(Req r) {
        String topicId = r.need("topic_id");
        if ("1".equals(r.need("type"))) {
            JsonObject t = own(r, "topics", "topic_id", topicId, "Post");
            r.store.table("topics").remove(t);
            r.store.table("replies").removeIf(x -> str(x, "topic_id").equals(topicId));
            r.store.table("collects").removeIf(x -> str(x, "topic_id").equals(topicId));
        } else {
            JsonObject x = own(r, "replies", "pkid", r.need("reply_id"), "Reply");
            if (!str(x, "topic_id").equals(topicId)) throw fail(Api.UNKNOWN, "Reply " + r.opt("reply_id") + " is not in post " + topicId);
            r.store.table("replies").remove(x);
            dropReplies(r.store, str(x, "pkid"));
        }
        return "";
    }

    private static Object deleteSubReply(Req r) {
        JsonObject x = own(r, "replies", "pkid", r.need("reply_id"), "Reply");
        if (!str(x, "floor_id").equals(r.need("floor_reply_id")) || !str(x, "topic_id").equals(r.need("topic_id")))
            throw fail(Api.UNKNOWN, "Reply " + r.opt("reply_id") + " is not under floor " + r.opt("floor_reply_id"));
        r.store.table("replies").remove(x);
        return "";
    }

    private static Object search(Req r) {
        String kw = r.need("keywords").toLowerCase(), type = r.need("type");
        if (type.equals("user")) {
            JsonObject viewer = r.viewer();
            JsonObject o = users(r, Api.filter(r.store.table("students"), u -> str(u, "nickname").toLowerCase().contains(kw)), null);
            o.addProperty("nickname_status", viewer != null && str(viewer, "nickname").isEmpty() ? "1" : "0");
            return o;
        }
        if (!type.equals("topic")) throw fail(Api.MISSING, "type must be topic or user");
        List<JsonObject> l = Api.newest(Api.filter(r.store.table("topics"),
                t -> str(t, "title").toLowerCase().contains(kw) || str(t, "content").toLowerCase().contains(kw)), "create_time");
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : Api.page(l, r, "pageNumber")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("pkid", str(t, "topic_id"), "title", str(t, "title"), "content", str(t, "content"), "create_time", str(t, "create_time"),
                    "forum_title", str(r.store.find("forums", "pkid", str(t, "forum_id")), "title")));
        }
        return obj("total", l.size(), "list", out);
    }

    private static Object collects(Req r) {
        String me = r.myId();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : r.store.where("collects", "student_id", me)) l.add(0, r.store.need("topics", "topic_id", str(c, "topic_id"), "Post"));
        return obj("collectTotal", l.size(), "collect", topics(r.store, Api.page(l, r, "pageNumber")));
    }

    private static Object report(Req r) {
        String me = r.myId(), id = r.need("topic_id");
        if (r.store.find("topics", "topic_id", id) == null) r.store.need("replies", "pkid", id, "Post");
        for (String type : r.need("report_type").split(",")) r.store.need("report_types", "pkid", type.trim(), "Report type");
        r.store.table("reports").add(obj("pkid", r.store.newId(), "student_id", me, "topic_id", id, "report_type", r.opt("report_type"),
                "remark", r.opt("remark"), "create_time", Api.now()));
        r.desc = "Report received";
        return "";
    }

    private static boolean follows(Store st, String a, String b) {
        for (JsonObject f : st.where("follows", "student_id", a)) if (str(f, "followed_id").equals(b)) return true;
        return false;
    }

    /** "1" following, "2" not following, "3" oneself, "4" following each other. */
    static String relation(Store st, String viewer, String other) {
        if (viewer.isEmpty()) return "2";
        if (viewer.equals(other)) return "3";
        return !follows(st, viewer, other) ? "2" : follows(st, other, viewer) ? "4" : "1";
    }

    private static JsonObject hotUser(Store st, JsonObject u, String viewer) {
        return obj("pkid", str(u, "student_id"), "student_id", str(u, "student_id"), "sns_avatar", str(u, "sns_avatar"), "nickname", str(u, "nickname"),
                "sns_synopsis", str(u, "sns_synopsis"), "gender", str(u, "gender"), "follow_status", relation(st, viewer, str(u, "student_id")));
    }

    /** {total, list:[HotUsersBean]} for one page of students, follow_status as seen by viewerId (default: the login). */
    private static JsonObject users(Req r, List<JsonObject> l, String viewerId) {
        String viewer = viewerId != null ? viewerId : str(r.viewer(), "student_id");
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(u -> out.add(hotUser(r.store, u.getAsJsonObject(), viewer)));
        return obj("total", l.size(), "list", out);
    }

    private static Object person(Req r) {
        JsonObject u = student(r.store, r.need("student_id"));
        String id = str(u, "student_id"), viewer = r.has("followed_id") ? r.opt("followed_id") : str(r.viewer(), "student_id");
        List<JsonObject> mine = r.store.where("topics", "student_id", id);
        int favors = 0, likes = 0;
        for (JsonObject t : mine) {
            favors += Api.intOf(t, "favor_num");
            likes += r.store.where("collects", "topic_id", str(t, "topic_id")).size();
        }
        long unread = Api.filter(r.store.where("messages", "student_id", id), m -> !"1".equals(str(m, "read"))).size();
        JsonObject info = obj("nickname", str(u, "nickname"), "gender", str(u, "gender"), "sns_avatar", str(u, "sns_avatar"),
                "favor_total", String.valueOf(favors), "like_total", String.valueOf(likes), "topic_total", String.valueOf(mine.size()),
                "reply_total", String.valueOf(r.store.where("replies", "student_id", id).size()), "follow_status", relation(r.store, viewer, id),
                "sns_synopsis", str(u, "sns_synopsis"), "message_total", String.valueOf(id.equals(viewer) ? unread : 0));
        List<JsonObject> hot = Api.filter(r.store.table("students"), x -> !str(x, "student_id").equals(id) && !str(x, "nickname").isEmpty());
        hot.sort(Comparator.comparing((JsonObject x) -> -r.store.where("follows", "followed_id", str(x, "student_id")).size()));
        JsonObject o = users(r, hot, viewer);
        o.add("info", info);
        return o;
    }

    private static Object follow(Req r) {
        String me = r.myId(), other = str(student(r.store, r.need("followed_id")), "student_id");
        if (other.equals(me)) throw fail(Api.CONFLICT, "You cannot follow yourself");
        if (!r.store.table("follows").removeIf(f -> str(f, "student_id").equals(me) && str(f, "followed_id").equals(other)))
            r.store.table("follows").add(obj("student_id", me, "followed_id", other));
        return relation(r.store, me, other);
    }

    /** type 1: whom the student follows; type 2: the student's followers. The student is student_id, else the login. */
    private static Object followList(Req r) {
        JsonObject viewer = r.viewer();
        if (viewer == null) r.myAccount();
        String id = r.has("student_id") ? str(student(r.store, r.opt("student_id")), "student_id") : str(viewer, "student_id");
        boolean followers = "2".equals(r.opt("type"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : r.store.where("follows", followers ? "followed_id" : "student_id", id))
            l.add(student(r.store, str(f, followers ? "student_id" : "followed_id")));
        return users(r, l, str(viewer, "student_id"));
    }

    // ---- a post's thread, replies and comments ----

    private static List<JsonObject> floors(Store st, String topicId) {
        return Api.filter(st.where("replies", "topic_id", topicId), x -> str(x, "floor_id").isEmpty());
    }

    /** 1-based position of a floor among its post's floors, oldest first. */
    private static String floorNumber(Store st, JsonObject floor) {
        return String.valueOf(floors(st, str(floor, "topic_id")).indexOf(floor) + 1);
    }

    private static JsonArray images(JsonObject x) {
        JsonArray out = new JsonArray();
        for (String url : Api.strings(Api.array(x, "image"))) out.add(obj("value", url));
        return out;
    }

    /** A comment on a floor as CommentInvitationBean reads it in a thread: type "2" on the floor, "3" answering a comment. */
    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject to = str(c, "to_id").isEmpty() ? null : st.find("replies", "pkid", str(c, "to_id"));
        return obj("pkid", str(c, "pkid"), "topic_id", str(c, "topic_id"), "reply_id", str(c, "floor_id"), "content", str(c, "content"),
                "create_time", str(c, "create_time"), "nickname", author(st, c), "g_nickname", to == null ? "" : author(st, to),
                "type", to == null ? "2" : "3", "voice", str(c, "voice"), "image", images(c));
    }

    /** The nickname shown for a reply: "" (the app shows a placeholder) when posted anonymously. */
    private static String author(Store st, JsonObject x) {
        return "1".equals(str(x, "anonymous")) ? "" : str(student(st, str(x, "student_id")), "nickname");
    }

    /** A floor as FollowInvitationBean reads it, with its first three comments. */
    private static JsonObject floor(Store st, JsonObject x) {
        boolean anonymous = "1".equals(str(x, "anonymous"));
        JsonObject u = student(st, str(x, "student_id"));
        List<JsonObject> cs = st.where("replies", "floor_id", str(x, "pkid"));
        JsonArray first = new JsonArray();
        for (JsonObject c : cs.subList(0, Math.min(3, cs.size()))) first.add(comment(st, c));
        return obj("pkid", str(x, "pkid"), "floor", floorNumber(st, x), "anonymous", anonymous ? "1" : "0", "content", str(x, "content"),
                "create_time", str(x, "create_time"), "nickname", author(st, x), "sns_avatar", anonymous ? "" : str(u, "sns_avatar"),
                "gender", str(u, "gender"), "student_id", str(x, "student_id"), "voice", str(x, "voice"), "image", images(x),
                "comment", first, "commentTotal", cs.size());
    }

    /** {info: the post (+ is_collect "1"/"0" for the login), total: floors, list: one page of floors}. */
    private static Object thread(Req r) {
        JsonObject t = r.store.need("topics", "topic_id", r.need("topic_id"), "Post");
        JsonObject info = topic(r.store, t);
        String viewer = str(r.viewer(), "student_id");
        info.addProperty("is_collect", Api.filter(r.store.where("collects", "topic_id", str(t, "topic_id")),
                c -> str(c, "student_id").equals(viewer)).isEmpty() ? "0" : "1");
        info.addProperty("forum_title", str(r.store.find("forums", "pkid", str(t, "forum_id")), "title"));
        List<JsonObject> l = floors(r.store, str(t, "topic_id"));
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageNumber").forEach(x -> out.add(floor(r.store, x.getAsJsonObject())));
        return obj("info", info, "total", l.size(), "list", out);
    }

    /** {floor, total, list: the floor's comments, oldest first}. */
    private static Object floorComments(Req r) {
        JsonObject f = r.store.need("replies", "pkid", r.need("floor_reply_id"), "Reply");
        List<JsonObject> cs = r.store.where("replies", "floor_id", str(f, "pkid"));
        JsonArray out = new JsonArray();
        Api.page(cs, r, "pageNumber").forEach(c -> out.add(comment(r.store, c.getAsJsonObject())));
        return obj("floor", floor(r.store, f), "total", cs.size(), "list", out);
    }

    /** Stores an uploaded file (base64 in the parameter) and answers its URL, or "" when none was sent. */
    private static String upload(Req r, String param, String dir, String ext) {
        if (!r.has(param)) return "";
        byte[] data;
        try {
            data = java.util.Base64.getDecoder().decode(r.opt(param));
        } catch (IllegalArgumentException e) {
            throw fail(Api.MISSING, param + " must be base64 data");
        }
        String path = "/" + dir + "/up" + r.store.newId() + ext;
        r.store.uploads.put(path, data);
        return StubServer.HOST + path;
    }

    private static void notify(Store st, String to, String me, String type, JsonObject topic, JsonObject reply, JsonObject target) {
        if (to.equals(me)) return;
        st.table("messages").add(obj("pkid", st.newId(), "student_id", to, "kind", "1", "type", type, "operator_id", me,
                "topic_id", str(topic, "topic_id"), "reply_id", str(reply, "pkid"), "target_id", target == null ? "" : str(target, "pkid"),
                "create_time", str(reply, "create_time"), "read", "0"));
    }

    /** A reply to a post (a new floor), or with floor_reply_id a comment on that floor (to_id: the comment answered). */
    private static Object addReply(Req r) {
        String me = r.myId();
        JsonObject t = r.store.need("topics", "topic_id", r.need("topic_id"), "Post");
        JsonObject floor = r.has("floor_reply_id") ? r.store.need("replies", "pkid", r.opt("floor_reply_id"), "Reply") : null;
        JsonObject to = r.has("to_id") ? r.store.need("replies", "pkid", r.opt("to_id"), "Reply") : null;
        if (floor != null && !str(floor, "topic_id").equals(str(t, "topic_id")) || to != null && !str(to, "floor_id").equals(str(floor, "pkid")))
            throw fail(Api.UNKNOWN, "The reply answered is not in this post");
        String content = r.opt("content");
        if (content.length() > 800) throw fail(Api.MISSING, "A reply has at most 800 characters");
        String image = upload(r, "image", "img", ".jpg"), voice = upload(r, "voice", "files", ".mp3");
        if (content.isEmpty() && image.isEmpty() && voice.isEmpty()) throw fail(Api.MISSING, "The reply is empty");
        JsonObject x = obj("pkid", r.store.newId(), "topic_id", str(t, "topic_id"), "student_id", me, "floor_id", floor == null ? "" : str(floor, "pkid"),
                "to_id", to == null ? "" : str(to, "pkid"), "content", content, "anonymous", "1".equals(r.opt("anonymous")) ? "1" : "0",
                "image", image.isEmpty() ? new JsonArray() : Api.tree(java.util.Collections.singletonList(image)), "voice", voice,
                "voice_time", r.opt("voice_time"), "create_time", Api.now());
        r.store.table("replies").add(x);
        t.addProperty("refresh_time", str(x, "create_time"));
        if (floor == null) notify(r.store, str(t, "student_id"), me, "2", t, x, null);
        else if (to == null) notify(r.store, str(floor, "student_id"), me, "3", t, x, floor);
        else notify(r.store, str(to, "student_id"), me, "4", t, x, to);
        return floor == null ? floor(r.store, x) : comment(r.store, x);
    }

    /** A new post in a forum, with up to three tags (tag_ids "1,3"). */
    private static Object addTopic(Req r) {
        String me = r.myId();
        String forum = str(r.store.need("forums", "pkid", r.need("forum_id"), "Forum"), "pkid");
        String title = r.need("title");
        JsonArray tags = new JsonArray();
        for (String id : r.opt("tag_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            tags.add(str(r.store.need("tags", "pkid", id.trim(), "Tag"), "pkid"));
        }
        if (tags.size() > 3) throw fail(Api.MISSING, "A post has at most three tags");
        String now = Api.now();
        JsonObject t = obj("topic_id", r.store.newId(), "forum_id", forum, "student_id", me, "title", title, "content", r.opt("content"),
                "create_time", now, "refresh_time", now, "is_top", "0", "is_hot", "0", "sham_hot", "0", "official_posting", "0",
                "singeimage", "", "voice", "", "favor_num", "0", "tags", tags);
        r.store.table("topics").add(t);
        r.desc = "Posted";
        return topic(r.store, t);
    }

    private static Object collect(Req r) {
        String me = r.myId(), id = str(r.store.need("topics", "topic_id", r.need("topic_id"), "Post"), "topic_id");
        if (!Api.filter(r.store.where("collects", "student_id", me), c -> str(c, "topic_id").equals(id)).isEmpty())
            throw fail(Api.CONFLICT, "Post " + id + " is already in your collection");
        r.store.table("collects").add(obj("student_id", me, "topic_id", id));
        return "";
    }

    /** type 1: messages about one's posts and replies (types 1 like .. 4 reply to my comment); type 2: system messages. Listing marks them read. */
    private static Object messages(Req r) {
        String me = r.myId(), kind = "2".equals(r.need("type")) ? "2" : "1";
        List<JsonObject> l = Api.newest(Api.filter(r.store.where("messages", "student_id", me), m -> str(m, "kind").equals(kind)), "create_time");
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : Api.page(l, r, "pageNumber")) {
            JsonObject m = e.getAsJsonObject();
            out.add(message(r.store, m));
            m.addProperty("read", "1");
        }
        return obj("total", l.size(), "list", out);
    }

    /** A message as TopicMessageBean reads it; status "2" unread, "1" read; *_status "2" when the post or reply is gone. */
    private static JsonObject message(Store st, JsonObject m) {
        JsonObject op = st.find("students", "student_id", str(m, "operator_id"));
        JsonObject t = st.find("topics", "topic_id", str(m, "topic_id"));
        JsonObject x = st.find("replies", "pkid", str(m, "reply_id"));
        JsonObject target = st.find("replies", "pkid", str(m, "target_id"));
        JsonObject shown = target != null ? target : x;
        String type = str(m, "type");
        return obj("title", str(m, "title"), "content", "2".equals(str(m, "kind")) ? str(m, "content") : str(shown, "content"),
                "send_time", str(m, "create_time"), "status", "1".equals(str(m, "read")) ? "1" : "2", "operator_id", str(m, "operator_id"),
                "type", type, "nickname", x != null && "1".equals(str(x, "anonymous")) ? "" : str(op, "nickname"), "sns_avatar", str(op, "sns_avatar"),
                "gender", str(op, "gender"), "create_time", str(m, "create_time"), "comment", str(x, "content"), "receve", str(x, "content"),
                "topic_title", str(t, "title"), "topic_status", t == null ? "2" : "1", "topic_image", str(t, "singeimage"), "topic_voice", str(t, "voice"),
                "reply_content", str(x, "content"), "reply_status", !str(m, "reply_id").isEmpty() && x == null ? "2" : "1",
                "reply_image", shown == null || Api.array(shown, "image").size() == 0 ? "" : Api.array(shown, "image").get(0).getAsString(),
                "reply_voice", str(shown, "voice"));
    }

    /** The login's community profile: nickname (required, unique), synopsis, and an avatar picture (base64). */
    private static Object setProfile(Req r) {
        JsonObject u = r.me();
        String nickname = r.need("nickname");
        if (nickname.length() > 20) throw fail(Api.MISSING, "A nickname has at most 20 characters");
        for (JsonObject o : r.store.table("students"))
            if (o != u && str(o, "nickname").equalsIgnoreCase(nickname)) throw fail(Api.CONFLICT, "This nickname is taken");
        u.addProperty("nickname", nickname);
        if (r.params.containsKey("sns_synopsis")) u.addProperty("sns_synopsis", r.opt("sns_synopsis"));
        String avatar = upload(r, "avatar", "img", ".jpg");
        if (!avatar.isEmpty()) u.addProperty("sns_avatar", avatar);
        return obj("nickname", nickname, "sns_avatar", str(u, "sns_avatar"), "sns_synopsis", str(u, "sns_synopsis"));
    }
}
