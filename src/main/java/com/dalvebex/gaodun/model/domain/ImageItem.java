/*
 * Serializable holder for one image's id, its paths and a selection flag, built from a single
 * path.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;

/**
 * 图片Item类
 */
public class ImageItem implements Serializable {
    /**
     * A fixed id keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    public String imageId;
    public String thumbnailPath;
    public String path;
    public String imagePath;
    /**
     * Starts unselected.
     */
    public boolean isSelected= false;

    public ImageItem(String path){
        this.path = path;
    }

}
