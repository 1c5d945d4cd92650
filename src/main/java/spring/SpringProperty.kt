/*
 * Scale properties a SpringAnimator drives; since SpringConfig.init rests the spring at 1f, the
 * view's scale settles at full size.
 */
package spring

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatPropertyCompat

/** The view properties a [SpringAnimator] drives. */
object SpringProperty {
    @JvmField
    val PROPERTY_X: FloatPropertyCompat<View> = DynamicAnimation.SCALE_X

    @JvmField
    val PROPERTY_Y: FloatPropertyCompat<View> = DynamicAnimation.SCALE_Y
}
