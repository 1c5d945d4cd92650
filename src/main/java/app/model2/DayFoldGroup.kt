/*
 * Holds a week's index, its list of days and a mutable flag for whether the group is folded.
 */
package app.model2

import com.google.gson.avo.DayVo

data class DayFoldGroup(
    val weekIndex: Int, val days: ArrayList<Any>, var isFolded: Boolean
)
