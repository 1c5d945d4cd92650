package app.tutorial

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R

/**
 * The icon in front of the scan guide's first tip: full for the first two steps, faded after
 * them, sized to its own bounds for TextView.setCompoundDrawables.
 */
class GuideDrawableHelper(context: Context?) {

    private var context: Context? = context
    private var icon: Drawable? = null

    fun getStepDrawable(step: Int): Drawable? {
        val ctx = context ?: return null
        val drawable = icon ?: ContextCompat.getDrawable(ctx, R.drawable.analysis_tips_icon)?.mutate()?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            icon = it
        } ?: return null
        drawable.alpha = if (step == 1 || step == 2) 255 else 128
        return drawable
    }

    fun getStatusDrawable(status: Int): Drawable? = getStepDrawable(status)

    /** Lets go of the context and the icon. */
    fun release() {
        icon = null
        context = null
    }
}
