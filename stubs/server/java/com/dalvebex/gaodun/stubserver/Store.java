// Stand-in for the app's backend (not reachable): the server's state. Seed tables come from
// stubserver/seed.json; requests change them. The public methods are for tests only (no route reaches them).
package com.dalvebex.gaodun.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.dalvebex.gaodun.stubserver.Api.fail;
import static com.dalvebex.gaodun.stubserver.Api.obj;
import static com.dalvebex.gaodun.stubserver.Api.str;

public final class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** ticket -> account_id */
    final Map<String, String> sessions = new HashMap<>();
    /** uploaded files (reply pictures and voices, avatars): path under /img/ or /files/ -> bytes */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** mobile -> last SMS code sent */
    final Map<String, String> smsCodes = new HashMap<>();
    final Random random = new SecureRandom();
    private int seq = 50000;

    Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject().deepCopy());
        }
        makeSlots();
    }

    static Store load() {
        try (InputStream in = open(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(Api.GSON.fromJson(r, JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read stubserver/seed.json", e);
        }
    }

    private static InputStream open() throws java.io.IOException {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in != null) return in;
        Path file = Paths.get("stubs/server/data/stubserver/seed.json");
        return Files.newInputStream(file);
    }

    /** Tutors' time slots, laid from the seed's templates onto the days after today. */
    private void makeSlots() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject tpl : table("slot_templates")) {
            for (String d : Api.strings(Api.array(tpl, "days"))) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(d));
                String date = day.format(c.getTime());
                for (String span : Api.strings(Api.array(tpl, "times"))) {
                    String[] se = span.split("-");
                    table("slots").add(obj("pkid", newId(), "instructor_id", str(tpl, "instructor_id"),
                            "start_time", date + " " + se[0], "end_time", date + " " + se[1]));
                }
            }
        }
    }

    List<JsonObject> table(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) if (str(o, key).equals(value)) return o;
        return null;
    }

    JsonObject need(String table, String key, String value, String what) {
        JsonObject o = find(table, key, value);
        if (o == null) throw fail(Api.UNKNOWN, what + " not found: " + value);
        return o;
    }

    List<JsonObject> where(String table, String key, String value) {
        return Api.filter(table(table), o -> str(o, key).equals(value));
    }

    String newId() {
        return String.valueOf(++seq);
    }

    String newTicket(String accountId) {
        String ticket = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(ticket, accountId);
        return ticket;
    }

    void sendSms(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail(Api.MISSING, "Please enter an 11-digit mobile number");
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    /** A code is good once, for the mobile it was sent to. */
    void checkSms(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw fail(Api.BAD_CODE, "Wrong or expired SMS code");
        smsCodes.remove(mobile);
    }

    // ---- for tests only ----

    /** The SMS code last sent to this mobile (null if none is pending). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Opens a session for a seeded or registered student, as a login would; returns the ticket. */
    public synchronized String ticketFor(String studentId) {
        return newTicket(str(need("accounts", "student_id", studentId, "Account"), "account_id"));
    }

    /** WeChat's payment notice: the only way an order becomes paid. */
    public synchronized void markOrderPaid(String orderNum) {
        JsonObject o = need("orders", "order_num", orderNum, "Order");
        if (!OrderRoutes.payable(o)) throw new IllegalStateException("Order " + orderNum + " cannot be paid any more");
        o.addProperty("pay_status", "2");
        o.addProperty("paid_time", Api.now());
    }

    /** A copy of a table's rows (topics, replies, collects, follows, reports, messages, students, ...). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) out.add(o.deepCopy());
        return out;
    }

    /** A copy of an order's stored record. */
    public synchronized JsonObject order(String orderNum) {
        return need("orders", "order_num", orderNum, "Order").deepCopy();
    }

    /**
     * Makes a student a member of the first paid service for the given days (the purchase
     * happens outside the app). Returns the live membership record; tests may change its counts.
     */
    public synchronized JsonObject setMember(String studentId, int days) {
        need("students", "student_id", studentId, "Student");
        return MemberRoutes.grant(this, studentId, table("paid_services").get(0), days);
    }
}
