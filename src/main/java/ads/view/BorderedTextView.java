/*
 * Draws a GradientDrawable behind the text so a fill color and an optional rounded stroke show,
 * and widens the measured width by two border widths. setBackgroundColor and setBorder both change
 * that drawable rather than the view's own background, then invalidate so onDraw repaints it.
 */
package ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView with a border and a background color drawn behind the text
 */
public final class BorderedTextView extends TextView {
	public final GradientDrawable border;
	public final int borderWidth;

	public BorderedTextView(Context context) {
		super(context, null, 0);

		border = new GradientDrawable();
		border.setStroke(0, 0xFF333333);
		border.setColor(0x00000000);

		// 2dp converted to pixels for the display density, e.g. 4px at density 2.0.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.getResources().getDisplayMetrics());
	}

	public final void setBorder(int strokeColor, int radius) {
		border.setStroke(1, strokeColor);
		border.setCornerRadius(radius);
		invalidate();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		border.setBounds(-borderWidth + getPaddingLeft(), getPaddingTop(), getWidth(), getHeight());
		border.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(2 * borderWidth + getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	public void setBackgroundColor(int color) {
		border.setColor(color);
		invalidate();
	}
}
