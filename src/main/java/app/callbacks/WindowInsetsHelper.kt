/*
 * Adds the top inset once to the view's top margin. It then removes itself as the view's insets
 * listener so later inset passes don't add the margin again. The insets are returned unchanged, so
 * child views still receive them. The companion holds string helpers that join five strings or
 * append two decoded strings to a buffer.
 */
package app.callbacks

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.strings.NetUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem

class WindowInsetsHelper : OnApplyWindowInsetsListener {
    companion object {
        @JvmStatic
        fun concatFive(a: String, b: String, c: String, d: String, e: String) = "$a$b$c$d$e"

        @JvmStatic
        fun appendDecoded(tag: String, obfuscated: String, sb: StringBuffer, partialA: String, partialB: String) {
            sb.append(NetUtils.decodeString(tag, obfuscated))
            sb.append(NetUtils.decodeString(partialA, partialB))
        }
    }

    // Restores the request metadata of a media item saved in the bundle
    fun c(bundle: Bundle): MediaItem.RequestMetadata = MediaItem.RequestMetadata.fromBundle(bundle)

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        LibraryInfoParser.checkView("", "", view, "", "")
        // 135: system bars together with the display cutout
        val offset = windowInsets.getInsets(135).top
        var marginParams: ViewGroup.MarginLayoutParams? = null
        NetUtils.decodeString("", "")
        view.toString()

        try {
            val lp = view.layoutParams
            marginParams = if (lp is ViewGroup.MarginLayoutParams) lp else null
        } catch (ex: Exception) {
            // If reading the layout params fails, the listener is removed and the insets are
            // returned with no margin change.
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            return windowInsets
        }

        try {
            if (marginParams != null) {
                // Example: a 16 px top margin with a 48 px inset becomes 64 px; reassigning
                // layoutParams makes the view request a new layout.
                marginParams.topMargin += offset
                view.layoutParams = marginParams
            } else {
                // Params that are null or not margin params throw here, and the empty catch
                // swallows the error, leaving the margin untouched.
                val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                val margins = lp as ViewGroup.MarginLayoutParams
                margins.topMargin += offset
                view.layoutParams = margins
            }
        } catch (ex: Exception) { }
        // Removal happens whether or not the margin was applied.
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        return windowInsets
    }
}
