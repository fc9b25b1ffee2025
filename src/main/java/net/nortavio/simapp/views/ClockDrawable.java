/*
 * Draws a small clock face as a stroked circle with an hour hand and a longer minute hand, all
 * with one shared Paint. The hand values go through drawHands, which turns them into angles, and
 * then through drawHand, which turns each angle into a line from the centre. The drawable sets
 * itself as its own callback, so a call to scheduleDrawable comes back into this class: it
 * increments frame and runs at once instead of waiting. The non-running branch of draw uses frame
 * to scale the hand angles through the shared interpolator.
 */
package net.nortavio.simapp.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.GregorianCalendar;

/**
 * A very simple clock icon.
 */
public final class ClockDrawable extends Drawable implements Drawable.Callback, Runnable {
    /**
     * Static, so every instance shares it; a factor of 2 makes the easing slow down harder towards
     * the end than the default factor does.
     */
    private static final Interpolator interpolator = new DecelerateInterpolator(2);

    private float radius;
    private float hourAngle = 0.0f;
    private float minuteAngle = 0.0f;
    private Paint paint;
    /**
     * Counts scheduleDrawable calls; the constructor starts it at 12, because Math.round(1.5f) is
     * 2.
     */
    private int frame;
    private boolean running;
    /**
     * Used as both x and y of the face's centre, measured from the canvas origin rather than from
     * the bounds.
     */
    private float center;

    /**
     * Draws a simple roundish clock icon.
     */
    public ClockDrawable() {
        // Gives a face 10 pixels across, with 14 by 14 bounds.
        this(10);
    }

    /**
     * Draws a simple roundish clock icon.
     *
     * @param radius The size of the clock in pixels.
     */
    public ClockDrawable(final float radius) {
        int horizontalOffset = 0;
        int verticalOffset = horizontalOffset;
        this.radius = radius;
        this.hourAngle += this.minuteAngle / 60;
        this.running = false;
        // Bounds are the radius plus 4 pixels on each axis, so radius 10 gives 0,0 to 14,14.
        setBounds(horizontalOffset, verticalOffset, horizontalOffset + Math.round(radius) + 4, verticalOffset
                + Math.round(radius) + 4);
        this.center = radius / 2;
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1);
        this.paint.setDither(true);
        // Routes this drawable's scheduleDrawable and invalidateDrawable calls back to the
        // overrides below.
        setCallback(this);
        this.frame = 10 + Math.round(1.5f);
    }

    private static float currentMinute() {
        return new GregorianCalendar().get(GregorianCalendar.MINUTE);
    }

    /**
     * Colours the circle and both hands, because they share one Paint.
     */
    public final void setColor(int color) {
        this.paint.setColor(color);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.running) {
            drawHands(canvas,
                    (new GregorianCalendar().get(GregorianCalendar.HOUR) + (currentMinute() / 60)),
                    currentMinute());
            // This goes to the override below, which ignores the time, increments frame and calls
            // run straight away.
            scheduleDrawable(this, this, SystemClock.uptimeMillis() + 1000);
        } else {
            // The interpolator input is two thirds of frame, so frame 12 gives an input of 8.
            drawHands(canvas,
                    interpolator.getInterpolation(0.666666666666667f * this.frame) * this.hourAngle,
                    interpolator.getInterpolation(0.666666666666667f * this.frame) * this.minuteAngle);
            // With frame at 12 or higher, 0.667 times frame is at least 8, so this call is
            // skipped.
            if (0.666666666666667f * this.frame < 1) {
                scheduleDrawable(this, this, SystemClock.uptimeMillis() + 1000);
            }
        }
    }

    private void drawHands(Canvas canvas, float hourHand, float minuteHand) {
        // The circle's radius is (radius minus 2) / 2, so radius 10 draws a circle of radius 4
        // around 5,5.
        canvas.drawCircle(this.center, this.center, (this.radius - 2) / 2, this.paint);
        // One hour is π/6 radians, so an hour value of 3 gives π/2 and points the hand right.
        drawHand(canvas, ((hourHand / 6) * Math.PI), 0.5f);
        drawHand(canvas, ((minuteHand / 30) * Math.PI), 0.666666666666667f);
    }

    /**
     * The hand length is radius times relLength / 2, which for radius 10 is 2.5 for the hour hand
     * and about 3.33 for the minute hand.
     */
    private void drawHand(Canvas canvas, double loc, float relLength) {
        float handX = (float) ((this.radius * relLength * Math.sin(loc)) / 2);
        // Negated because canvas y grows downward, so an angle of 0 points up. cos(-loc) equals
        // cos(loc).
        float handY = (float) -((this.radius * relLength * Math.cos(-loc)) / 2);
        canvas.drawLine(this.center, this.center, this.center + handX, this.center + handY, this.paint);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getMinimumHeight()
     */
    @Override
    public final int getMinimumHeight() {
        // Returns the radius alone, 4 pixels smaller than the bounds set in the constructor.
        return Math.round(this.radius);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getIntrinsicHeight()
     */
    @Override
    public final int getIntrinsicHeight() {
        return Math.round(this.radius);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getMinimumWidth()
     */
    @Override
    public final int getMinimumWidth() {
        return Math.round(this.radius);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getIntrinsicWidth()
     */
    @Override
    public final int getIntrinsicWidth() {
        return Math.round(this.radius);
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public final int getOpacity() {
        // UNKNOWN tells callers nothing about the drawable's transparency.
        return PixelFormat.UNKNOWN;
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
     */
    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // invalidateSelf forwards to the callback, which is this object's own invalidateDrawable.
        invalidateSelf();
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable.Callback#invalidateDrawable(android .graphics.drawable.Drawable)
     */
    @Override
    public final void invalidateDrawable(Drawable who) {
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable.Callback#scheduleDrawable(android.graphics.drawable.Drawable,
     * java.lang.Runnable, long)
     */
    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Runs synchronously on the caller's thread, so each call advances frame by exactly one
        // before redrawing is requested.
        this.frame++;
        what.run();
    }

    /*
     * (non-Javadoc)
     * @see android.graphics.drawable.Drawable.Callback#unscheduleDrawable(android .graphics.drawable.Drawable,
     * java.lang.Runnable)
     */
    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
    }
}
