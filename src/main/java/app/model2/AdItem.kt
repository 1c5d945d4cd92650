package app.model2

import com.google.gson.avo.DayVo

/** The place of an ad banner in a list of the plan (also among a week's days). */
class AdItem : DayVo()
