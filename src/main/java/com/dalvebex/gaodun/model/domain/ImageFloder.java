package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of local pictures (a media store bucket) in the picture picker.
 */
public class ImageFloder implements Serializable {

    private String bucketName;
    public List<ImageItem> imageList;
    public List<ImageItem> images;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }
}
