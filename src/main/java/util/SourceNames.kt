package util

import android.content.Context
import app.config.UserConfig
import app.core.AppConstants

/** The names logged for where the user comes from: the kind of user, and the source of a page. */
object SourceNames {
    /** The user's status, as the other events log it. */
    @JvmStatic
    fun getUserType(context: Context): String = UserConfig.ShareHelperHolder.getInstance().status

    /** The name of the source [code] a page was opened from. */
    @JvmStatic
    fun fromCode(code: Int): String = AppConstants.sourceName(code)
}
