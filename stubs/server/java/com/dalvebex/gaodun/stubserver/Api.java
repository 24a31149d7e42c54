// Stand-in for the app's backend (not reachable): envelope errors and small JSON helpers shared by the route classes.
package com.dalvebex.gaodun.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Api {
    static final int NO_LOGIN = 1001, MISSING = 1002, UNKNOWN = 1003, BAD_CODE = 1004, DENIED = 1005,
            CONFLICT = 1006, NOT_MEMBER = 1007, NOT_PAID = 1008, NO_ROUTE = 404;
    static final Gson GSON = new Gson();

    private Api() {
    }

    /** A refusal: answered as {"returnCode":code,"returnDesc":message}. */
    static final class Error extends RuntimeException {
        final int code;

        Error(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Error fail(int code, String message) {
        return new Error(code, message);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** The field as text ("" when absent or null). */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long longOf(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    static List<String> strings(JsonArray arr) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr) out.add(e.getAsString());
        return out;
    }

    static boolean contains(JsonArray arr, String v) {
        return strings(arr).contains(v);
    }

    static <T> List<T> filter(Collection<T> in, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (keep.test(t)) out.add(t);
        return out;
    }

    /** Newest first by a time-text field ("yyyy-MM-dd HH:mm:ss" sorts as text). */
    static <T extends JsonObject> List<T> newest(List<T> in, String field) {
        in.sort(Comparator.comparing((T o) -> str(o, field)).reversed());
        return in;
    }

    /** One page of a list, 1-based page, size from the parameter the screen sends. */
    static JsonArray page(List<? extends JsonElement> items, Req r, String sizeKey) {
        int size = r.size(sizeKey), from = (r.page() - 1) * size;
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(items.size(), from + size); k++) out.add(items.get(k));
        return out;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /**
     * Removes the student's own rows of a table: all of them when type is 2, else the one whose idField is the
     * idKey parameter (refused with the missing message, %s = the id, when there is none).
     */
    static Object deleteMine(Req r, String table, String idKey, String idField, String missing) {
        String sid = r.myId();
        if ("2".equals(r.need("type"))) {
            r.store.table(table).removeIf(x -> str(x, "student_id").equals(sid));
        } else {
            String id = r.need(idKey);
            if (!r.store.table(table).removeIf(x -> str(x, "student_id").equals(sid) && str(x, idField).equals(id)))
                throw fail(UNKNOWN, String.format(missing, id));
        }
        return "";
    }

    /** A copy without the listed (internal) fields. */
    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }
}
