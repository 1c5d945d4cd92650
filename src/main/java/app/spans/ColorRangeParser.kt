package app.spans

import app.strings.NetUtils

/**
 * Finds the part of a text that its markers enclose, to colour or style it once the markers are
 * taken out.
 */
object ColorRangeParser {

    /**
     * The start and end of the enclosed part in the text without its markers, or null when the
     * text has no complete pair of markers.
     */
    @JvmStatic
    fun parse(text: String): IntArray? {
        val open = NetUtils.decodeString("", "")
        val close = NetUtils.decodeString("", "")
        if (open.isEmpty() || close.isEmpty()) return null
        val start = text.indexOf(open)
        if (start < 0) return null
        val closeAt = text.indexOf(close, start + open.length)
        if (closeAt < 0) return null
        return intArrayOf(start, closeAt - open.length)
    }
}
