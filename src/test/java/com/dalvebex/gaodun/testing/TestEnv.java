package com.dalvebex.gaodun.testing;

import android.content.Context;
import android.os.Looper;

import com.dalvebex.gaodun.stubserver.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one stub backend per JVM (free port), the app's backend setting pointed at it,
 * and waits that keep the main looper running (Volley answers arrive on it).
 */
public final class TestEnv {
    private static StubServer server;

    private TestEnv() {
    }

    public static synchronized StubServer server() {
        if (server == null) server = StubServer.start(0);
        return server;
    }

    /** Starts the server if needed and writes its root into the app's "server_url" setting. */
    public static StubServer setUp(Context context) {
        StubServer s = server();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + s.getPort()).commit();
        return s;
    }

    /** Runs the main looper until the condition holds or timeoutMs passes; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }

    /** Like waitFor with 5 s, failing the test with the message when the condition never holds. */
    public static void waitUntil(String message, BooleanSupplier condition) {
        if (!waitFor(condition, 5000)) fail("Timed out: " + message);
    }

    /** Like waitUntil, with the main looper's clock moved 100 ms a round (for delayed posts, such as FileDownloader's messages). */
    public static void waitWithClock(String message, BooleanSupplier condition) {
        waitUntil(message, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Lets pending answers arrive: runs the main looper for about ms milliseconds. */
    public static void settle(long ms) {
        waitFor(() -> false, ms);
    }
}
