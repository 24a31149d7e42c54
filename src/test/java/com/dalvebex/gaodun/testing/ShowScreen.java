package com.dalvebex.gaodun.testing;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: Robolectric boots its Android sandbox only through its JUnit runner, so main()
 * hands JUnitCore a runner class that starts the stub server, BaseApplication and the manifest's launcher
 * activity, runs the main looper for a while, prints the view tree and (with native graphics) writes a PNG.
 * <pre>ShowScreen [seconds] [png-file]</pre>
 */
public class ShowScreen {
    public static void main(String[] args) {
        System.setProperty("show.seconds", args.length > 0 ? args[0] : "5");
        Class<?> runner = ScreenRunner.Legacy.class;
        if (args.length > 1) {
            System.setProperty("show.png", args[1]);
            String arch = System.getProperty("os.arch");
            // Robolectric's native graphics library exists for x86_64 Linux only
            if (arch.equals("amd64") || arch.equals("x86_64")) runner = ScreenRunner.Native.class;
            else System.out.println("== no native graphics on " + arch + ": no PNG");
        }
        Result result = JUnitCore.runClasses(runner);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
