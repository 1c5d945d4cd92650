/*
 * Returns display-cutout insets via WindowInsets.getInsets, which needs API level 30.
 */
package app.callback2;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class CutoutHelper {
    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.displayCutout());
    }
}
