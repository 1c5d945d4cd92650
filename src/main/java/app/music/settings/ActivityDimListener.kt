/*
 * Paints the activity header black, using the animator's current integer as alpha, so the header
 * darkens as the value rises.
 */
package app.music.settings

import android.animation.ValueAnimator
import android.graphics.Color
import com.google.music.ui.MusicSettingActivity

class ActivityDimListener(
    private val activity: MusicSettingActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Alpha 0 is transparent and 255 is fully opaque black.
        val color = Color.argb(value, 0, 0, 0)
        val header = activity.header
        if (header != null) {
            header.setBackgroundColor(color)
        }
    }
}
