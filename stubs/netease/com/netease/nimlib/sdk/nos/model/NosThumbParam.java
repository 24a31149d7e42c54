// Stand-in for a NetEase SDK type that can't be had (thumbnail request of a NOS download).
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        Internal, External, Crop
    }

    public ThumbType thumb;
    public int width;
    public int height;
}
