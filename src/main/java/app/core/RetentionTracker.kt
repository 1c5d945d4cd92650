/*
 * Records retention per prefix. trackFirstLaunch stores the first launch time, whether the user
 * counted as new and an eight-slot reported list, then logs a first-launch event.
 * trackDayRetention later logs one event for each of days 1 to 7 after first launch, in order and
 * at most once each, and keeps its progress in that stored list. trackFirstLaunch must run first
 * for a prefix, because trackDayRetention returns while no first-launch time is stored.
 */
package app.core

import app.context.AppContextHolder
import app.core.EventLogger
import app.events.PathBuilder
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import app.strings.NetUtils
import java.util.Calendar

object RetentionTracker {

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    fun trackFirstLaunch(prefix: String) {
        val firstLaunch =
            SettingsPrefs.getLongValue(AppContextHolder.getContext(), "${prefix}_first")
        // A stored time of 0 means this prefix has not launched yet. Once a time is set, later
        // calls do nothing.
        if (firstLaunch == 0L) {
            SettingsPrefs.putLongAndNotify(
                AppContextHolder.getContext(),
                "${prefix}_first",
                System.currentTimeMillis()
            )
            val isNew = AlarmSettings.getInstance().isNew

            SettingsPrefs.putBooleanAndNotify(
                AppContextHolder.getContext(),
                "${prefix}_new",
                AlarmSettings.getInstance().isNew
            )

            // One flag per day of the first week, the first day counts as reported
            SettingsPrefs.putStringPref(
                AppContextHolder.getContext(),
                "${prefix}_has_reported",
                arrayListOf(
                    1,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0
                ).joinToString(NetUtils.decodeString("", ""))
            )
            // The logged value is 1 for a new user and 2 otherwise, as text.
            EventLogger.logEvent(
                AppContextHolder.getContext(), prefix, if (isNew) 1.toString() + "" else
                    2.toString() + ""
            )
        }
    }

    fun trackDayRetention(prefix: String) {
        val firstLaunch =
            SettingsPrefs.getLongValue(AppContextHolder.getContext(), "${prefix}_first")
        if (firstLaunch <= 0) {
            return
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = firstLaunch
        val date = Calendar.getInstance()
        // Gives the day offset from first launch: the difference in day-of-year, plus the year gap
        // times the first year's length when the years differ. For example, day 100 to day 103 of
        // the same year gives 3. Day 365 of a year not divisible by 4 to day 2 of the next year
        // gives 2 - 365 + 365 = 2.
        val day =
            date[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR] + if (date[Calendar.YEAR] == calendar[
                    Calendar.YEAR
                ]
            ) {
                0
            } else {
                (date[Calendar.YEAR] - calendar[Calendar.YEAR]) *
                        if (calendar[Calendar.YEAR] % 4 == 0) 366 else 365
            }
        // Same-day calls (day 0) and anything from day 8 on are ignored, matching the eight slots.
        if (1 > day || day >= 8) {
            return
        }
        val r = SettingsPrefs.getStringPref(
            AppContextHolder.getContext(),
            "${prefix}_has_reported",
            NetUtils.decodeString("", "")
        )

        val stringArrayList =
            r!!.split(NetUtils.decodeString("", "")).map { it.toInt() }

        val reportedDays = stringArrayList.toMutableList()

        // Report each day once, and only when all earlier days have been (index 0 is the day of first launch)
        if (reportedDays[day] == 1) {
            return
        }
        // For day 1 the loop is skipped, because slot 0 is written as 1 at first launch. For later
        // days a missed slot blocks the report. For example, if slot 3 is still 0, opening on day
        // 4 logs nothing, and because day 3 has passed, no later day logs either.
        if (day > 1) {
            for (i in 0..<day) {
                if (reportedDays[i] != 1) {
                    return
                }
            }
        }
        // The slot is saved before logging, so a repeat call on the same day returns at the check
        // above.
        reportedDays[day] = 1
        SettingsPrefs.putStringPref(
            AppContextHolder.getContext(),
            "${prefix}_has_reported",
            reportedDays.joinToString(NetUtils.decodeString("", ""))
        )
        val isNew =
            SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), "${prefix}_new", false)
        // PathBuilder builds the event value from the day and from 1 for a new user or 2
        // otherwise.
        EventLogger.logEvent(
            AppContextHolder.getContext(), prefix, PathBuilder.build(
                day,
                if (isNew) 1 else 2,
                "", "_"
            )
        )
    }
}
