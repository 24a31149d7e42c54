/*
 * Header view for a pull-to-refresh list that inflates its layout into itself, hides the arrow
 * image and shows an animated GIF instead. The parent drives it through onPull, onRelease,
 * onRefreshing and onReset, which map to rotateBackToPull, releaseToRefresh, refreshing and reset.
 * Those methods change the tip text and rotate the GIF view, or swap the GIF for a progress bar.
 * The label setters only store a new string, so a change appears on the next state call that uses
 * that label.
 */
package com.dalvebex.gaodun.libpull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.view.GifView;

public class LoadingHeaderLayout extends LoadingLayout {

    /**
     * Duration in milliseconds shared by the flip-up and flip-back rotations.
     */
    static final int ROTATE_ANIMATION_DURATION = 150;
    private TextView pullToRefresh;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;
    private GifView gifView;

    public LoadingHeaderLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below search this layout.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.libpull_head,this);
        pullToRefresh = (TextView) header.findViewById(R.id.head_tipsTextView);
        arrowImageView = (ImageView) header.findViewById(R.id.head_arrowImageView);
        // No method in this class makes the arrow visible again, so the image chosen by mode below
        // only shows if other code changes its visibility.
        arrowImageView.setVisibility(View.GONE);
        gifView = (GifView) header.findViewById(R.id.gifview);
        gifView.setMovieResource(R.raw.splash);
        progressBar = (ProgressBar) header.findViewById(R.id.head_progressBar);

        final Interpolator interpolator = new LinearInterpolator();
        // Rotates about the view's centre from 0 to -180 degrees, and fillAfter keeps it flipped
        // until rotateDownAnimation turns it back.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(interpolator);
        rotateUpAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        rotateUpAnimation.setFillAfter(true);
        // Mirrors the up rotation from -180 back to 0, so after a flip-up and a flip-back the view
        // ends at its resting angle.
        rotateDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(interpolator);
        rotateDownAnimation.setDuration(ROTATE_ANIMATION_DURATION);
        rotateDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 selects the up arrow, and any other mode value falls to the two-way drawable.
        switch (mode) {
            case 2:
                arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
                break;
            default:
            	arrowImageView.setImageResource(R.drawable.downorup);
                break;
        }
    }

    public void reset() {
        pullToRefresh.setText(pullLabel);
        // Shows the GIF again and hides the spinner, undoing what refreshing() did.
        gifView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void releaseToRefresh() {
        pullToRefresh.setText(releaseLabel);
        // Clearing first stops any running or held rotation so that the new rotation starts
        // cleanly from its own start angle.
        gifView.clearAnimation();
        gifView.startAnimation(rotateUpAnimation);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void refreshing() {
        pullToRefresh.setText(refreshingLabel);
        gifView.clearAnimation();
        // INVISIBLE, unlike GONE, keeps the GIF's space so the header layout does not shift while
        // the progress bar is shown.
        gifView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void rotateBackToPull() {
        pullToRefresh.setText(pullLabel);
        gifView.clearAnimation();
        gifView.startAnimation(rotateDownAnimation);
    }

    public void setTextColor(int color) {
        pullToRefresh.setTextColor(color);
    }

    @Override
    public void onPull() {
        rotateBackToPull();
    }

    @Override
    public void onRelease() {
        releaseToRefresh();
    }

    @Override
    public void onRefreshing() {
        refreshing();
    }

    @Override
    public void onReset() {
        reset();
    }
}
