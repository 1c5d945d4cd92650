package app.plan.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R

/**
 * The icons of the scan screen's status labels: a tick while a check passes (state 1 or more),
 * a warning otherwise. The drawables carry their bounds, ready for setCompoundDrawables.
 */
class StatusIconHelper(context: Context?) {
    private var context: Context? = context
    private val icons = HashMap<Boolean, Drawable?>()

    fun getDrawable(state: Int): Drawable? {
        val ok = state >= 1
        return icons.getOrPut(ok) {
            val ctx = context ?: return null
            ContextCompat.getDrawable(ctx, if (ok) R.drawable.ic_tick_circle else R.drawable.ic_hint_warning)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        }
    }

    fun getIcon(state: Int): Drawable? = getDrawable(state)

    fun release() {
        icons.clear()
        context = null
    }
}
