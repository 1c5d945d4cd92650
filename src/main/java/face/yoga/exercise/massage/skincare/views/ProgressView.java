/*
 * Draws a horizontal track: a rounded rectangle filling the view with a diagonal three-color
 * gradient, overlaid by nine thin vertical rounded bars at each tenth of the width. onLayout
 * builds the shader, trackPath and the bar paths from the current size and stores them in fields.
 * onDraw only paints what was stored, and skips drawing while either dimension is zero.
 */
package face.yoga.exercise.massage.skincare.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import app.strings.NetUtils;

import java.util.ArrayList;

public class ProgressView extends View {
    public final Paint gradientPaint;
    public final Path trackPath;
    public final Paint markerPaint;
    /**
     * Paths of the nine bars, replaced as a whole on every layout.
     */
    public final ArrayList<Path> dotPaths;
    public float trackRadius,dotRadius;
    public float dotWidth,dotMargin;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPath = new Path();
        this.markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackRadius = 25f;
        this.dotRadius = 6f;
        this.dotWidth = 6f;
        this.dotMargin = 6f;
        this.dotPaths = new ArrayList<>();

        gradientPaint.setColor(Color.WHITE);
        gradientPaint.setStyle(Paint.Style.FILL);

        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markerPaint.setColor(Color.parseColor(NetUtils.decodeString("", "")));

        // The resource dimensions replace the starting pixel values set above.
        dotRadius = getContext().getResources().getDimension(R.dimen._1sdp);
        dotWidth = getContext().getResources().getDimension(R.dimen._1sdp);
        trackRadius = getContext().getResources().getDimension(2131165729);
        dotMargin = getContext().getResources().getDimension(R.dimen._3sdp);

    }


    /**
     * Writes into out a rounded rectangle with quadratic corners of the given radius, going
     * clockwise from the left edge just below the top-left corner; out is reset first, so one Path
     * can be reused.
     */
    public static void roundRectPath(RectF rect, float radius, Path out) {
        out.reset();
        out.moveTo(rect.left, rect.top + radius);
        out.quadTo(rect.left, rect.top, rect.left + radius, rect.top);
        out.lineTo(rect.right - radius, rect.top);
        out.quadTo(rect.right, rect.top, rect.right, rect.top + radius);
        out.lineTo(rect.right, rect.bottom - radius);
        out.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom);
        out.lineTo(rect.left + radius, rect.bottom);
        out.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius);
        out.lineTo(rect.left, rect.top);
        out.close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) return;

        canvas.drawPath(trackPath, gradientPaint);
        for (int i = 0; i < dotPaths.size(); i++) {
            canvas.drawPath(dotPaths.get(i), markerPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // With null positions, the three colors are spread evenly along the diagonal from the
        // top-left to the bottom-right corner.
        int[] color = {
                Color.parseColor(NetUtils.decodeString("", "")),
                Color.parseColor(NetUtils.decodeString("", "")),
                Color.parseColor(NetUtils.decodeString("", ""))
        };
        LinearGradient linearGradient = new LinearGradient(
                0,
                0,
                getWidth(),
                getHeight(),
                color,
                null,
                Shader.TileMode.CLAMP
        );
        gradientPaint.setShader(linearGradient);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        roundRectPath(rect, trackRadius, trackPath);

        ArrayList<Path> pathList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Integer division puts the bars at multiples of width/10 rounded down: width 205
            // gives ww 20 and centers 20, 40 through 180, leaving 25 px after the last bar.
            int ww = getWidth() / 10;

            // Each bar is dotWidth wide, centered on its x, and spans the height less dotMargin at
            // top and bottom.
            RectF rct = new RectF(
                    ((ww * (i + 1))) - (dotWidth / 2),
                    dotMargin,
                    ((ww * (i + 1))) + (dotWidth / 2),
                    getHeight() - dotMargin
            );
            Path path = new Path();
            roundRectPath(rct, dotRadius, path);
            pathList.add(path);
        }
        // Replacing the list after the loop keeps exactly nine paths instead of adding to those of
        // earlier layouts.
        dotPaths.clear();
        dotPaths.addAll(pathList);

    }

}
