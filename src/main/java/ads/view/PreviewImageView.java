/*
 * Draws a bitmap inset by padding and measures itself to keep the bitmap's aspect ratio. It dims
 * the image while pressed and clicks when released inside its bounds. setImage stores the image
 * size, optionally rescaled for screen density, and requests layout. onMeasure turns that size
 * into the view's size. onDraw stretches the bitmap over the measured area minus padding.
 */
package ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class PreviewImageView extends View {

    public final Rect drawRect;
    public final LightingColorFilter pressedFilter;
    public Bitmap image;
    /**
     * Applies to all four sides. setPadding only stores the value, so it takes effect at the next
     * measure or draw.
     */
    public int padding;
    public int imageWidth;
    public int imageHeight;
    public final Paint paint;
    public final float density;

    public PreviewImageView(Context context) {
        super(context);

        paint = new Paint();
        paint.setFilterBitmap(true);
        density = BottomSheetCallback.DisplayInfo.density;
        // Default padding is 10dp, converted to pixels for this context.
        padding = BottomSheetCallback.dpToPx(10, context);

        drawRect = new Rect();
        // Multiplies the bitmap's colours while a press is active, set in onTouchEvent.
        pressedFilter = new LightingColorFilter(0xFFCCCCCC, 1);
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public final void setImage(Bitmap image, boolean resize) {
        this.image = image;

        if (image != null) {
            if (resize) {
                // With resize, the bitmap is treated as drawn for density 2 on screens denser than
                // 1, and for density 1 otherwise, then scaled to the real density. Example: a
                // 200x100 bitmap at density 3 becomes 300x150, and at density 1.5 it becomes
                // 150x75.
                float density = this.density > 1 ? 2 : 1;

                this.imageHeight = (int) ((image.getHeight() / density) * (this.density));
                this.imageWidth = (int) ((image.getWidth() / density) * (this.density));
            } else {
                this.imageWidth = image.getWidth();
                this.imageHeight = image.getHeight();
            }
        } else {
            // With no image, the size is zero, so onMeasure reports 0x0.
            this.imageWidth = 0;
            this.imageHeight = 0;
        }
        requestLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            int padding = this.padding;
            Rect rect = this.drawRect;
            rect.left = padding;
            rect.top = padding;
            // The target rect comes from the measured size, so the aspect ratio holds only as far
            // as onMeasure chose a matching size.
            rect.right = getMeasuredWidth() - this.padding;
            rect.bottom = getMeasuredHeight() - this.padding;
            canvas.drawBitmap(image, null, rect, paint);
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int sizeMooseSpec = MeasureSpec.getMode(widthSpec);
        int ht = MeasureSpec.getMode(heightSpec);
        int doublePadding = 2 * this.padding;
        int availableWidth = widthSize - doublePadding;
        int availableHeight = heightSize - doublePadding;
        // A missing or zero-sized image measures 0x0 whatever the specs.
        if (this.image == null || this.imageWidth <= 0 || this.imageHeight <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        float bitmapWidth = (float) this.imageWidth;
        float imageHeight = (float) this.imageHeight;
        float ratio = bitmapWidth / imageHeight;
        int measuredHeight;
        int measuredWidth;
        // When both sizes are exact, they are taken as given and the bitmap is stretched to fit.
        if (sizeMooseSpec == MeasureSpec.EXACTLY && ht == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
            return;
        }
        // When both are unspecified, the view uses the stored image size, and padding is added at
        // the end.
        if (sizeMooseSpec == MeasureSpec.UNSPECIFIED && ht == MeasureSpec.UNSPECIFIED) {
            measuredWidth = this.imageWidth;
            measuredHeight = this.imageHeight;
        } else if (sizeMooseSpec == MeasureSpec.UNSPECIFIED) {
            measuredWidth = (int) (availableHeight * ratio);
            measuredHeight = availableHeight;
        } else if (ht == MeasureSpec.UNSPECIFIED) {
            measuredHeight = (int) (availableWidth / ratio);
            measuredWidth = availableWidth;
        } else {
            // When both sides are bounded, the view fits by the smaller of the two scales.
            // Example: 300x300 available and a 200x100 image give a width scale of 1.5 and a
            // height scale of 3, so the content is 300x150.
            float min = (float) availableWidth / bitmapWidth;
            float heightScale = (float) availableHeight / imageHeight;
            if (Math.min(min, heightScale) != min || !(ratio > 0.0f)) {
                measuredHeight = availableHeight;
                measuredWidth = (int) (availableHeight * ratio);
            } else {
                measuredHeight = (int) (availableWidth / ratio);
                measuredWidth = availableWidth;
            }
        }
        int pad = this.padding;
        // Padding is added back on both sides of each axis.
        setMeasuredDimension(measuredWidth + (2 * pad), measuredHeight + (pad * 2));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Down applies the pressed
        // filter. Up inside the bounds performs a click. Up and cancel both clear the filter.
        // Other actions go to View. Returning true on down keeps the later events coming to this
        // view.
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 3) {
                    return super.onTouchEvent(event);
                }
            } else if (event.getX() >= 0.0f && event.getX() <= ((float) getMeasuredWidth()) && event.getY() >= 0.0f && event.getY() <= ((float) getMeasuredHeight())) {
                performClick();
            }
            this.paint.setColorFilter(null);
            invalidate();
            return true;
        }
        this.paint.setColorFilter(this.pressedFilter);
        invalidate();
        return true;
    }
}
