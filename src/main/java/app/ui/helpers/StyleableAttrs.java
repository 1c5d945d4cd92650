/*
 * Re-exports attribute arrays of the generated R.styleable class under constants, so other code
 * can reach them through this one class.
 */
package app.ui.helpers;

import face.yoga.exercise.massage.skincare.R;

public final class StyleableAttrs {
    // Attribute sets of the app's custom views
    public static final int[] AUTO_SHRINK_TEXT_VIEW = R.styleable.AutoShrinkTextView;
    /**
     * Each field holds the same array object as its R.styleable entry, so R's attribute indices
     * for that styleable apply to it unchanged; this field holds HedgeLayout's array.
     */
    public static final int[] autoWrapLineLayout = R.styleable.HedgeLayout;
    public static final int[] progressbarAttrs = R.styleable.CustomRounderProgressbar;
    public static final int[] FourCircleView = R.styleable.FourCircleView;
    public static final int[] attrs = R.styleable.PrepiumRippleView;
    public static final int[] rulerView = R.styleable.RulerView;
    public static final int[] SETTING_ITEM_VIEW = R.styleable.SettingItemView;
    public static final int[] USER_FAKE_CAROUSEL_VIEW = R.styleable.UserFakeCarouselView;
    public static final int[] lineIndicator = R.styleable.ViewPagerLineIndicator;

    /**
     * The class holds only constants, and the private constructor keeps it from being
     * instantiated.
     */
    private StyleableAttrs() {
    }
}
