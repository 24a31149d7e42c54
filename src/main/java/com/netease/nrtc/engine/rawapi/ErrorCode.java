/*
 * Integer result codes named only by their numeric values; each constant equals the number in its
 * name, so comparing against a constant or its literal gives the same result.
 */
package com.netease.nrtc.engine.rawapi;

public interface ErrorCode
{
    public static final int CODE_200 = 200;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_301 = 301;
    public static final int CODE_417 = 417;
    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
}
