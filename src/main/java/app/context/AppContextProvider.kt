package app.context

import android.content.Context
import android.content.SharedPreferences

/**
 * Gives the context through which a named preference file is opened: the application context,
 * so the preferences outlive the screen that asked. A null context stands for the application.
 */
object AppContextProvider {

    @JvmStatic
    fun get(): Context = AppContextHolder.get()

    @JvmStatic
    fun wrap(context: Context?, name: String): Context = (context ?: get()).applicationContext ?: context ?: get()

    @JvmStatic
    fun getContext(context: Context?, name: String): Context = wrap(context, name)

    @JvmStatic
    fun getContextFor(context: Context?, name: String): Context = wrap(context, name)

    @JvmStatic
    fun getSpContext(context: Context?, name: String): Context = wrap(context, name)

    @JvmStatic
    fun prefsContext(context: Context?, name: String): Context = wrap(context, name)

    @JvmStatic
    fun resolve(context: Context?, name: String): Context = wrap(context, name)

    /** The preference file of that name. */
    @JvmStatic
    fun provide(context: Context?, name: String): SharedPreferences =
        wrap(context, name).getSharedPreferences(name, Context.MODE_PRIVATE)
}
