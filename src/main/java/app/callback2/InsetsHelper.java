/*
 * Returns navigation-bar insets via WindowInsets.getInsets, which needs API level 30.
 */
package app.callback2;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsHelper {
    public static Insets getNavigationInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.navigationBars());
    }
}
