// Stand-in for the app's backend (not reachable): tutors, tutor services, order forms and free time slots.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

final class TutorRoutes {
    private TutorRoutes() {
    }

    static void register(StubServer srv) {
        srv.route("/Instructor/getDomain", r -> obj("list", Api.tree(r.store.table("tutor_domains")), "banner", Api.tree(r.store.where("banners", "position_id", "2"))));
        srv.route("/Instructor/getList", TutorRoutes::tutorList);
        srv.route("/Instructor/getInfo", TutorRoutes::tutorInfo);
        srv.route("/Instructor/serviceList", TutorRoutes::serviceList);
        srv.route("/Instructor/serviceInfo", TutorRoutes::serviceInfo);
        srv.route("/Instructor/order", TutorRoutes::orderForm);
        srv.route("/Instructor/serviceTimeList", TutorRoutes::calendar);
        srv.route("/Instructor/bookService", TutorRoutes::freeSlots);
    }

    static JsonObject tutor(Store st, String id) {
        return st.need("tutors", "pkid", id, "Tutor");
    }

    static JsonObject service(Store st, String id) {
        return st.need("tutor_services", "pkid", id, "Service");
    }

    /** The tutor, after checking that the tutor offers the service. */
    static JsonObject offering(Req r) {
        JsonObject t = tutor(r.store, r.need("instructor_id"));
        service(r.store, r.need("service_id"));
        if (!offers(r.store, t, r.opt("service_id"))) throw fail(Api.UNKNOWN, "This tutor does not offer service " + r.opt("service_id"));
        return t;
    }

    /** A tutor offers the services listed and the parts of the bundles listed. */
    private static boolean offers(Store st, JsonObject t, String id) {
        for (String own : Api.strings(Api.array(t, "service_ids")))
            if (own.equals(id) || Api.contains(Api.array(service(st, own), "parts"), id)) return true;
        return false;
    }

    /** The parts of a service: the service itself, or the single services of a bundle. */
    static List<JsonObject> parts(Store st, JsonObject svc) {
        List<JsonObject> out = new ArrayList<>();
        if ("1".equals(str(svc, "package"))) out.add(svc);
        else for (String id : Api.strings(Api.array(svc, "parts"))) out.add(service(st, id));
        return out;
    }

    private static String partNames(Store st, JsonObject svc) {
        StringBuilder b = new StringBuilder();
        for (JsonObject p : parts(st, svc)) b.append(b.length() > 0 ? " + " : "").append(str(p, "name"));
        return b.toString();
    }

    private static Object tutorList(Req r) {
        List<JsonObject> l = Api.filter(r.store.table("tutors"), t -> !r.has("domain") || Api.contains(Api.array(t, "domain_keys"), r.opt("domain")));
        return obj("count", l.size(), "list", Api.page(l, r, "pageSize"));
    }

    private static Object tutorInfo(Req r) {
        JsonObject t = tutor(r.store, r.need("id"));
        JsonObject o = Api.copy(t, "domain_keys", "service_ids");
        JsonArray services = new JsonArray(), reservation = new JsonArray();
        for (String id : Api.strings(Api.array(t, "service_ids"))) services.add(Api.copy(service(r.store, id), "parts", "file"));
        for (JsonObject slot : r.store.where("slots", "instructor_id", str(t, "pkid"))) if (OrderRoutes.slotFree(r.store, slot)) reservation.add(slot);
        o.add("service", services);
        o.add("reservation", reservation);
        o.addProperty("service_id", services.size() > 0 ? str(services.get(0).getAsJsonObject(), "pkid") : "");
        return o;
    }

    private static Object serviceList(Req r) {
        List<JsonObject> l = Api.filter(r.store.table("tutor_services"), v -> !r.has("package") || r.opt("package").equals(str(v, "package")));
        JsonArray out = new JsonArray();
        Api.page(l, r, "pageSize").forEach(v -> out.add(Api.copy(v.getAsJsonObject(), "parts", "file")));
        return obj("count", l.size(), "list", out);
    }

    private static Object serviceInfo(Req r) {
        JsonObject v = service(r.store, r.need("id"));
        JsonObject o = Api.copy(v, "parts", "file");
        o.addProperty("sub_services", partNames(r.store, v));
        JsonArray tutors = new JsonArray(), services = new JsonArray();
        for (JsonObject t : r.store.table("tutors"))
            if (Api.contains(Api.array(t, "service_ids"), str(v, "pkid"))) tutors.add(Api.copy(t, "domain_keys", "service_ids"));
        for (JsonObject p : parts(r.store, v)) services.add(obj("pkid", str(p, "pkid"), "name", str(p, "name"), "cover", str(p, "cover")));
        o.add("list", tutors);
        o.add("services", services);
        return o;
    }

    /** The order form: what will be ordered, one row per service to book. */
    private static Object orderForm(Req r) {
        r.me();
        r.params.put("service_id", r.need("id"));
        JsonObject t = offering(r), v = service(r.store, r.opt("id"));
        JsonArray rows = new JsonArray();
        for (JsonObject p : parts(r.store, v)) rows.add(obj("status", "1", "pkid", str(p, "pkid"), "name", str(p, "name"), "hours", str(p, "hours")));
        return obj("pkid", str(v, "pkid"), "name", str(v, "name"), "package_txt", str(v, "package_txt"), "hours", str(v, "hours"),
                "sub_services", partNames(r.store, v), "price", str(v, "price"), "package", str(v, "package"), "service_type", str(v, "service_type"),
                "instructor_id", str(t, "pkid"), "instructor_name", str(t, "name"), "services", rows);
    }

    /** The next 30 days: 1 = has a free slot, 2 = all slots taken, 3 = no slots. */
    private static Object calendar(Req r) {
        JsonObject t = offering(r);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        JsonArray out = new JsonArray();
        for (int d = 0; d < 30; d++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String date = day.format(c.getTime());
            int status = 3;
            for (JsonObject slot : slotsOn(r.store, str(t, "pkid"), date)) status = Math.min(status, OrderRoutes.slotFree(r.store, slot) ? 1 : 2);
            out.add(obj("date", date, "date_int", c.getTimeInMillis() / 1000, "status", status));
        }
        return out;
    }

    private static List<JsonObject> slotsOn(Store st, String tutorId, String date) {
        return Api.filter(st.where("slots", "instructor_id", tutorId), x -> str(x, "start_time").startsWith(date + " "));
    }

    private static Object freeSlots(Req r) {
        JsonObject t = offering(r);
        String date = r.need("date");
        try {
            new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw fail(Api.MISSING, "date must be yyyy-MM-dd");
        }
        return Api.tree(Api.filter(slotsOn(r.store, str(t, "pkid"), date), x -> OrderRoutes.slotFree(r.store, x)));
    }
}
