// Stand-in for a NetEase SDK type that can't be had (device event of the media engine).
package com.netease.nrtc.sdk.common.event;

public class DeviceEvent {
}
