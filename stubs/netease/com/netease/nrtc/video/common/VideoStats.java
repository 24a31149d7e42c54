// Stand-in for a NetEase SDK type that can't be had (decode/render statistics).
package com.netease.nrtc.video.common;

public class VideoStats {
}
