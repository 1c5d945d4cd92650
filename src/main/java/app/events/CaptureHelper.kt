/*
 * Bundles two static helpers with two one-method interface implementations. setFormattedText
 * checks desText for null, then shows formatted planType in a TextView. appendIntChar appends an
 * Int and a Char to a builder and returns its text. invoke only casts its argument to a player
 * listener, and apply casts its input to a capture result and returns false.
 */
package app.events

import android.hardware.camera2.TotalCaptureResult
import android.widget.TextView
import app.strings.NetUtils
import app.text.TextFormatter
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.Player.Listener as EventListener
import app.util.Mapper
import kotlin.jvm.internal.Intrinsics

class CaptureHelper : ListenerSet.Event<Any>, Mapper {
    companion object {
        @JvmStatic
        fun setFormattedText(activityName: String, buttonName: String, desText: String?, planType: String?, textView: TextView) {
            // If desText is null this throws before the TextView changes; desText itself is never
            // displayed.
            Intrinsics.checkNotNullExpressionValue(desText, NetUtils.decodeString(activityName, buttonName))
            textView.text = TextFormatter.format(planType)
        }

        @JvmStatic
        fun appendIntChar(activityName: StringBuilder, buttonName: Int, desText: Char) =
                activityName.append(buttonName).append(desText).toString()
    }

    override fun invoke(p1: Any) {
        p1 as EventListener
    }

    override fun apply(e: Any): Any {
        val totalCaptureResult = e as TotalCaptureResult
        return false
    }
}
