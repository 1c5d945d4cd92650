package attrs;

import face.yoga.exercise.massage.skincare.R;

public final class StyleableAttrs {
    // Attribute sets of the progress and swipe views
    public static final int[] progressLayout = R.styleable.ProgressLayout;
    public static final int[] swipeView = R.styleable.SwipeView;

    private StyleableAttrs() {
    }
}
