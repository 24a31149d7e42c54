// Stand-in for a NetEase SDK type that can't be had (frame-filter info handed to EngineCallback.onFilter).
package com.netease.nrtc.sdk.common;

public class FilterInfo {
}
