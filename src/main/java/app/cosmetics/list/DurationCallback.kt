/*
 * Receives countdown ticks for a DayListAdapter and builds a time text that it stores in
 * owner.placeholderText before calling owner.itemListener. When the countdown finishes, it clears
 * that text and calls owner.updateHolders.
 */
package app.cosmetics.list

import app.core.CountDownManager
import app.strings.NetUtils

class DurationCallback(val owner: DayListAdapter) : CountDownManager.CountDownObserver {
    override fun onTick(days: String, hours: String, minutes: String, seconds: String) {
        var hoursString = hours
        // Whole days are folded into the hour count
        if (days.toInt() > 0) {
            // With days 2 and hours 03 this gives 51. When days is 0, hours keeps its original
            // string.
            hoursString = (hours.toInt() + days.toInt() * 24).toString()
        }
        // The owner's shared builder is cleared before each reuse; otherwise each tick's text
        // would pile onto the last.
        owner.builder.setLength(0)
        owner.builder.append(hoursString).append(NetUtils.decodeString("", ""))
            .append(minutes).append(NetUtils.decodeString("", "")).append(seconds)
        owner.placeholderText = owner.builder.toString()
        owner.itemListener.invoke()
    }

    override fun onFinish() {
        owner.placeholderText = null
        owner.updateHolders(true, false)
    }
}
