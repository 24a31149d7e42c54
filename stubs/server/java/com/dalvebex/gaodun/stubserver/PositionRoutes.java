// Stand-in for the app's backend (not reachable): positions, banners and the small dictionaries.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.s;

final class PositionRoutes {
    private PositionRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Post/getList", PositionRoutes::postList);
        srv.route("/Post/getAllRecommendList", PositionRoutes::similar);
        srv.route("/Adver/getList", r -> obj("list", Api.tree(r.s.where("banners", "position_id", r.need("position_id")))));
        srv.route("/HotSearch/getHot", r -> Api.tree(r.s.t("hot_search")));
        srv.route("/PostCategory/getList", PositionRoutes::categories);
        srv.route("/MajorType/getList", r -> Api.tree(r.s.t("majors")));
        srv.route("/SchoolList/getList", r -> Api.tree(Api.filter(r.s.t("schools"),
                o -> s(o, "graduate_school").toLowerCase().contains(r.opt("name").toLowerCase()))));
        // Not in the first commit: the city list for a city picker (CityBean).
        srv.route("/Region/getList", PositionRoutes::regions);
        // Not in the first commit: a position's detail and an enterprise's detail.
        srv.route("/Post/getInfo", r -> position(r.s.need("positions", "pkid", r.need("post_id"), "Position")));
        srv.route("/Enterprise/getInfo", r -> r.s.need("enterprises", "enterprise_id", r.need("enterprise_id"), "Enterprise"));
    }

    /** A position as PositionBean reads it. */
    static JsonObject position(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("post_id", s(p, "pkid"));
        o.addProperty("post_title", s(p, "title"));
        o.addProperty("post_city", s(p, "region_name"));
        o.addProperty("post_create_time", s(p, "create_time"));
        return o;
    }

    private static boolean match(Req r, JsonObject o, String param, String field) {
        return !r.has(param) || r.opt(param).equals(s(o, field));
    }

    private static Object postList(Req r) {
        List<JsonObject> l = Api.newest(Api.filter(r.s.t("positions"), p -> match(r, p, "city_id", "region_id")
                && (!"1".equals(r.opt("recommend_object")) || "1".equals(s(p, "recommend")))
                && match(r, p, "cate_id", "cate_id") && match(r, p, "edu", "edu") && match(r, p, "grad_year", "grad_year")
                && (s(p, "title") + " " + s(p, "enterprise_name")).toLowerCase().contains(r.opt("keywords").toLowerCase())), "create_time");
        return list(r, l);
    }

    private static JsonObject list(Req r, List<JsonObject> l) {
        JsonArray page = Api.page(l, r, "pageNumber");
        JsonArray out = new JsonArray();
        page.forEach(p -> out.add(position(p.getAsJsonObject())));
        return obj("post", out, "count", l.size());
    }

    /** Positions of the same category as the one named by post_id (its id, or its title). */
    static JsonObject similar(Req r) {
        String id = r.need("post_id");
        JsonObject base = r.s.find("positions", "pkid", id);
        if (base == null) base = r.s.find("positions", "title", id);
        if (base == null) throw fail(Api.UNKNOWN, "Position not found: " + id);
        JsonObject b = base;
        return list(r, Api.newest(Api.filter(r.s.t("positions"), p -> p != b && s(p, "cate_id").equals(s(b, "cate_id"))), "create_time"));
    }

    /** Cities grouped by their first letter (the picker's sticky headers need equal letters together). */
    private static Object regions(Req r) {
        List<JsonObject> l = new ArrayList<>(r.s.t("regions"));
        l.sort(Comparator.comparing(o -> s(o, "sortLetters")));
        return obj("list", Api.tree(l));
    }

    /** Categories as MajorClassifyBean (pkid, title) and as MapFormatBean (key, value). */
    private static Object categories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.s.t("post_categories")) {
            JsonObject o = c.deepCopy();
            o.addProperty("key", s(c, "pkid"));
            o.addProperty("value", s(c, "title"));
            out.add(o);
        }
        return out;
    }
}
