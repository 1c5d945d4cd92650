package app.cache

import android.content.Context
import face.yoga.exercise.massage.skincare.App

/** The remote settings kept on the device: one preferences file per setting group. */
object CacheUtils {

    /** The value kept for [key] in the group [name], or "" when none was stored. */
    @JvmStatic
    fun getCache(name: String, key: String): String =
        App.appContext.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "") ?: ""
}
