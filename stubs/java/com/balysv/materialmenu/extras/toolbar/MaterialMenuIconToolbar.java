// Stand-in for material-menu's MaterialMenuIconToolbar (not served): makes a MaterialMenuDrawable
// and sets it as the navigation icon of the activity's Toolbar (the first one in its window, so
// build it after setContentView).
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;

public class MaterialMenuIconToolbar {
    private final MaterialMenuDrawable drawable;

    public MaterialMenuIconToolbar(Activity activity, int color, Stroke stroke) {
        drawable = new MaterialMenuDrawable(activity, color, stroke);
        toolbarIn(activity.getWindow().getDecorView()).setNavigationIcon(drawable);
    }

    /** The first Toolbar in the view tree under view, or null. */
    private static Toolbar toolbarIn(View view) {
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = toolbarIn(group.getChildAt(i));
                if (toolbar != null) return toolbar;
            }
        }
        return null;
    }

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
