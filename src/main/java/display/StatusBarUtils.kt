package display

import android.content.Context

/** Sizes of the system bars. */
object StatusBarUtils {

    /** The status bar height in pixels, 0 when it is not known. */
    @JvmStatic
    fun getHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
