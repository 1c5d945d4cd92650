/*
 * Compares numeric strings by their integer value.
 */
package app.ui8

import app.audio.AdWaterfallHelper

// Secondary exact comparator variant
class IntStringComparatorAlt : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        // Non-numeric strings throw NumberFormatException.
        val ia = a.toInt()
        val ib = b.toInt()
        return AdWaterfallHelper.compareNullSafe(ia, ib)
    }
}
