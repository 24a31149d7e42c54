/*
 * Builds 4x4 column-major float matrices with android.opengl.Matrix for texture-coordinate
 * transforms (a horizontal mirror, a rotation about the z axis and an aspect scale) and computes a
 * display size for a frame aspect under a scaling mode. The rotation and scale matrices pass
 * through translateToCenter, so they pivot on the point (0.5, 0.5) instead of the origin.
 */
package com.netease.nrtc.video.gl;

import android.graphics.Point;
import android.opengl.Matrix;

import com.netease.nrtc.base.annotation.PublicApi;

public final class GlCommon {
    @PublicApi
    public static enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    /**
     * 9/16 = 0.5625; in the balanced mode the frame size is divided by this, so it comes out about
     * 1.78 times the fit size before clamping.
     */
    private static float balancedAspect = 9 / 16f;

    /**
     * Maps x to 1 - x and leaves y unchanged, which mirrors the unit square onto itself.
     */
    public static final float[] flipMatrix() {
        return new float[] {
                -1.0f, 0.0f, 0.0f, 0.0f, 
                0.0f, 1.0f, 0.0f, 0.0f, 
                0.0f, 0.0f, 1.0f, 0.0f, 
                1.0f, 0.0f, 0.0f, 1.0f};
    }

    public static float[] rotateMatrix(float[] mat, float angle) {
        final float[] r = new float[16];
        Matrix.setRotateM(r, 0, angle, 0.0f, 0.0f, 1.0f);
        translateToCenter(r);
        return multiplyMatrices(mat, r);
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        final float[] result = new float[16];
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }

    /**
     * Shrinks only the axis that would overflow: with input 1.0 and output 2.0, sy is 0.5; with
     * input 2.0 and output 1.0, sx is 0.5; isHorizontal also negates sx to mirror.
     */
    public static float[] aspectScaleMatrix(boolean isHorizontal, float input, float output) {
        float sx = 1.0f;
        float sy = 1.0f;
        if (output > input) {
            sy = input / output;
        } else {
            sx = output / input;
        }

        if (isHorizontal) {
            sx = -sx;
        }

        final float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, sx, sy, 1);
        translateToCenter(scaleMatrix);
        return scaleMatrix;
    }

    /**
     * The incoming matrix has zero translation, and this sets it so that (0.5, 0.5) maps to
     * itself: x' = m0*0.5 + m4*0.5 + (0.5 - (m0 + m4)*0.5) = 0.5.
     */
    private static void translateToCenter(float[] mat) {
        mat[12] -= (mat[0] + mat[4]) * 0.5f;
        mat[13] -= (mat[1] + mat[5]) * 0.5f;
        mat[12] += 0.5f;
        mat[13] += 0.5f;
    }

    public static Point computeScaledSize(ScalingType scalingType, float frameAspect,
            int displayWidth, int displayHeight) {
        float scaleAspect = 0.0f;
        switch (scalingType) {
            case SCALE_ASPECT_FIT:
                scaleAspect = 1.0f;
                break;
            case SCALE_ASPECT_FILL:
                break;
            case SCALE_ASPECT_BALANCED:
                scaleAspect = balancedAspect;
                break;
            default:
                throw new IllegalArgumentException();
        }

        // FILL leaves scaleAspect at 0, so it and an unknown frame aspect both return the whole
        // display.
        if (scaleAspect == 0 || frameAspect == 0) {
            return new Point(displayWidth, displayHeight);
        }

        // For FIT with frameAspect 0.5 on a 1000x1000 display, width is 500 and height is 2000,
        // which the clamp below cuts to 1000, giving (500, 1000).
        int scaleWidth = Math.round(displayHeight / scaleAspect * frameAspect);
        int scaleHeight = Math.round(displayWidth / scaleAspect / frameAspect);
        scaleWidth = Math.min(displayWidth, scaleWidth);
        scaleHeight = Math.min(displayHeight, scaleHeight);

        return new Point(scaleWidth, scaleHeight);
    }
}
