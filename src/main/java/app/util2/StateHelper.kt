/*
 * Implements three callback interfaces with a single mode value fixed by the chosen constructor.
 * It also provides companion helpers that are static for Java callers through @JvmStatic. The
 * helpers apply a StyleSpan, pass a level-and-code string to g1.n.f, append text to a caller's
 * builder and hand the result to a MessageSink, and run verifyView. c_5 rebuilds a y_2 from a
 * Bundle.
 */
package app.util2

import B5.y_2
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import logging.MessageSink
import p5.E_2
import cipher.StringCipher

class StateHelper private constructor(val mode: Int) : M4.g_2.a_2, D5.p_2.a_2, g1.m_2.a_2 {

    /**
     * Both public constructors ignore their arguments and only fix mode: 2 here, 6 in the next
     * one.
     */
    constructor(source: N4.b_2.a_2) : this(2)

    constructor(source: l1.b_2.a_2, error: Exception) : this(6)

    companion object {

        @JvmStatic
        fun applyStyleSpan(
            style: Int,
            builder: SpannableStringBuilder,
            start: Int,
            end: Int,
            flags: Int
        ) {
            builder.setSpan(StyleSpan(style), start, end, flags)
        }

        @JvmStatic
        fun writeMessage(
            code: Int,
            level: String,
            tag: String
        ) {
            // level comes first, so level "W" with code 3 sends "W3".
            g1.n.f(tag, "$level$code")
        }

        @JvmStatic
        fun appendAndDeliver(
            buffer: StringBuilder,
            prefix: String,
            suffix: String,
            callback: MessageSink
        ) {
            // The caller's buffer is extended, not reset, so anything it already held is delivered
            // as well.
            buffer.append(prefix)
            buffer.append(suffix)
            callback.accept(buffer.toString())
        }

        @JvmStatic
        fun checkInsets(insets: Any?, label: String, deviceModel: String, view: View) =
            verifyView(insets, label, deviceModel, view)

        @JvmStatic
        fun verifyView(
            deviceInfo: Any?,
            label: String,
            deviceModel: String,
            view: View
        ) {
            StringCipher.decode(label, deviceModel)
            view.toString()
        }
    }

    override fun invoke(startToken: Any) {
    }

    override fun c_5(bundle: Bundle): M4.g_2 {
        // Both keys must be present. A missing bundle under y_2.c or a missing int array under
        // y_2.d throws NullPointerException from !!.
        val state = y_2(
            E_2.h.c_5(bundle.getBundle(y_2.c)!!) as E_2,
            A7.c_2.f(bundle.getIntArray(y_2.d)!!)
        )
        return state
    }
}
