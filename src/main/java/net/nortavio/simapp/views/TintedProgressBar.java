/*
 * Makes a ProgressBar that reads an optional colour attribute from its XML or style at
 * construction. It applies that colour to both its indeterminate and progress drawables. Every
 * constructor runs the base constructor first, so the drawables exist before they are tinted.
 */
package net.nortavio.simapp.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import net.nortavio.simapp.R;

public class TintedProgressBar extends ProgressBar {

	public TintedProgressBar(Context context) {
		super(context);
		// With null attrs, only theme defaults can supply the colour.
		applyTint(context, null, 0);
	}

	public TintedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTint(context, attrs, 0);
	}

	public TintedProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTint(context, attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TintedProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// defStyleRes is not forwarded to applyTint, which always looks up attributes with a
		// default style resource of 0.
		applyTint(context, attrs, defStyleAttr);
	}

	private void applyTint(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TintedProgressBar, defStyleAttr, 0);
		if (array != null) {
			// Index 0 is the first attribute in the TintedProgressBar styleable. Without a value
			// there, the drawables keep their own colours.
			if (array.hasValue(0)) {
				int color = array.getColor(0, 0);
				if (getIndeterminateDrawable() != null) {
					// SRC_IN keeps the drawable's alpha shape and replaces its colour with the
					// tint.
					getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
				}
				if (getProgressDrawable() != null) {
					getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
				}
			}
			// The TypedArray must not be used after it is recycled.
			array.recycle();
		}
	}

}
