/*
 * Animation listener that keeps the error image's shake going. On each repeat it moves the
 * Flip3DAnimation's start angles to the previous end angles and picks new random end angles. It
 * then scales the duration to the largest angle change.
 */
package net.nortavio.simapp;

import android.view.animation.Animation;

import java.util.Random;

import net.nortavio.simapp.tools.Flip3DAnimation;

final class ShakeRepeatListener implements Animation.AnimationListener {
    final SIMFragment fragment;
    final Random random;
    /**
     * The width of the angle range, 40 when built by SIMFragment, used both to draw angles and to
     * scale durations.
     */
    final int maxOffset;
    final Flip3DAnimation shake;

    ShakeRepeatListener(final SIMFragment fragment, final Random random, final int maxOffset, final
    Flip3DAnimation shake) {
        super();

        this.fragment = fragment;
        this.random = random;
        this.maxOffset = maxOffset;
        this.shake = shake;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // nextInt(40) - 20 gives a new end angle from -20 to 19 degrees.
        int xb = random.nextInt(maxOffset) - 20;
        int yb = random.nextInt(maxOffset) - 20;
        int zb = random.nextInt(maxOffset) - 20;

        double range = maxOffset;

        // Continue from the previous end angles towards the new ones
        shake.rotateXFrom = shake.rotateXTo % 360.0F;
        shake.rotateYFrom = shake.rotateYTo % 360.0F;
        shake.rotateZFrom = shake.rotateZTo % 360.0F;
        shake.rotateXTo = xb;
        shake.rotateYTo = yb;
        shake.rotateZTo = zb;

        float deltaX = Math.abs(shake.rotateXFrom - shake.rotateXTo);
        float deltaY = Math.abs(shake.rotateYFrom - shake.rotateYTo);
        float deltaZ = Math.abs(shake.rotateZFrom - shake.rotateZTo);
        // Duration is 3000 ms scaled by the largest change over the range: a swing from 10 to -20
        // is 30/40, giving 2250 ms.
        shake.setDuration((int) (Math.max(Math.max(deltaX / range, deltaY / range), deltaZ / range) * 3000.0));
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }
}
