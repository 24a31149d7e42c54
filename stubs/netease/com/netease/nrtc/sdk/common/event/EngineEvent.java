// Stand-in for a NetEase SDK type that can't be had (engine event of the media engine).
package com.netease.nrtc.sdk.common.event;

public class EngineEvent {
}
