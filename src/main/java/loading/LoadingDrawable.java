/*
 * Draws three dots across its bounds, fully opaque for the current one and faint for the rest.
 * While running, each draw schedules the next redraw 100 ms ahead.
 */
package loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The indeterminate progress shown while a screen loads: three dots that light up in turn.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public LoadingDrawable() {
        paint.setColor(Color.parseColor("#1A73E8"));
    }

    @Override
    public void draw(Canvas canvas) {
        float w = getBounds().width(), h = getBounds().height();
        // The radius fits both ways: bounds of 240 by 40 give min(30, 20) = 20, with centres at a
        // quarter, half and three quarters of the width.
        float r = Math.min(w / 8, h / 2);
        // Moves to the next dot every 300 ms of clock time; an uptime of 1000 ms gives 3 % 3 = 0,
        // the first dot.
        int lit = (int) (SystemClock.uptimeMillis() / 300 % 3);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == lit ? 255 : 90);
            canvas.drawCircle(getBounds().left + w * (i + 1) / 4, getBounds().exactCenterY(), r, paint);
        }
        if (running)
            scheduleSelf(this::invalidateSelf, SystemClock.uptimeMillis() + 100);
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Only clears the flag. A redraw already scheduled still runs once and then schedules no
        // more.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
