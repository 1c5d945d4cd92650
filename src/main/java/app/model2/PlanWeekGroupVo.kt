/*
 * Groups a plan's days with its optional training card and a mutable index of the selected day; it
 * is marked Serializable.
 */
package app.model2

import com.google.gson.avo.DayVo
import java.io.Serializable

data class PlanWeekGroupVo(
    val planId: Long, val planName: String, val trainingCardVo: TrainingCardVo?,
    val days: List<DayVo>, var daySelectIndex: Int,
) : Serializable
