package ads.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

object LayoutUtils {
    /** The pixels of [dp] density-independent pixels on this screen. */
    @JvmStatic
    fun toPixels(dp: Int, context: Context): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    /** Gives the view a plain background of [color], and of [pressedColor] while it is pressed. */
    @JvmStatic
    fun setStyle(view: View, color: Int, pressedColor: Int) {
        val background = StateListDrawable()
        background.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        background.addState(intArrayOf(), ColorDrawable(color))
        view.background = background
    }
}
