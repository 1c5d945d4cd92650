package app.callbacks

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.strings.NetUtils

class WindowInsetsHelper : B0.C_2, d1.g_2.a_2 {
    companion object {
        @JvmStatic
        fun concatFive(a: String, b: String, c: String, d: String, e: String) = "$a$b$c$d$e"

        @JvmStatic
        fun appendDecoded(tag: String, obfuscated: String, sb: StringBuffer, partialA: String, partialB: String) {
            sb.append(NetUtils.decodeString(tag, obfuscated))
            sb.append(NetUtils.decodeString(partialA, partialB))
        }
    }

    override fun c(bundle: Bundle): d1.g_2 {
        val builder = d1.t_2.g_2.a_2()
        builder.a = bundle.getParcelable<Uri>(d1.t_2.g_2.d)
        builder.b = bundle.getString(d1.t_2.g_2.e)
        builder.c = bundle.getBundle(d1.t_2.g_2.f)
        return d1.t_2.g_2(builder)
    }

    override fun e(view: View, windowInsets: B0.x0_2): B0.x0_2 {
        ViewChecks.checkView("", "", view, "", "")
        // 135: system bars together with the display cutout
        val offset = windowInsets.a.f(135).b
        var marginParams: ViewGroup.MarginLayoutParams? = null
        NetUtils.decodeString("", "")
        view.toString()

        try {
            val lp = view.layoutParams
            marginParams = if (lp is ViewGroup.MarginLayoutParams) lp else null
        } catch (ex: Exception) {
            B0.W_2.d_2.u(view, null)
            return windowInsets
        }

        try {
            if (marginParams != null) {
                marginParams.topMargin += offset
                view.layoutParams = marginParams
            } else {
                val lp = view.layoutParams ?: throw NullPointerException(NetUtils.decodeString("", ""))
                val margins = lp as ViewGroup.MarginLayoutParams
                margins.topMargin += offset
                view.layoutParams = margins
            }
        } catch (ex: Exception) { }
        B0.W_2.d_2.u(view, null)
        return windowInsets
    }
}
