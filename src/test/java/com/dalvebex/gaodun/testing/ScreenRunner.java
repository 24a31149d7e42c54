/*
 * Starts the stub backend, finds the program's launcher activity through the package manager's
 * launch intent, then builds and resumes it with Robolectric. It runs the main looper for the
 * number of seconds in "show.seconds" and prints the decor view tree. Only when the runner is
 * Native and "show.png" is set does it also draw that tree into a PNG file. Each nested runner
 * class has one test that calls run, and the two differ only in Robolectric's graphics mode; at
 * the end the activity is torn down and the looper idled.
 */
package com.dalvebex.gaodun.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Body of ShowScreen: the launcher activity as the program starts it. Not a test (no *Test name). */
public abstract class ScreenRunner {

    /**
     * Runs in Robolectric's default graphics mode; run prints the tree but writes no PNG here,
     * since it checks for Native by class.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Legacy extends ScreenRunner {
        @Test
        public void show() throws Exception {
            run();
        }
    }

    /**
     * Native graphics make root.draw paint real pixels into the bitmap, which the PNG step needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends ScreenRunner {
        @Test
        public void show() throws Exception {
            run();
        }
    }

    void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName()
                + ", backend http://127.0.0.1:" + TestEnv.setUp(app).getPort());
        // The launch intent for the app's own package names the manifest's launcher activity, and
        // the same intent is passed to buildActivity so the screen starts as it would from a
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName gives Class<?>, so the cast is unchecked; it holds only if the launcher
        // component is an Activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
        Activity activity = controller.get();
        // "show.seconds" may be fractional: "2.5" becomes 2500 ms, and settle keeps idling the
        // main looper that long so server answers are drawn before the dump.
        TestEnv.settle((long) (Double.parseDouble(System.getProperty("show.seconds", "5")) * 1000));

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, "");
        String png = System.getProperty("show.png");
        // getClass() must be exactly Native, so under Legacy a given "show.png" is ignored.
        if (png != null && getClass() == Native.class) {
            // The bitmap takes the decor view's laid-out size; createBitmap throws if the width or
            // height is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote " + png);
        }
        // Pausing, stopping and destroying before the final idle lets work posted during teardown
        // run before the test returns.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints one line per view, depth first, two spaces more indent per level: class, "#" and id
     * entry name, "[left,top widthxheight]" relative to the parent, GONE or INVISIBLE, and quoted
     * text for TextViews.
     */
    private static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        // Children of GONE or INVISIBLE groups are still printed, unlike Flow.textOf, which skips
        // hidden children.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
