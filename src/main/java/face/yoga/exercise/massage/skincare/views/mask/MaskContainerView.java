/*
 * Dims its whole area with a translucent black layer and cuts a padded hole around each target
 * view. Each hole is a rounded rectangle or an oval, and a text line and a Lottie view are drawn
 * above the dim. Targets come in through attachTarget and its two aliases, or through
 * setTarget3ViewClick, and each target gets an invisible click view of its own. The holes are
 * worked out again in both onLayout and dispatchDraw from the targets' window positions. onLayout
 * also lays each click view over its hole and places the text beside the first hole, while
 * showText and its four aliases set the text.
 */
package face.yoga.exercise.massage.skincare.views.mask;

import com.airbnb.lottie.LottieAnimationView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide mask: dims the whole screen except the views it points at, shows a line of guide
 * text beside them, and tells its callback when it is tapped.
 */
public class MaskContainerView extends FrameLayout {

    public interface Callback {
        void onClick();
    }

    public interface MaskListener {
        void onMaskHidden();
    }

    /**
     * Set directly or through either setCallBack overload; whichever is set last replaces the
     * other.
     */
    public Callback callback;
    /** Which guide this mask shows (the number its screen attaches it with). */
    public int guideId;
    /** The key that the screen passes with the text. */
    public String textKey;

    /**
     * Targets in the order they were added, with no duplicates; the click view at the same index
     * in targetClickViews belongs to each one.
     */
    private final List<View> targets = new ArrayList<>();
    private final List<View> targetClickViews = new ArrayList<>();
    /**
     * Rebuilt by computeHoles in this view's coordinates, with one entry, in target order, for
     * each target that has a nonzero width or height.
     */
    private final List<RectF> holes = new ArrayList<>();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    /**
     * Scratch arrays reused by computeHoles, so no array is made per layout or per frame.
     */
    private final int[] selfLocation = new int[2];
    private final int[] targetLocation = new int[2];
    /**
     * Set in the instance initializer, which runs right after the superclass constructor in all
     * three constructors; at density 2 a hole grows 12 px on each side and has a 24 px corner
     * radius.
     */
    private final float holePadding;
    private final float holeRadius;
    /**
     * One shape for every hole, set by the latest attachTarget call.
     */
    private boolean oval;
    private TextView textView;
    /** The pointer the guide moves onto its target. */
    private LottieAnimationView lottieView;

    public MaskContainerView(Context context) {
        super(context);
        init(context);
    }

    public MaskContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaskContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    {
        float density = getResources().getDisplayMetrics().density;
        holePadding = 6 * density;
        holeRadius = 12 * density;
    }

    private void init(Context context) {
        setWillNotDraw(false);
        // As a clickable view, the mask consumes taps that land on the dimmed area, so they go to
        // its own listener rather than to the views below.
        setClickable(true);
        // Alpha 178 of 255 covers what lies under the mask at about 70% opacity.
        dimPaint.setColor(Color.argb(178, 0, 0, 0));
        dimPaint.setStyle(Paint.Style.FILL);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Hidden until showText gets a non-empty string.
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lottieView = new LottieAnimationView(context);
        addView(lottieView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new MaskContainerClickListener(this));
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /** A listener is told that the mask is done when the mask is tapped. */
    public void setCallBack(final MaskListener listener) {
        // A null listener clears the callback; otherwise each onClick is passed on as
        // onMaskHidden.
        this.callback = listener == null ? null : new Callback() {
            @Override
            public void onClick() {
                listener.onMaskHidden();
            }
        };
    }

    /** Points the mask at the target: the target shows through, with a rounded (or oval) frame. */
    public void attachTarget(View target, int guideId, boolean oval) {
        // guideId and oval are overwritten on every call, so a later call changes the shape of
        // every hole, including the holes of targets added earlier.
        this.guideId = guideId;
        this.oval = oval;
        addTarget(target);
    }

    public void attach(View target, int guideId, boolean oval) {
        attachTarget(target, guideId, oval);
    }

    public void attachTo(View target, int guideId, boolean oval) {
        attachTarget(target, guideId, oval);
    }

    /** Shows one more view through the mask; a tap on it counts as a tap on the mask. */
    public void setTarget3ViewClick(View target) {
        addTarget(target);
    }

    private void addTarget(View target) {
        // A null target or one that is already added is ignored, so no second click view is made
        // for it.
        if (target == null || targets.contains(target)) {
            return;
        }
        targets.add(target);
        View clickView = new View(getContext());
        clickView.setOnClickListener(new MaskViewClickListener(this));
        targetClickViews.add(clickView);
        // Zero-size layout params keep the click view empty until onLayout lays it over its hole.
        addView(clickView, new LayoutParams(0, 0));
        requestLayout();
    }

    public void showGuide(String key, String text) {
        showText(key, text);
    }

    public void showHint(String key, String text) {
        showText(key, text);
    }

    public void setContent(String key, String text) {
        showText(key, text);
    }

    public void setTitle(String key, String text) {
        showText(key, text);
    }

    private void showText(String key, String text) {
        textKey = key;
        textView.setText(text);
        // Null or empty text hides the text view, and onLayout then leaves its place alone;
        // textKey is stored either way.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    private void computeHoles() {
        holes.clear();
        // Both locations are window coordinates, so subtracting this view's own location gives the
        // hole in this view's space. Example at density 2: an 80x40 target at (100, 300) under a
        // mask at (0, 50) gives a hole from (88, 238) to (192, 302).
        getLocationInWindow(selfLocation);
        for (View target : targets) {
            // A target with no width and no height yet gets no hole, and so no place for a click
            // view.
            if (target.getWidth() == 0 && target.getHeight() == 0) {
                continue;
            }
            target.getLocationInWindow(targetLocation);
            float left = targetLocation[0] - selfLocation[0] - holePadding;
            float top = targetLocation[1] - selfLocation[1] - holePadding;
            holes.add(new RectF(left, top,
                    left + target.getWidth() + 2 * holePadding,
                    top + target.getHeight() + 2 * holePadding));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeHoles();
        // Click view i goes over hole i; a click view past the last hole keeps the zero size that
        // super.onLayout gave it, so it takes no taps.
        for (int i = 0; i < targetClickViews.size() && i < holes.size(); i++) {
            RectF hole = holes.get(i);
            targetClickViews.get(i).layout((int) hole.left, (int) hole.top, (int) hole.right, (int) hole.bottom);
        }
        if (textView.getVisibility() == View.VISIBLE && !holes.isEmpty()) {
            // The text goes below the first target when it fits there, else above it.
            RectF first = holes.get(0);
            int textHeight = textView.getMeasuredHeight();
            int height = bottom - top;
            // Example: in a 1000 px tall mask with a 100 px text, a hole ending at 302 puts the
            // text's top at 302. A hole ending at 950 leaves no room below (1050 > 1000), so the
            // text ends at the hole's top, and its top is clamped to 0.
            int textTop = first.bottom + textHeight <= height
                    ? (int) first.bottom
                    : Math.max(0, (int) first.top - textHeight);
            // The text spans the mask's full width.
            textView.layout(0, textTop, right - left, textTop + textHeight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The targets may move while the screen settles: place the holes again after it.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Holes are recomputed for every frame as well as for every layout, so a target that moves
        // without the mask being laid out again still shows through in its new place.
        computeHoles();
        maskPath.reset();
        // With even-odd filling, a point inside the full rectangle and one hole counts as outside,
        // so each hole stays clear; where two holes overlap, the overlap is dimmed again.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (RectF hole : holes) {
            if (oval) {
                maskPath.addOval(hole, Path.Direction.CW);
            } else {
                maskPath.addRoundRect(hole, holeRadius, holeRadius, Path.Direction.CW);
            }
        }
        // The dim is drawn before the children, so the text, the Lottie view and the click views
        // lie above it.
        canvas.drawPath(maskPath, dimPaint);
        super.dispatchDraw(canvas);
    }
}
