// Stand-in for a NetEase SDK type that can't be had (device models whose decoder for a mime type is not used; none listed here).
package com.netease.nrtc.utility.compat;

import java.util.HashMap;
import java.util.Map;

public final class CodecBlacklist {
    public static final Map<String, String> mimeByModel = new HashMap<>();
}
