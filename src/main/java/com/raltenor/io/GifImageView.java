package com.raltenor.io;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

// Plays a GIF resource in a loop, stretched over the view
public class GifImageView extends View {
    private Movie movie;
    private long movieStart;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws on a software canvas only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw where the GIF could not be decoded
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Zero means not started yet. The first drawn frame sets the start, and setGifResource
        // clears it so a new GIF plays from its first frame.
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Elapsed time wraps at the GIF's length so it loops: with a 1000 ms duration, 2500 ms
        // after the start shows the frame at 500. A zero duration stays at time 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        canvas.save();
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Asking for another frame after each one keeps the animation moving.
        invalidate();
    }
}
