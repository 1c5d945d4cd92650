/*
 * Returns the intrinsic width of an AnimatedImageDrawable, a type available from API level 28.
 */
package app.callback2;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimationSizeHelper {
    public static int getAnimatedWidth(AnimatedImageDrawable animatedImageDrawable) {
        return animatedImageDrawable.getIntrinsicWidth();
    }
}
