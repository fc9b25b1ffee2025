// Stand-in for material-menu's MaterialMenuDrawable (not served): the toolbar's menu icon, three
// lines drawn on a Canvas as a burger, a back arrow or an X. animateIconState morphs the
// lines from what is shown to the new state; getIconState answers the new state at once.
package com.balysv.materialmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState { BURGER, ARROW, X }

    public enum Stroke {
        /** 2 dp lines. */ THIN(2);

        final int dips;

        Stroke(int dips) {
            this.dips = dips;
        }
    }

    /** Icon size in dp; the lines below are in a 24 x 24 box. */
    private static final int SIZE_DP = 24;

    /** Three lines (x1, y1, x2, y2) per state, in IconState order; a zero-length line isn't drawn. */
    private static final float[][] SHAPES = {
            {4, 7, 20, 7, 4, 12, 20, 12, 4, 17, 20, 17},      // BURGER
            {5, 12, 12, 5, 5, 12, 19, 12, 5, 12, 12, 19},     // ARROW
            {6, 6, 18, 18, 12, 12, 12, 12, 6, 18, 18, 6},     // X
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private IconState state = IconState.BURGER;
    private float[] from = SHAPES[0].clone();
    private float progress = 1f;
    private int duration = 800;
    private ValueAnimator animator;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.dips * density);
        paint.setColor(color);
    }

    public void setTransformationDuration(int duration) {
        this.duration = duration;
    }

    public IconState getIconState() {
        return state;
    }

    public void setIconState(IconState iconState) {
        if (animator != null) animator.cancel();
        state = iconState;
        from = SHAPES[iconState.ordinal()].clone();
        progress = 1f;
        invalidateSelf();
    }

    public void animateIconState(IconState iconState) {
        if (iconState == state && progress >= 1f) return;
        from = current();
        state = iconState;
        progress = 0f;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    /** The lines as shown now: between the old shape and the state's shape. */
    private float[] current() {
        float[] to = SHAPES[state.ordinal()], now = new float[to.length];
        for (int i = 0; i < to.length; i++) now[i] = from[i] + (to[i] - from[i]) * progress;
        return now;
    }

    @Override public void draw(Canvas canvas) {
        Rect b = getBounds();
        float scale = Math.min(b.width(), b.height()) / 24f;
        float left = b.left + (b.width() - 24f * scale) / 2, top = b.top + (b.height() - 24f * scale) / 2;
        float[] l = current();
        for (int i = 0; i < l.length; i += 4) {
            if (Math.abs(l[i] - l[i + 2]) + Math.abs(l[i + 1] - l[i + 3]) < 0.01f) continue;
            canvas.drawLine(left + l[i] * scale, top + l[i + 1] * scale,
                    left + l[i + 2] * scale, top + l[i + 3] * scale, paint);
        }
    }

    @Override public int getIntrinsicWidth() {
        return Math.round(SIZE_DP * density);
    }

    @Override public int getIntrinsicHeight() {
        return Math.round(SIZE_DP * density);
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
