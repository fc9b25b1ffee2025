/*
 * Shrinks the navigation panel of MainActivity from a given height down to nothing, frame by
 * frame, and hides it on the last frame.
 */
package net.nortavio.simapp.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseNavAnimation extends Animation {

    final MainActivity activity;
    final int initialHeight;

    CollapseNavAnimation(final MainActivity activity, final int initialHeight) {
        this.initialHeight = initialHeight;
        this.activity = activity;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        // On the final frame the panel is set to GONE rather than left at zero height, so it stops
        // taking part in layout.
        if (interpolatedTime == 1) {
            activity.nav.setVisibility(View.GONE);
        } else {
            // Height falls linearly with interpolated time: 400 px at 0.25 becomes 400 - 100 = 300
            // px.
            activity.nav.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
            activity.nav.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

}
