package face.yoga.exercise.massage.skincare.scan.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws over the camera preview: the face oval the user fits the face into (the area outside it
 * dimmed) and the graphics of the detections. Maps image coordinates to view coordinates:
 * view = image * scale - offset, mirrored for the front camera.
 */
public class GraphicOverlay extends View {

    /** One thing drawn over the preview. */
    public abstract static class Graphic {
        public final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scale(float imagePixel) {
            return imagePixel * overlay.scaleFactor;
        }

        public float translateX(float x) {
            if (overlay.isImageFlipped) {
                return overlay.getWidth() - (scale(x) - overlay.offsetX);
            }
            return scale(x) - overlay.offsetX;
        }

        public float translateY(float y) {
            return scale(y) - overlay.offsetY;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public final Object lock = new Object();
    public final List<Graphic> graphics = new ArrayList<>();

    public float scaleFactor = 1.0f;
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public boolean isImageFlipped;
    public boolean mirrored;
    public boolean needDrawFaceOval;
    public boolean hasPermission = true;

    /** Top of the oval in the view; -1 centres it in the space above {@link #bottomSpace}. */
    public float ovalTop = -1f;
    /** Height at the bottom that the panels below the preview cover. */
    public int bottomSpace;

    private final RectF faceOvalRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public GraphicOverlay(Context context) {
        this(context, null);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);
        ovalPaint.setColor(Color.WHITE);
        ovalPaint.setStyle(Paint.Style.STROKE);
        ovalPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /** Size of the camera image and whether it is mirrored; fits the image to the view's width or height. */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean flipped) {
        isImageFlipped = flipped;
        mirrored = flipped;
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float viewAspect = viewWidth / viewHeight;
            float imageAspect = (float) imageWidth / imageHeight;
            offsetX = 0f;
            offsetY = 0f;
            if (viewAspect > imageAspect) {
                scaleFactor = viewWidth / imageWidth;
                offsetY = (viewWidth / imageAspect - viewHeight) / 2f;
            } else {
                scaleFactor = viewHeight / imageHeight;
                offsetX = (viewHeight * imageAspect - viewWidth) / 2f;
            }
            scale = scaleFactor;
        }
        postInvalidate();
    }

    public void setNeedDrawFaceOval(boolean need) {
        needDrawFaceOval = need;
        postInvalidate();
    }

    public void setHasPermission(boolean permission) {
        hasPermission = permission;
        postInvalidate();
    }

    /** Places the oval: its top (-1 for the default place) and the covered height at the bottom. */
    public void setFrame(float top, int bottom) {
        ovalTop = top;
        bottomSpace = bottom;
        faceOvalRect.setEmpty();
        postInvalidate();
    }

    public void updatePreviewRect(float top, int bottom) {
        setFrame(top, bottom);
    }

    public void setOvalOffsets(float top, int bottom) {
        setFrame(top, bottom);
    }

    public void setOffsets(float top, int bottom) {
        setFrame(top, bottom);
    }

    public void updateRatio(float top, int bottom) {
        setFrame(top, bottom);
    }

    /** The oval in view coordinates; empty until the view has a size. */
    public RectF getFaceOvalRect() {
        if (faceOvalRect.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            float width = getWidth() * 0.7f;
            float height = width * 1.3f;
            float space = getHeight() - Math.max(bottomSpace, 0);
            float top = ovalTop >= 0f ? ovalTop : Math.max((space - height) / 2f, 0f);
            float left = (getWidth() - width) / 2f;
            faceOvalRect.set(left, top, left + width, top + height);
        }
        return faceOvalRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        faceOvalRect.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDrawFaceOval && hasPermission) {
            RectF oval = getFaceOvalRect();
            if (!oval.isEmpty()) {
                maskPath.reset();
                maskPath.setFillType(Path.FillType.EVEN_ODD);
                maskPath.addRect(0f, 0f, getWidth(), getHeight(), Path.Direction.CW);
                maskPath.addOval(oval, Path.Direction.CW);
                canvas.drawPath(maskPath, maskPaint);
                canvas.drawOval(oval, ovalPaint);
            }
        }
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
