/*
 * Adds pinch, double-tap and drag zoom to an ImageView by passing all zoom state to a
 * PhotoViewHelper built in the constructor. New images and size changes are forwarded so the
 * helper fits the image again. The helper keeps the scale type the caller chose, while the real
 * ImageView stays on MATRIX. The ZoomControl methods and long-click registration simply delegate,
 * so callers get the helper's rules: its scale limits and the zoom reset on every refit.
 */
package com.dalvebex.gaodun.view.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with pinch, double-tap and drag zoom (PhotoViewHelper does the work).
 */
public class PhotoView extends ImageView implements ZoomControl {

    /**
     * This is still null while ImageView's own constructor runs, and that constructor can already
     * call setImageDrawable and setScaleType; the overrides it reaches therefore check for null.
     */
    private final PhotoViewHelper helper;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper installs itself as touch listener and sets MATRIX on this view. That
        // setScaleType call reaches the override below while helper is still null, so it goes
        // straight to ImageView.
        helper = new PhotoViewHelper(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (helper != null) {
            helper.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The image is fitted again only when the frame really changed, and each refit drops the
        // user's current zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && helper != null) {
            helper.update();
        }
        return changed;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX goes to ImageView so the helper's matrix is what gets drawn. Any other type is
        // kept by the helper and applied through its base matrix, which is why getScaleType
        // reports that type rather than MATRIX.
        if (helper == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            helper.setScaleType(scaleType);
        }
    }

    @Override
    public ScaleType getScaleType() {
        return helper == null ? super.getScaleType() : helper.getScaleType();
    }

    @Override
    public void setZoomable(boolean zoomable) {
        helper.setZoomable(zoomable);
    }

    @Override
    public boolean isZoomable() {
        return helper.isZoomable();
    }

    @Override
    public RectF getDisplayRect() {
        return helper.getDisplayRect();
    }

    @Override
    public float getMinScale() {
        return helper.getMinScale();
    }

    @Override
    public float getMidScale() {
        return helper.getMidScale();
    }

    @Override
    public float getMaxScale() {
        return helper.getMaxScale();
    }

    @Override
    public void setMinScale(float minScale) {
        helper.setMinScale(minScale);
    }

    @Override
    public void setMidScale(float midScale) {
        helper.setMidScale(midScale);
    }

    @Override
    public void setMaxScale(float maxScale) {
        helper.setMaxScale(maxScale);
    }

    @Override
    public float getScale() {
        return helper.getScale();
    }

    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        helper.zoomTo(scale, focalX, focalY);
    }

    @Override
    public void setOnPhotoTapListener(PhotoViewHelper.OnPhotoTapListener listener) {
        helper.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnViewTapListener(PhotoViewHelper.OnViewTapListener listener) {
        helper.setOnViewTapListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // The listener is stored in the helper and fired from its long-press gesture; it is not
        // registered on the view itself.
        helper.setOnLongClickListener(listener);
    }

    @Override
    public void setOnMatrixChangeListener(PhotoViewHelper.OnMatrixChangedListener listener) {
        helper.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
        helper.setAllowParentInterceptOnEdge(allowParentIntercept);
    }
}
