package metrics

import android.content.Context

/** The screen's size in pixels and its density, read from the display once a screen starts. */
object ScreenMetrics {
    var widthPixels: Int = 0
    var heightPixels: Int = 0
    var density: Float = 1f

    @JvmStatic
    fun init(context: Context) {
        val displayMetrics = context.resources.displayMetrics
        widthPixels = displayMetrics.widthPixels
        heightPixels = displayMetrics.heightPixels
        density = displayMetrics.density
    }
}
