/*
 * Sizes an ImageView so that its height is always half of the width offered by the parent.
 */
package net.nortavio.simapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OneToTwoImageView extends ImageView {

	public OneToTwoImageView(Context context) {
		super(context);
	}

	public OneToTwoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneToTwoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// EXACTLY is forced here, so any height limit from the parent is ignored.
		int heightMode = MeasureSpec.EXACTLY;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Integer division truncates: a width of 301 gives a height of 150.
		int height = width / 2;

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
