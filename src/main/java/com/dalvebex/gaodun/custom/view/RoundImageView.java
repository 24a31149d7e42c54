/*
 * Image view that clips its drawing to a rectangle whose four corners can be rounded separately.
 * The constructor reads one radius per corner from the riv_* attributes into cornerRadii. onDraw
 * builds a rounded-rect path over the whole view and clips the canvas to it before ImageView draws
 * the image.
 */
package com.dalvebex.gaodun.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvebex.gaodun.R;

/**
 * 圆角矩形
 */

public class RoundImageView extends ImageView {

    /**
     * Pairs of x and y radii in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. The constructor overwrites all eight slots, so a corner whose
     * attribute is absent ends up square rather than 10.
     */
    private float[] cornerRadii = {10f, 10f, 10f, 10f, 0f, 0f, 0f, 0f};

    /**
     * Names the slot of each radius component in cornerRadii.
     */
    interface CornerIndex {
        int TOP_LEFT_X = 0;
        int TOP_LEFT_Y = 1;
        int TOP_RIGHT_X = 2;
        int TOP_RIGHT_Y = 3;
        int BOTTOM_RIGHT_X = 4;
        int BOTTOM_RIGHT_Y = 5;
        int BOTTOM_LEFT_X = 6;
        int BOTTOM_LEFT_Y = 7;
    }

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        // Each corner's single radius fills both its x and y slots, so every corner is a circular
        // arc.
        cornerRadii[0] = array.getDimension(R.styleable.RoundImageView_riv_topLeftRadius, 0);
        cornerRadii[1] = array.getDimension(R.styleable.RoundImageView_riv_topLeftRadius, 0);
        cornerRadii[2] = array.getDimension(R.styleable.RoundImageView_riv_topRightRadius, 0);
        cornerRadii[3] = array.getDimension(R.styleable.RoundImageView_riv_topRightRadius, 0);
        // The bottom-left radius goes to slots 6 and 7, and the bottom-right radius to slots 4 and
        // 5, because the array order is top-left, top-right, bottom-right, bottom-left.
        cornerRadii[6] = array.getDimension(R.styleable.RoundImageView_riv_bottomLeftRadius, 0);
        cornerRadii[7] = array.getDimension(R.styleable.RoundImageView_riv_bottomLeftRadius, 0);
        cornerRadii[4] = array.getDimension(R.styleable.RoundImageView_riv_bottomRightRadius, 0);
        cornerRadii[5] = array.getDimension(R.styleable.RoundImageView_riv_bottomRightRadius, 0);
        array.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current width and height, so the clip follows
        // any resize.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        // Clipping before super.onDraw cuts the image to the rounded shape. The background is not
        // clipped, because View.draw paints it before onDraw runs.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
