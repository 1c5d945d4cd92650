package app.context

import android.content.Context
import android.content.SharedPreferences

/**
 * A preference file of a [ExplorePrefBase]; [edit] hands out an [EditorHolder].
 */
class PrefsHolder(@JvmField val prefs: SharedPreferences) : SharedPreferences by prefs {

    override fun edit(): SharedPreferences.Editor = EditorHolder(prefs.edit())

    /** The editor of the file, also reachable as [editor]. */
    class EditorHolder(@JvmField val editor: SharedPreferences.Editor) : SharedPreferences.Editor by editor

    /** The ids of the liked insights, as one text. */
    class LikedInsights {

        private fun prefs(context: Context): SharedPreferences =
            context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        fun getLikedInsights(context: Context): String = prefs(context).getString(KEY_LIKED, "") ?: ""

        fun setLikedInsights(context: Context, value: String?) {
            prefs(context).edit().putString(KEY_LIKED, value).apply()
        }
    }

    companion object {
        private const val FILE_NAME = "insight_likes"
        private const val KEY_LIKED = "liked_insights"

        private val likedInsights = LikedInsights()

        @JvmStatic
        fun getInstance(): LikedInsights = likedInsights
    }
}
