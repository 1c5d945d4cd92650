package layout

import android.content.Context

/** How much wider the screen is than the 360dp width the layouts are drawn for. */
object LayoutScaler {
    private const val DESIGN_WIDTH_DP = 360f

    var scale: Float = 1f

    @JvmStatic
    fun init(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        scale = displayMetrics.widthPixels / (DESIGN_WIDTH_DP * displayMetrics.density)
    }
}
