// Stands in for q.ViewReflection, appcompat's ViewUtils (androidx.appcompat.widget.ViewUtils) under an
// obfuscated name, whose reflection cache for View.computeFitSystemWindows is private in the real class.
package q;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewReflection {
    /** Whether the method was looked up already. */
    public static boolean methodLookedUp;
    /** View.computeFitSystemWindows(Rect, Rect), found by reflection before API 29. */
    public static Method computeFitSystemWindowsMethod;

    private ViewReflection() {
    }

    /** The API 29 way, through the public ViewUtils. */
    public static final class Api29 {
        private Api29() {
        }

        public static void computeFitSystemWindows(View view, Rect inoutInsets, Rect outLocalInsets) {
            androidx.appcompat.widget.ViewUtils.computeFitSystemWindows(view, inoutInsets, outLocalInsets);
        }
    }
}
