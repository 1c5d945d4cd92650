package app.ui8

import app.audio.AdWaterfallHelper

/**
 * Orders numeric strings by their integer value.
 * */
class IntStringComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        return AdWaterfallHelper.compareNullSafe(a.toInt(), b.toInt())
    }

}
