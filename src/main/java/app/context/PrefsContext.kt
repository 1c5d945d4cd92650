package app.context

import android.content.Context

/**
 * The context the preference file [name] is opened with: the given one.
 */
object PrefsContext {

    @JvmStatic
    fun wrap(context: Context, name: String): Context = context
}
