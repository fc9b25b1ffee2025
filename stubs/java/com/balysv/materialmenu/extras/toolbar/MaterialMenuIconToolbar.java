// Stand-in for material-menu's MaterialMenuIconToolbar (not served): makes a MaterialMenuDrawable
// and sets it as the navigation icon of the activity's Toolbar (the view getToolbarViewId() names,
// so build it after setContentView).
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.view.View;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;

public abstract class MaterialMenuIconToolbar {
    private final MaterialMenuDrawable drawable;

    public MaterialMenuIconToolbar(Activity activity, int color, Stroke stroke) {
        drawable = new MaterialMenuDrawable(activity, color, stroke);
        View toolbar = activity.findViewById(getToolbarViewId());
        if (toolbar instanceof android.support.v7.widget.Toolbar) {
            ((android.support.v7.widget.Toolbar) toolbar).setNavigationIcon(drawable);
        } else if (toolbar instanceof android.widget.Toolbar) {
            ((android.widget.Toolbar) toolbar).setNavigationIcon(drawable);
        } else {
            throw new IllegalStateException("No Toolbar with the id getToolbarViewId() gives: set the content view first");
        }
    }

    /** Id of the activity's Toolbar. */
    public abstract int getToolbarViewId();

    public MaterialMenuDrawable getDrawable() {
        return drawable;
    }

    public IconState getState() {
        return drawable.getIconState();
    }

    public void setState(IconState state) {
        drawable.setIconState(state);
    }

    public void animateState(IconState state) {
        drawable.animateIconState(state);
    }
}
