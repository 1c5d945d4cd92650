package ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * View that draws a single five-pointed star
 */
public final class StarView extends View {
	/**
	 * Paint and path are static, so setColor on one StarView recolours every instance, and all
	 * instances share one path.
	 */
	public static final Paint fillPaint;
	public static final Path starPath = new Path();

	static {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
	}

	/**
	 * Create new StarView
	 * @param context -pass context for resource access
	 */
	public StarView(Context context) {
		super(context);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		final float outerRadius = getMeasuredHeight() / 2.0f;
		if (outerRadius == 0.0f) { // Nothing is drawn if outer radius is 0.
			return;
		}

		// Example: height 100 gives an outer radius of 50 and an inner radius of 22.5.
		final float innerRadius = 0.45f * outerRadius;
		final float size = outerRadius * 2.0f;

		starPath.reset();
		starPath.setFillType(Path.FillType.EVEN_ODD);
		// y is flipped so that the first point is at the top
		final float startX = (float) (outerRadius + outerRadius * Math.sin(0.0d));
		// At angle 0 this point is (r, 0), the top centre of the square.
		final float startY = size - (float) (outerRadius + outerRadius * Math.cos(0.0d));
		starPath.moveTo(startX, startY);

		final float innerRadiusX = (float) (outerRadius + innerRadius * Math.sin(Math.PI / 5));
		final float innerRadiusY = size - (float) (outerRadius + innerRadius * Math.cos(Math.PI / 5));
		starPath.lineTo(innerRadiusX, innerRadiusY);

		// Outer points advance 72 degrees each, and inner points sit 36 degrees after them.
		for (int i = 1; i < 5; i++) {
			final double outerAngle = i * (2 * Math.PI / 5);
			starPath.lineTo((float) (outerRadius + outerRadius * Math.sin(outerAngle)), size - (float) (outerRadius + outerRadius * Math.cos(outerAngle)));

			final double innerAngle = outerAngle + Math.PI / 5;
			starPath.lineTo((float) (outerRadius + innerRadius * Math.sin(innerAngle)), size - (float) (outerRadius + innerRadius * Math.cos(innerAngle)));
		}
		starPath.close();

		canvas.drawPath(starPath, fillPaint);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	/**
	 * Set color of stars to use
	 * @param color -color to use
	 */
	public void setColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}
}
