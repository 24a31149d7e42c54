// Stand-in for a NetEase SDK type that can't be had (waits on a latch, riding out interrupts).
package com.netease.nrtc.base.thread;

import java.util.concurrent.CountDownLatch;

public final class AwaitUtils {
    public static void await(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
