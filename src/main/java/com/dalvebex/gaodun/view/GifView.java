/*
 * Plays a GIF decoded from a raw resource, drawing one frame per onDraw and scheduling the next
 * draw while playing. movieStart and currentTime are shared by setPaused and onDraw. While
 * running, onDraw derives the frame time from the clock. While paused, it keeps the frozen time,
 * and setPaused shifts movieStart so playback picks up at that time.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from a raw resource with android.graphics.Movie. It runs until paused; resuming
 * continues from the frame where it stopped.
 */
public class GifView extends View {

    /**
     * Stays null until a resource decodes; while null, the view measures as a plain View and draws
     * nothing.
     */
    private Movie movie;
    /**
     * Uptime at which the loop's time zero lies; 0 means not started yet, and the next onDraw sets
     * it to now.
     */
    private long movieStart;
    private int currentTime;
    private boolean paused;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int rawResId) {
        InputStream is = getResources().openRawResource(rawResId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Resetting both makes a new movie start at its first frame; requestLayout is needed
        // because the measured size follows the movie's size.
        movieStart = 0;
        currentTime = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Resume from the frame shown when the pause began.
            movieStart = SystemClock.uptimeMillis() - currentTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                    resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A movie reporting no duration loops over 1000 ms, so the modulo never divides by
            // zero. Example: movieStart 10000, now 12500, duration 1000 gives frame time 500.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            currentTime = (int) ((now - movieStart) % duration);
        }
        movie.setTime(currentTime);
        // The scale only shrinks a movie wider than the view. The draw x is in scaled units, so a
        // 400-wide movie in an 800-wide view draws at 200, centered.
        float scale = movie.width() > 0 ? Math.min(1f, (float) getWidth() / movie.width()) : 1f;
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, 0);
        canvas.restore();
        // Redraws are scheduled only while playing and visible; setPaused and setMovieResource
        // call invalidate to draw again.
        if (!paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
