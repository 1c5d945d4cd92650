/*
 * Pads a view's bottom by the system-bar and cutout inset and rebuilds an object from a Bundle
 * holding a Uri. Two static helpers concatenate strings and log an error message.
 */
package ads.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.debug.DebugLog
import app.strings.StringDecoder
import util.MessageBuilder

class InsetsHelper : OnApplyWindowInsetsListener, d1.g_2.a_2<d1.g_2>, okhttp3.b_2 {

    override fun c(bundle: Bundle): d1.g_2 {
        // The Uri entry must be present; `!!` throws NullPointerException otherwise.
        val uri = bundle.getParcelable<Uri>(d1.t_2.a_2.b)!!
        val builder = d1.t_2.a_2.a_3()
        builder.a = uri
        return d1.t_2.a_2(builder)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        MessageBuilder.build("", "", view, "", "")
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        val paddingTop = view.paddingTop
        // Only the bottom padding is replaced, so repeated dispatches do not stack. For example, a
        // bottom inset of 63 sets paddingBottom to 63 and keeps the other sides.
        view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, systemBars.bottom)
        StringDecoder.decode("", "")
        return insets
    }

    companion object {
        @JvmStatic
        fun concat(first: String, second: String?, third: String?, fourth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun logError(tag: String?, builder: StringBuilder, e: Throwable) {
            // Mutates the caller's builder by appending the message, which may add "null".
            builder.append(e.message)
            DebugLog.d(tag, builder.toString())
        }
    }
}
