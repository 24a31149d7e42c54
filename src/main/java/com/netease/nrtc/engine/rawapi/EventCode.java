/*
 * Integer event codes whose names are their own values, falling in the 1000, 1100, 3000 and 3100
 * ranges. They are not declared in numeric order, since EVENT_3003 follows EVENT_3005, so scan the
 * whole list before adding a value to avoid a duplicate.
 */
package com.netease.nrtc.engine.rawapi;

public interface EventCode
{
    public static final int EVENT_1001 = 1001;
    public static final int EVENT_1002 = 1002;
    public static final int EVENT_1003 = 1003;
    public static final int EVENT_1004 = 1004;
    public static final int EVENT_1005 = 1005;
    public static final int EVENT_1110 = 1110;
    public static final int EVENT_1111 = 1111;
    public static final int EVENT_3001 = 3001;
    public static final int EVENT_3002 = 3002;
    public static final int EVENT_3004 = 3004;
    public static final int EVENT_3005 = 3005;
    public static final int EVENT_3003 = 3003;
    public static final int EVENT_3101 = 3101;
    public static final int EVENT_3102 = 3102;
    public static final int EVENT_3104 = 3104;
}
