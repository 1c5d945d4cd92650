package spring

import android.view.View
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation

/** Springs one property of a view from [setTarget]'s value to the rest position of [config]. */
class SpringAnimator(view: View, property: FloatPropertyCompat<View>) {
    private val animation = SpringAnimation(view, property)

    var config: SpringConfig? = null
        set(value) {
            field = value
            if (value != null) animation.spring = value.force
        }

    fun setTarget(value: Float) {
        animation.setStartValue(value)
    }

    fun start() {
        animation.start()
    }
}
