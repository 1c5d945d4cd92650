package app.core

import android.text.format.DateUtils
import app.context.AppContextHolder
import app.strings.NetUtils
import app.util4.DefaultSettingsInitializer

/** The daily-active event that goes out with the core events: at most once a calendar day. */
object CoreEventTask {
    fun run() {
        val last = DefaultSettingsInitializer.lastDauTime
        if (last != -1L && DateUtils.isToday(last)) return
        DefaultSettingsInitializer.lastDauTime = System.currentTimeMillis()
        DefaultSettingsInitializer.track(AppContextHolder.getContext(), NetUtils.decodeString("", ""))
    }
}
