/*
 * Groups independent helpers with no shared state, mostly turning values into text. Only format
 * calls another helper, delegating to formatTwoDecimals.
 */
package app.core

import androidx.datastore.preferences.protobuf.ByteString
import app.strings.NetUtils
import java.math.BigDecimal

object TextUtils2 {
    fun formatTwoDecimals(value: Float): String {
        return try {
            // The float is widened to its exact binary value before rounding half up, so 2.345f
            // gives 2.35 but 1.005f, stored as 1.00499999..., gives 1.00.
            BigDecimal(value.toDouble())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toString()
        } catch (_: Exception) {
            NetUtils.decodeString("","")
        }
    }

    fun format(value: Float): String = formatTwoDecimals(value)

    fun escapeBytes(value: ByteString):String{
        val builder = StringBuilder(value.size())
        for (i in 0 until value.size()) {
            val b = value.byteAt(i)
            when (b.toInt()) {
                0x07 -> builder.append("")
                0x08 -> builder.append("")
                0x09 -> builder.append("")
                0x0A -> builder.append("")
                0x0B -> builder.append("")
                0x0C -> builder.append("")
                0x0D -> builder.append("")
                0x22 -> builder.append("\\\"")
                0x27 -> builder.append("\\'")
                0x5C -> builder.append("\\\\")
                in 0x20..0x7E -> builder.append(b.toInt().toChar())
                else -> {
                    // Other bytes as a three-digit octal escape
                    val code = b.toInt()
                    builder.append('\\')
                    // The three digits take bits 7-6, 5-3 and 2-0 of the byte, so 0x80 becomes
                    // \200 and 0x1B becomes \033. Negative bytes encode by their low eight bits
                    // the same way.
                    builder.append((((code ushr 6) and 3) + 48).toChar())
                    builder.append((((code ushr 3) and 7) + 48).toChar())
                    builder.append(((code and 7) + 48).toChar())
                }
            }
        }
        return builder.toString()
    }

    fun clamp(value: Int, min: Int, max: Int): Int {
        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    fun mergeByNames(
        current: c2.f_2?,
        slotNames: Array<String>?,
        measurements: Map<String, c2.f_2>
    ): c2.f_2? {
        // With no current value, a single name returns the looked-up entry itself, which is null
        // when absent, and an empty array falls through to return null.
        if (current == null) {
            if (slotNames == null) return null
            if (slotNames.size == 1)  return measurements[slotNames[0]]
            if (slotNames.size > 1) {
                // Several names build a fresh c2.f_2 and pass each looked-up value, null for a
                // missing name, to its a in array order.
                val merged = c2.f_2()
                slotNames.forEach { name ->
                    merged.a(measurements[name])
                }
                return merged
            }
        } else {
            // With a current value, each named lookup is passed to current.a and current itself is
            // returned.
            if (slotNames != null && slotNames.size == 1) {
                current.a(measurements[slotNames[0]])
                return current
            }
            if (slotNames != null && slotNames.size > 1) {
                for (name in slotNames) {
                    current.a(measurements[name])
                }
            }
        }
        return current
    }
}
