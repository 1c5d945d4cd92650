/*
 * Fixed-size view that draws the number in SettingsFlags.mode, optionally over a filled circle,
 * with an optional small dot under it. The constructor prepares three paints and three resource
 * colours and reads the inset, dot radius and dot offset dimensions. onDraw reads data directly,
 * so setData must be called before the first draw. onDraw picks the background and text colour
 * from the first matching flag in a fixed order, then draws the text centred and the dot.
 */
package app.carousel.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import app.model2.SettingsFlags;
import app.strings.NetUtils;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public final class DotBadgeView extends View {
    /**
     * width and height come from the constructor; onMeasure reports them whatever the parent's
     * measure specs say, and onDraw centres on them.
     */
    public final int width;
    public final int height;
    public final Rect textBounds = new Rect();
    public final int colorNormal;
    public final int colorActive;
    public final int colorInactive;
    public final Paint textPaint;
    public final Paint circlePaint;
    /**
     * The defaults for circleInset, dotRadius and dotOffset are replaced by readDimensions before
     * the constructor returns.
     */
    public float circleInset = 0.0F;
    public float dotRadius = 2.0F;
    public float dotOffset = 4.0F;
    public final Paint dotPaint;
    public SettingsFlags data;

    public DotBadgeView(Context context, int width, int height) {
        super(context);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(context.getResources().getDimension(2131165759));
        this.textPaint.setTypeface(this.getTypeFace());

        this.circlePaint  = new Paint(1);
        this.circlePaint.setColor(Color.parseColor(NetUtils.decodeString("", "")));

        this.dotPaint = new Paint(1);
        this.dotPaint.setColor(-1);
        this.colorNormal = ContextCompat.getColor(this.getContext(), 2131099891);
        this.colorActive = ContextCompat.getColor(this.getContext(), 2131099911);
        this.colorInactive = ContextCompat.getColor(this.getContext(), 2131099719);
        this.readDimensions();
        this.width = width;
        this.height = height;
        this.readDimensions();
    }

    private Typeface getTypeFace() {
        return ResourcesCompat.getFont(this.getContext(), 2131296269);
    }

    public final void readDimensions() {
        // The same dimension is added twice, so the circle's diameter is the view width minus two
        // of it; for a width of 40 and an inset of 8, the radius is 16.
        this.circleInset = this.getContext().getResources().getDimension(2131165723) + this.getContext().getResources().getDimension(2131165723);
        this.dotRadius = this.getContext().getResources().getDimension(2131165783);
        this.dotOffset = this.getContext().getResources().getDimension(2131165865);
    }

    public SettingsFlags getData() {
        return this.data;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Flags are checked in order showTips, showHints, enableVibration, then enableSound; only
        // the first true one chooses the look, and the final else applies when enableSound is
        // true.
        if (this.data.showTips) {
            this.textPaint.setColor(-16746753);
            this.textPaint.setStyle(Paint.Style.FILL);
            // This circle is drawn with textPaint itself in a fixed colour and fills the
            // constructor width; the paint is then set to white (-1) for the text.
            canvas.drawCircle((float) this.width / 2.0F, (float) this.height / 2.0F, (float) this.width / 2.0F, this.textPaint);
            this.textPaint.setColor(-1);
        } else if (this.data.showHints) {
            this.textPaint.setColor(-1);
            int viewWidth = this.getWidth();
            // The showHints circle uses the measured getWidth and getHeight rather than the
            // constructor size, shrunk by circleInset.
            float circleRadius = ((float) viewWidth - this.circleInset) / 2.0F;
            float centerX = (float) this.getWidth() / 2.0F;
            float centerY = (float) this.getHeight() / 2.0F;
            canvas.drawCircle(centerX, centerY, circleRadius, this.circlePaint);
        } else if (this.data.enableVibration) {
            this.textPaint.setColor(this.colorActive);
        } else if (!this.data.enableSound) {
            this.textPaint.setColor(this.colorNormal);
        } else {
            this.textPaint.setColor(this.colorInactive);
        }

        String text = String.valueOf(this.data.mode);
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        float x = (float) (this.width / 2);
        // y is the text baseline, and adding half the text bounds height centres the glyphs
        // vertically; with height 40 and a bounds height of 12, the baseline is at 26.
        float y = (float) (this.height / 2) + (float) (this.textBounds.height() / 2);
        canvas.drawText(text, x, y, this.textPaint);

        // Small dot below the text
        if (this.data.autoPlay) {
            // The dot's top edge sits dotOffset below the bottom of the centred text, and its
            // centre is one radius lower. It uses dotPaint when showHints is set, because the
            // circle behind the text is already drawn in circlePaint's colour.
            float dotTop = this.textBounds.height() / 2.0F + (float) this.height / 2.0F + this.dotOffset;

            float radius = this.dotRadius;
            canvas.drawCircle((float) this.width / 2.0F, dotTop + radius, radius, this.data.showHints ? this.dotPaint : this.circlePaint);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(this.width, this.height);
    }

    public void setData(SettingsFlags data) {
        this.data = data;
    }
}
