// Stand-in for a NetEase SDK type that can't be had (marks a public API member).
package com.netease.nrtc.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
