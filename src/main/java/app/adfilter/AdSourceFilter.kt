package app.adfilter

import android.content.Context

/** Whether a source of a placement's server order may be tried: every source the order names is. */
object AdSourceFilter {
    @JvmStatic
    fun isSourceEnabled(context: Context?, orderKey: String, source: String): Boolean = source.isNotEmpty()
}
