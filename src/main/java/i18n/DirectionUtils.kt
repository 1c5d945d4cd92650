package i18n

import android.content.Context
import android.view.View

/** Whether the screen is laid out right to left (Arabic, Hebrew, …). */
object DirectionUtils {
    @JvmStatic
    fun isRtl(context: Context?): Boolean =
        context != null && context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
