/*
 * Supplies new LinkedHashMap instances to Gson as an ObjectConstructor and groups static helpers.
 * They replace a span on a SpannableStringBuilder, parse a JSONArray of objects into UserProfile
 * records keyed by a long id, and turn a DeviceChecks value into a failure result. showMessage
 * only logs the message and ignores the context.
 */
package app.ui.helpers

import android.content.Context
import android.text.SpannableStringBuilder
import app.coroutines.DeviceChecks
import app.log.Logger2
import app.model2.UserProfile
import app.result.Results
import app.strings.NetUtils
import com.google.gson.internal.ObjectConstructor
import org.json.JSONArray

open class TextSpanHelper : ObjectConstructor<Any> {

    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    fun showMessage(context: Context, message: String) {
        Logger2.log(message)
    }

    companion object {
        @JvmField
        var instance: TextSpanHelper? = null
        @JvmField
        var fallbackInstance: TextSpanHelper? = null

        // Replaces an identical span on the same range before setting the new one
        @JvmStatic
        fun setUniqueSpan(spannable: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            // Removes only those spans of the new span's runtime class that start and end exactly
            // at start and end and carry flag 33. Spans with other bounds or flags stay, so
            // repeated calls leave one such span on the range.
            spannable.getSpans(start, end, span::class.java)
                .forEach { existing: Any? ->
                    if (spannable.getSpanStart(existing) == start && spannable.getSpanEnd(existing) == end && spannable.getSpanFlags(
                            existing
                        ) == 33
                    ) {
                        spannable.removeSpan(existing)
                    }
                }
            spannable.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun parseItems(array: JSONArray): HashMap<Long, UserProfile> {
            val result = HashMap<Long, UserProfile>()
            try {
                // Elements that are not JSON objects are skipped, and a later item with the same
                // id replaces an earlier one. Missing fields fall back to the opt defaults of 0 or
                // an empty string.
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i)
                    if (item != null) {
                        result.put(
                            item.optLong(NetUtils.decodeString("", "")),
                            UserProfile(
                                item.optString(NetUtils.decodeString("", "")),
                                item.optString(NetUtils.decodeString("", "")),
                                item.optInt(NetUtils.decodeString("", "")),
                                item.optInt(NetUtils.decodeString("", "")),
                                item.optInt(NetUtils.decodeString("", "")),
                                item.optString(NetUtils.decodeString("", "")),
                                item.optLong(NetUtils.decodeString("", "")),
                                item.optLong(NetUtils.decodeString("", ""))
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // On failure the error is printed and the map holds the items parsed before it,
                // not an empty result.
                e.printStackTrace()
            }
            return result
        }

        @JvmStatic
        fun unwrapResult(result: Any?): Any? {
            // A DeviceChecks value becomes a failure built from its cause. Any other value,
            // including null, passes through unchanged.
            return if (result is DeviceChecks) Results.createFailure(result.cause) else result
        }

    }

}
