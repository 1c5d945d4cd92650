package core

import android.text.TextUtils
import app.core.UrlUtils

/** Turns a cover path of the workout data into the address it is loaded from. */
object ObjectUtil2 {
    @JvmStatic
    fun resolveImage(path: String?): String? {
        if (TextUtils.isEmpty(path)) return path
        if (path!!.startsWith("http") || path.startsWith("file:") || path.startsWith("/")) return path
        return UrlUtils.addPrefix(path)
    }
}
