/*
 * Timeout codes from 0 to 70 in steps of ten, each constant equal to the number in its name; no
 * unit is stated in this interface.
 */
package com.netease.nrtc.engine.rawapi;

public interface TimeoutCode
{
    public static final int TIMEOUT_0 = 0;
    public static final int TIMEOUT_10 = 10;
    public static final int TIMEOUT_20 = 20;
    public static final int TIMEOUT_30 = 30;
    public static final int TIMEOUT_40 = 40;
    public static final int TIMEOUT_50 = 50;
    public static final int TIMEOUT_60 = 60;
    public static final int TIMEOUT_70 = 70;
}
