// Stand-in for the app's backend (not reachable): positions, banners and the small dictionaries.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class PositionRoutes {
    private PositionRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Post/getList", PositionRoutes::postList);
        srv.route("/Post/getAllRecommendList", PositionRoutes::similar);
        srv.route("/Adver/getList", r -> obj("list", Api.tree(r.store.where("banners", "position_id", r.need("position_id")))));
        srv.route("/HotSearch/getHot", r -> Api.tree(r.store.table("hot_search")));
        srv.route("/PostCategory/getList", PositionRoutes::categories);
        srv.route("/MajorType/getList", r -> Api.tree(r.store.table("majors")));
        srv.route("/SchoolList/getList", r -> Api.tree(Api.filter(r.store.table("schools"),
                o -> str(o, "graduate_school").toLowerCase().contains(r.opt("name").toLowerCase()))));
        // Not in the first commit: the city list for a city picker (CityBean).
        srv.route("/Region/getList", PositionRoutes::regions);
        // Not in the first commit: a position's detail and an enterprise's detail.
        srv.route("/Post/getInfo", r -> position(r.store.need("positions", "pkid", r.need("post_id"), "Position")));
        srv.route("/Enterprise/getInfo", r -> r.store.need("enterprises", "enterprise_id", r.need("enterprise_id"), "Enterprise"));
    }

    /** A position as PositionBean reads it. */
    static JsonObject position(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("post_id", str(p, "pkid"));
        o.addProperty("post_title", str(p, "title"));
        o.addProperty("post_city", str(p, "region_name"));
        o.addProperty("post_create_time", str(p, "create_time"));
        return o;
    }

    private static boolean match(Req r, JsonObject o, String param, String field) {
        return !r.has(param) || r.opt(param).equals(str(o, field));
    }

    private static Object postList(Req r) {
        List<JsonObject> l = Api.newest(Api.filter(r.store.table("positions"), p -> match(r, p, "city_id", "region_id")
                && (!"1".equals(r.opt("recommend_object")) || "1".equals(str(p, "recommend")))
                && match(r, p, "cate_id", "cate_id") && match(r, p, "edu", "edu") && match(r, p, "grad_year", "grad_year")
                && (str(p, "title") + " " + str(p, "enterprise_name")).toLowerCase().contains(r.opt("keywords").toLowerCase())), "create_time");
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
        JsonObject base = r.store.find("positions", "pkid", id);
        if (base == null) base = r.store.find("positions", "title", id);
        if (base == null) throw fail(Api.UNKNOWN, "Position not found: " + id);
        JsonObject b = base;
        return list(r, Api.newest(Api.filter(r.store.table("positions"), p -> p != b && str(p, "cate_id").equals(str(b, "cate_id"))), "create_time"));
    }

    /** Cities grouped by their first letter (the picker's sticky headers need equal letters together). */
    private static Object regions(Req r) {
        List<JsonObject> l = new ArrayList<>(r.store.table("regions"));
        l.sort(Comparator.comparing(o -> str(o, "sortLetters")));
        return obj("list", Api.tree(l));
    }

    /** Categories as MajorClassifyBean (pkid, title) and as MapFormatBean (key, value). */
    private static Object categories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.store.table("post_categories")) {
            JsonObject o = c.deepCopy();
            o.addProperty("key", str(c, "pkid"));
            o.addProperty("value", str(c, "title"));
            out.add(o);
        }
        return out;
    }
}
