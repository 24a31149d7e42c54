/*
 * Integer constants naming device kinds, with zero reserved for no device and the microphone,
 * speaker and camera numbered 1 to 3.
 */
package com.netease.nrtc.engine.rawapi;

public interface DeviceType
{
    public static final int DEVICE_NONE = 0;
    
    public static final int DEVICE_MICROPHONE = 1;
    
    public static final int DEVICE_SPEAKER = 2;
    
    public static final int DEVICE_CAMERA = 3;
}
