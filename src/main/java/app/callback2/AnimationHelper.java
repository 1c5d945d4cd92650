/*
 * Reports whether an AnimatedImageDrawable is running; the drawable type needs API level 28.
 */
package app.callback2;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimationHelper {
    public static boolean isRunning(AnimatedImageDrawable animatedImageDrawable) {
        return animatedImageDrawable.isRunning();
    }
}
