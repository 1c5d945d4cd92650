/*
 * Converts dp sizes to pixels for the ad views; the class has only static members.
 */
package ads.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Screen metrics of the ad views. */
public final class BottomSheetCallback {
    private BottomSheetCallback() {
    }

    public static int dpToPx(int dp, Context context) {
        // The cast truncates, so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static final class DisplayInfo {
        /**
         * Read once at class load from the system resources, not from a context.
         */
        public static final float density = Resources.getSystem().getDisplayMetrics().density;

        private DisplayInfo() {
        }
    }
}
