/*
 * Companion helpers append values to a builder and return its text. isEmptyText also throws if
 * desText is null, and otherwise reports whether planType is empty. The ListenerSet event
 * implementation only casts each listener it is invoked with.
 */
package app.events

import android.net.Uri
import android.text.TextUtils
import app.strings.NetUtils
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.Player.Listener as EventListener
import kotlin.jvm.internal.Intrinsics

class TextHelper : ListenerSet.Event<Any> {
    companion object {
        @JvmStatic
        fun isEmptyText(activityName: String, buttonName: String, desText: String?, planType: String?): Boolean {
            Intrinsics.checkNotNullExpressionValue(desText, NetUtils.decodeString(activityName, buttonName))
            // TextUtils.isEmpty treats null and zero-length alike, so a null planType returns
            // true.
            return TextUtils.isEmpty(planType)
        }

        @JvmStatic
        fun appendUri(activityName: Uri, buttonName: String) = StringBuilder(buttonName).append(activityName).toString()

        @JvmStatic
        fun appendBoolean(activityName: StringBuilder, buttonName: Boolean, desText: String) =
                activityName.append(buttonName).append(desText).toString()

        @JvmStatic
        fun appendMessage(activityName: Throwable, buttonName: StringBuilder) = buttonName.append(activityName.message).toString()

        @JvmStatic
        fun appendLong(activityName: StringBuilder, buttonName: Long, desText: String) =
                activityName.append(buttonName).append(desText).toString()
    }

    override fun invoke(p1: Any) {
        p1 as EventListener
    }
}
