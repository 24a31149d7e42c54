// Stand-in for a NetEase SDK type that can't be had (privilege level of an engine parameter key).
package com.netease.nrtc.base.annotation;

public enum Privilege {
    PUBLIC, PROTECTED, PRIVATE
}
