package app.text

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.TextView
import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/** Formatting of the texts that screens show: sentence case, HTML texts and built strings. */
object TextFormatter {

    /** The text with its first letter in upper case, in the user's locale. */
    @JvmStatic
    fun format(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
    }

    @JvmStatic
    fun format(label: String, name: String, value: String?, text: String?): String {
        Intrinsics.checkNotNullExpressionValue(value, label + name)
        return format(text)
    }

    @JvmStatic
    fun format(args: Array<Any?>, count: Int, pattern: String, label: String, name: String): String {
        return String.format(pattern, *args.copyOf(count))
    }

    @JvmStatic
    fun format(builder: StringBuilder, suffix: String, value: Any?): String = build(builder, suffix, value)

    @JvmStatic
    fun applyFormattedText(label: String, name: String, value: String?, text: String?, view: TextView) {
        view.text = format(label, name, value, text)
    }

    @JvmStatic
    fun formatTitle(text: String?): String = format(text)

    @JvmStatic
    fun formatSubtitle(text: String?): String = format(text)

    @JvmStatic
    fun formatText(text: String?): String = format(text)

    @JvmStatic
    fun formatLowerText(text: String?): String = format(text)

    @JvmStatic
    fun formatLabel(text: String?): String = format(text)

    @JvmStatic
    fun formatDescription(text: String?): String = format(text)

    @JvmStatic
    fun formatBadgeText(text: String?): String = format(text)

    @JvmStatic
    fun formatActionText(text: String?): String = format(text)

    @JvmStatic
    fun capitalize(text: String?): String = format(text)

    @JvmStatic
    fun capitalizeFirst(text: String?): String = format(text)

    @JvmStatic
    fun toDisplayText(text: String?): String = format(text)

    /** A text with HTML markup (colour tags, line breaks) as styled text. */
    @JvmStatic
    fun toSpanned(text: String?): Spanned = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun toSpanText(text: String?): Spanned = toSpanned(text)

    /**
     * Whether the text is one word, which cannot wrap and so gets one line (first), and the text
     * itself (second).
     */
    @JvmStatic
    fun measure(text: String?): Pair<Boolean, String> {
        val value = text?.trim() ?: ""
        return Pair(!value.contains(' '), value)
    }

    @JvmStatic
    fun analyze(text: String?): Pair<Boolean, String> = measure(text)

    @JvmStatic
    fun checkLineFit(text: String?): Pair<Boolean, String> = measure(text)

    @JvmStatic
    fun fitName(text: String?): Pair<Boolean, String> = measure(text)

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun build(builder: StringBuilder, suffix: String, value: Any?): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, suffix: String, value: Any?): String = build(builder, suffix, value)

    @JvmStatic
    fun appendWithSuffix(builder: StringBuilder, suffix: String, value: Any?): String = build(builder, suffix, value)

    @JvmStatic
    fun appendValue(builder: StringBuilder, suffix: String, value: Any?): String = build(builder, suffix, value)

    @JvmStatic
    fun concat(builder: StringBuilder, suffix: String, value: Any?): String = build(builder, suffix, value)
}
