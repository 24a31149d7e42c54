/*
 * Declares the zoom contract for an image view: turning zoom on or off, reading the displayed
 * rectangle and current scale, setting three scale levels and the scale type, zooming to a scale
 * at a focal point, and registering tap, long-press and matrix-change listeners whose types come
 * from PhotoViewHelper.
 */
package com.dalvebex.gaodun.view.zoom;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

public interface ZoomControl {

    void setZoomable(boolean zoomable);


    RectF getDisplayRect();


    float getMinScale();


    float getMidScale();


    float getMaxScale();


    void setMinScale(float minScale);


    void setMidScale(float midScale);


    void setMaxScale(float maxScale);


    float getScale();


    void setScaleType(ImageView.ScaleType scaleType);


    ImageView.ScaleType getScaleType();


    void zoomTo(float scale, float focalX, float focalY);

    //设置单击监听
    void setOnPhotoTapListener(PhotoViewHelper.OnPhotoTapListener listener);

    //设置点击监听
    void setOnViewTapListener(PhotoViewHelper.OnViewTapListener listener);

    //设置长按监听
    void setOnLongClickListener(View.OnLongClickListener listener);

    boolean isZoomable();

    //设置矩阵变更监听
    void setOnMatrixChangeListener(PhotoViewHelper.OnMatrixChangedListener listener);

    //控制父布局拦截触摸事件
    void setAllowParentInterceptOnEdge(boolean allowParentIntercept);

}
