/*
 * Turns touches on an ImageView into a zoom-and-pan matrix. onTouch feeds each event to a
 * ScaleGestureDetector for pinches and a GestureDetector for drags, taps and long presses. Their
 * callbacks change suppMatrix, then applyMatrix clamps the result and pushes base followed by supp
 * to the view. update rebuilds baseMatrix from the scale type, drawable and view size and clears
 * the user's zoom, so it must run after each new image or size. The matrices and displayRect are
 * shared, reused state: getDisplayRect hands back the same RectF each time.
 */
package com.dalvebex.gaodun.view.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: pinch to scale between the min and max scale, double tap to step through
 * mid, max and back to min, drag to move a zoomed image. The image is first fitted into the view
 * by the scale type (a base matrix); the user's zoom and drag form a second matrix on top of it.
 */
public class PhotoViewHelper implements ZoomControl, View.OnTouchListener {

    /** A tap on the image; x and y are fractions (0..1) of the image's shown width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap anywhere on the view, in view pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** The shown image rectangle changed (zoom, drag, new image). */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MAX_SCALE = 3.0f;

    /**
     * These record which horizontal edges of the image sit on the view's edges after the last
     * clamp. Only applyMatrix sets them, and onScroll reads them to hand a drag to the parent.
     */
    private static final int EDGE_NONE = -1, EDGE_LEFT = 0, EDGE_RIGHT = 1, EDGE_BOTH = 2;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the user's zoom and drag in view coordinates. Its scale is relative to the fitted
     * image, so 1 means the size that update fitted.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * A reused buffer holding base followed by supp; getDrawMatrix overwrites it on every call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private boolean zoomable = true;
    private boolean allowParentInterceptOnEdge = true;
    private int scrollEdge = EDGE_BOTH;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private OnMatrixChangedListener matrixChangeListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewHelper(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        GestureDetector.SimpleOnGestureListener gestures = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaleDetector.isInProgress()) {
                    // dx and dy are the distance since the last event, signed opposite to the
                    // finger's motion, so they are negated to move the image with the finger.
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    // A drag against an edge the image already touches goes to the parent
                    // (e.g. the next page of a ViewPager).
                    ViewParent parent = PhotoViewHelper.this.imageView.getParent();
                    // EDGE_LEFT means the image's left edge is on the view's left. A finger moving
                    // right then gives dx <= -1 and could only pull empty space in, so the parent
                    // may take over; this undoes the disallow set on ACTION_DOWN.
                    if (allowParentInterceptOnEdge && parent != null && (scrollEdge == EDGE_BOTH
                            || (scrollEdge == EDGE_LEFT && dx <= -1f) || (scrollEdge == EDGE_RIGHT && dx >= 1f))) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Steps by thresholds. With the defaults, 1.0 goes to 1.75, 1.75 goes to 3.0, and
                // 3.0 or anything above it goes back to 1.0.
                float target = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // x and y are fractions of the shown rectangle: with left 100 and width 400, a tap
                // at x 300 gives 0.5. Taps outside the image fall through to the view listener.
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewHelper.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewHelper.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewHelper.this.imageView);
                }
            }
        };
        gestureDetector = new GestureDetector(imageView.getContext(), gestures);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Zoom-in stops at maxScale, but zoom-out is not limited here. A pinch can
                        // therefore go below minScale until ACTION_UP springs it back.
                        if (getScale() < maxScale || factor < 1f) {
                            if (factor > 1f) {
                                // Caps the factor so the result lands exactly on the maximum: at
                                // scale 2.5, a factor of 1.4 becomes 3.0 / 2.5 = 1.2.
                                factor = Math.min(factor, maxScale / getScale());
                            }
                            suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            applyMatrix();
                        }
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to ImageView's own touch handling.
        if (!zoomable || imageView.getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getParent() != null) {
                    // Stops a scrolling parent from taking the gesture; onScroll gives it back
                    // once the image is at an edge.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pinch that ended below the minimum springs back to it.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        // Zooming about the rectangle's centre keeps the image centred while it
                        // grows back to the minimum.
                        zoomTo(minScale, rect.centerX(), rect.centerY());
                    }
                }
                break;
        }
        // Both detectors see every event, after any springback above has run, and the event is
        // always consumed.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Fits the image again after a new drawable or size; the user's zoom is reset. */
    public void update() {
        Drawable d = imageView.getDrawable();
        // Padding is subtracted so the fit uses only the content area.
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable of positive size and a laid-out view, the base stays identity and the
        // image keeps its own size.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float widthScale = viewWidth / dw;
            float heightScale = viewHeight / dh;
            if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.CENTER_CROP
                    || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // Example with a 400x800 content area and a 200x200 image: widthScale is 2 and
                // heightScale is 4. CENTER keeps 1; CENTER_CROP takes 4, giving 800x800 shifted by
                // -200 in x; CENTER_INSIDE takes min(1, 2) = 1, so it never enlarges.
                float scale = scaleType == ImageView.ScaleType.CENTER ? 1f
                        : scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(widthScale, heightScale)
                        : Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
            } else {
                // FIT_CENTER and any type not listed map to ScaleToFit.CENTER, while FIT_XY
                // stretches each axis separately.
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                        : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewWidth, viewHeight), fit);
            }
        }
        // The user's zoom is dropped because it was relative to the old fit.
        suppMatrix.reset();
        applyMatrix();
    }

    /** Keeps the image on screen (centred while smaller than the view) and shows the matrix. */
    private void applyMatrix() {
        // Corrects suppMatrix with one translation per axis: an axis that fits is centred,
        // otherwise a gap at either side is closed. With a content height of 800 and a rectangle
        // from top 50 to bottom 1050, dy is -50.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0, dy = 0;
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // Only the horizontal axis records scrollEdge. A width that fits counts as both edges,
            // a closed gap as that edge, and an image overhanging both sides as none.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
                scrollEdge = EDGE_BOTH;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                scrollEdge = EDGE_LEFT;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                scrollEdge = EDGE_RIGHT;
            } else {
                scrollEdge = EDGE_NONE;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
        // The rectangle is measured again after the correction, so listeners see the clamped
        // position.
        if (matrixChangeListener != null && (rect = getDisplayRect()) != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }

    private Matrix getDrawMatrix() {
        // Base is applied first and supp after it, so the user's zoom and drag act in view pixels
        // on the fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    @Override
    public RectF getDisplayRect() {
        // Returns null only when there is no drawable. Otherwise it maps the drawable's intrinsic
        // bounds to view pixels, written into the shared field.
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    @Override
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads only suppMatrix's x scale, so the value is relative to the fit and leaves
        // baseMatrix out.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        // A target outside min..max is ignored and nothing changes.
        if (scale >= minScale && scale <= maxScale) {
            // The factor is relative to the current scale and applied around the focal point;
            // going from 1.75 to 3.0 gives about 1.714.
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focalX, focalY);
            applyMatrix();
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Fitting the image again here also resets the current zoom.
        update();
    }

    @Override
    public boolean isZoomable() {
        return zoomable;
    }

    @Override
    public float getMinScale() {
        return minScale;
    }

    @Override
    public float getMidScale() {
        return midScale;
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public void setMinScale(float minScale) {
        // The limits are stored without checks or a refit; they take effect at the next gesture or
        // zoomTo.
        this.minScale = minScale;
    }

    @Override
    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    @Override
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is refused because the helper itself needs it on the view. An unchanged type
        // skips the refit, which would otherwise reset the zoom.
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
        allowParentInterceptOnEdge = allowParentIntercept;
    }
}
