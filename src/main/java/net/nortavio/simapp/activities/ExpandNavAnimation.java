/*
 * Grows the navigation panel of MainActivity from nearly nothing up to a given measured height.
 */
package net.nortavio.simapp.activities;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandNavAnimation extends Animation {

    final MainActivity activity;
    final int initialHeight;

    ExpandNavAnimation(final MainActivity activity, final int initialHeight) {
        this.initialHeight = initialHeight;
        this.activity = activity;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Middle frames scale the height, so 400 px at 0.5 gives 200 px; the last frame switches
        // to WRAP_CONTENT so later content changes can resize the panel.
        activity.nav.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int)(initialHeight * interpolatedTime);
        activity.nav.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
