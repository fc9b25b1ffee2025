package net.nortavio.simapp.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * ViewPager that wraps its content.
 */
public class WrappedViewPager extends ViewPager {
    /**
     * Must be set before measuring, or the pager is sized as having no rows.
     */
    public int itemCount;
    public LayoutInflater inflater;

    public WrappedViewPager(Context context) {
        super(context);
    }

    public WrappedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only wrap if the height is unspecified or bounded
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // First let them figure out their height
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height, unbounded by the
                // pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height)
                    height = h;
            }
            // Scale the tallest child by the number of rows needed for the items
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_8dp_margin);
            int columns = getResources().getInteger(R.integer.app_bar_nav_columns);
            // Rounds up to whole rows, e.g. 7 items in 3 columns gives 3 rows. app_bar_nav_columns
            // must be positive or this divides by zero.
            int rows = itemCount == 0 ? 0 : ((itemCount - 1) / columns) + 1;
            rows = Math.min(rows, getResources().getInteger(R.integer.app_bar_nav_rows));
            if (height != 0)
                height = (rows * (height - (margin * 2))) + (margin * 2);

            // EXACTLY makes the second measure pass use the computed height. An EXACTLY height
            // from the parent skips all of this unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
