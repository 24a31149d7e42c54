/*
 * Integer constants that tag audio sample formats, one for PCM samples and one for floating-point
 * samples.
 */
package com.netease.nrtc.engine.rawapi;

public interface AudioFormat
{
    public static final int FORMAT_PCM = 1;
    public static final int FORMAT_FLOAT = 6;
}
