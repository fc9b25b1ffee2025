package net.nortavio.simapp.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the navigation view once its hide animation ends. GONE also gives up its layout space.
 */
final class NavHideListener implements Animation.AnimationListener {
    final MainActivity activity;
    
    NavHideListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE is set only here, after the animation, so the hide animation stays visible while it
        // runs.
        this.activity.nav.setVisibility(View.GONE);
        // The menu is rebuilt now that the nav is hidden, so the open module adds its entries.
        this.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
