// Stand-in for a NetEase SDK type that can't be had (read/write policy of an engine parameter key).
package com.netease.nrtc.base.annotation;

public enum AccessPolicy {
    READ, WRITE
}
