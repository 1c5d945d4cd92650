/*
 * Draws the crop window over the picture and lets the user move or resize it by touch.
 * setImageBounds and setCropWindowRect take the picture's extent and the window, both in view
 * pixels, and each runs keepInBounds before a redraw. On touch down, pick decides whether a corner
 * or the whole window is grabbed. Each move then goes to drag, which shifts the window or one
 * corner. touchState and lastX/lastY carry the drag between events and are reset on up or cancel.
 */
package face.yoga.exercise.massage.skincare.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture: the outside is dimmed, the window is moved by dragging inside it
 * and resized by dragging a corner; it stays within the picture.
 */
public class CropOverlayView extends View {
    /** No drag is going on. */
    public static final int defaultState = 0;
    /**
     * Drag kinds held in touchState. MOVE shifts the whole window; each corner value resizes from
     * that corner while the opposite corner stays put.
     */
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int RIGHT_BOTTOM = 4;
    private static final int LEFT_BOTTOM = 5;

    /** The window's border. */
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    /**
     * window is the crop window in view pixels, and imageBounds is the picture's extent clipped to
     * the view. Once imageBounds is non-empty, the window is kept inside it.
     */
    private final RectF window = new RectF();
    private final RectF imageBounds = new RectF();
    /**
     * Sizes in dp are turned into pixels in the constructor. touchRadius is the half-side of the
     * square around a corner that grabs it, minSize is the smallest side a corner drag leaves, and
     * cornerLength is the length of each corner mark.
     */
    private final float touchRadius;
    private final float minSize;
    private final float cornerLength;
    /**
     * These last between touch events, so drag gets the movement since the previous event, not
     * since ACTION_DOWN.
     */
    private int touchState = defaultState;
    private float lastX;
    private float lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 3, touchRadius is 72 px, minSize 126 px and cornerLength 42 px.
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 42 * density;
        cornerLength = 14 * density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(density);
        outlinePaint.setColor(Color.argb(170, 255, 255, 255));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(3 * density);
        cornerPaint.setColor(Color.WHITE);
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
    }

    /** Sets the window (view pixels), kept within the picture. */
    public void setCropWindowRect(RectF rect) {
        window.set(rect);
        keepInBounds();
        invalidate();
    }

    /**
     * A copy is returned, so changing it does not move the window; setCropWindowRect is the way to
     * move it.
     */
    public RectF getCropWindowRect() {
        return new RectF(window);
    }

    /** Sets where the picture lies: points are its four corners in view pixels. */
    public void setImageBounds(float[] points, int viewWidth, int viewHeight) {
        // Takes the bounding box of the four corners (x,y pairs, at least 8 values), so a rotated
        // picture still gives an upright rectangle, then clips it to the view. Example: corners
        // (10,20), (110,20), (110,220) and (10,220) in a 100x200 view give (10,20,100,200).
        float left = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
        float top = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        float right = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
        float bottom = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        imageBounds.set(Math.max(0f, left), Math.max(0f, top), Math.min(viewWidth, right), Math.min(viewHeight, bottom));
        keepInBounds();
        invalidate();
    }

    /**
     * Nothing happens while imageBounds is empty, so a window set before setImageBounds stays as
     * given. A side longer than the picture is first cut to the picture's span. The window is then
     * shifted in by however far it sticks out, keeping its size. Example: with bounds
     * (0,0,100,100), window (80,10,130,60) moves by -30 to (50,10,100,60).
     */
    private void keepInBounds() {
        if (imageBounds.isEmpty()) {
            return;
        }
        if (window.width() > imageBounds.width()) {
            window.left = imageBounds.left;
            window.right = imageBounds.right;
        }
        if (window.height() > imageBounds.height()) {
            window.top = imageBounds.top;
            window.bottom = imageBounds.bottom;
        }
        window.offset(Math.max(0f, imageBounds.left - window.left), Math.max(0f, imageBounds.top - window.top));
        window.offset(Math.min(0f, imageBounds.right - window.right), Math.min(0f, imageBounds.bottom - window.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty window draws nothing, not even the dimming.
        if (window.isEmpty()) {
            return;
        }
        // Two full-width strips above and below the window, then two side strips only between
        // window.top and window.bottom, so no area is dimmed twice. Dimming covers only
        // imageBounds.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, window.top, dimPaint);
        canvas.drawRect(imageBounds.left, window.bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, imageBounds.right, window.bottom, dimPaint);
        canvas.drawRect(window, outlinePaint);
        float l = window.left;
        float t = window.top;
        float r = window.right;
        float b = window.bottom;
        float c = cornerLength;
        // Two strokes per corner, each cornerLength long, running inward along the window's edges.
        canvas.drawLine(l, t, l + c, t, cornerPaint);
        canvas.drawLine(l, t, l, t + c, cornerPaint);
        canvas.drawLine(r, t, r - c, t, cornerPaint);
        canvas.drawLine(r, t, r, t + c, cornerPaint);
        canvas.drawLine(r, b, r - c, b, cornerPaint);
        canvas.drawLine(r, b, r, b - c, cornerPaint);
        canvas.drawLine(l, b, l + c, b, cornerPaint);
        canvas.drawLine(l, b, l, b - c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so its touches go to other views.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If the down point misses both the corners and the window, returning false means
                // the rest of this gesture is not delivered here.
                touchState = pick(x, y);
                lastX = x;
                lastY = y;
                if (touchState == defaultState) {
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a parent, such as a scrolling container, from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchState == defaultState) {
                    return false;
                }
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and lets the parent intercept touches again.
                touchState = defaultState;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    /**
     * Corners are checked before the inside, in the order left-top, right-top, right-bottom,
     * left-bottom. When a window is small enough that two corners are in reach, the first match
     * wins. A corner's square also reaches outside the window. Example: with window
     * (100,100,300,300) and touchRadius 24, a touch at (90,310) picks LEFT_BOTTOM.
     */
    private int pick(float x, float y) {
        if (near(x, y, window.left, window.top)) {
            return LEFT_TOP;
        }
        if (near(x, y, window.right, window.top)) {
            return RIGHT_TOP;
        }
        if (near(x, y, window.right, window.bottom)) {
            return RIGHT_BOTTOM;
        }
        if (near(x, y, window.left, window.bottom)) {
            return LEFT_BOTTOM;
        }
        return window.contains(x, y) ? MOVE : defaultState;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    /**
     * MOVE shifts the window and then runs keepInBounds. A corner drag clamps each moved edge
     * between the picture's edge and the opposite edge offset by minSize. Example: LEFT_TOP with
     * left 100, right 300 and minSize 126 gives left 174 at most, so dx +120 stops at 174.
     */
    private void drag(float dx, float dy) {
        switch (touchState) {
            case MOVE:
                window.offset(dx, dy);
                keepInBounds();
                return;
            case LEFT_TOP:
                window.left = clamp(window.left + dx, imageBounds.left, window.right - minSize);
                window.top = clamp(window.top + dy, imageBounds.top, window.bottom - minSize);
                return;
            case RIGHT_TOP:
                window.right = clamp(window.right + dx, window.left + minSize, imageBounds.right);
                window.top = clamp(window.top + dy, imageBounds.top, window.bottom - minSize);
                return;
            case RIGHT_BOTTOM:
                window.right = clamp(window.right + dx, window.left + minSize, imageBounds.right);
                window.bottom = clamp(window.bottom + dy, window.top + minSize, imageBounds.bottom);
                return;
            case LEFT_BOTTOM:
                window.left = clamp(window.left + dx, imageBounds.left, window.right - minSize);
                window.bottom = clamp(window.bottom + dy, window.top + minSize, imageBounds.bottom);
                return;
            default:
        }
    }

    /**
     * If min exceeds max, min wins.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
