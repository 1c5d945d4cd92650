/*
 * Performs one of two UI updates chosen by type, casting the target and payload to match, so
 * callers must pass the right pair. Type 0 fits a PlanActivity title into its view for one workout
 * id under one locale language. Any other type refills a WeekFragment's items from the payload and
 * refreshes its status icon and empty state. It also shows a guide dialog once for subscribed
 * users who have items.
 */
package app.callbacks

import android.os.Build
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import app.ui8.WeekFragment
import java.io.Serializable
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.strings.StringDecoder
import text.TextAutoSizer

class PlanTextRunnable : Runnable {
    val payload: Serializable?
    val target: Any
    /**
     * Selects the branch in run: 0 for the title fit, anything else for the week list.
     */
    val type: Int

    constructor(obj: Any, serializable: Serializable?, i: Int) {
        this.type = i
        this.target = obj
        this.payload = serializable
    }

    override fun run() {
        val contentVar: Serializable? = payload
        val payloadVar: Any = target
        when (type) {
            0 -> {
                if (LanguageManager.locale.language == StringDecoder.decode("", "")) {
                    val activity = payloadVar as PlanActivity
                    // Shrinks the title of this workout when it is wider than its view
                    if (activity.workout!!.id == 1290L) {
                        var title = contentVar as String?
                        if (title != null) {
                            // The title is cut at the first match of a decoded marker searched
                            // from index 0. A result of -1 keeps the whole title.
                            val index = app.text.StringSearch.indexOf(title, StringDecoder.decode("", ""), 0, false, 6)
                            if (index != -1) {
                                title = title.subSequence(0, index).toString()
                            }
                            val textWidth = activity.titleView?.paint?.measureText(title)
                            if (textWidth != null && activity.titleView != null) {
                                if (textWidth > activity.titleView!!.width) {
                                    // Example: text measuring 400px in a 300px view gives a scale
                                    // of 0.75, so a 40px text size becomes 30px.
                                    val scale = activity.titleView!!.width / textWidth
                                    val textSize = activity.titleView!!.textSize * scale
                                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is
                                    // applied in pixels, matching the pixel value textSize
                                    // returns.
                                    activity.titleView!!.setTextSize(0, textSize)
                                    // On API 26 and up, the scaled size is passed to
                                    // TextAutoSizer. Older versions allow the title to wrap to two
                                    // lines instead.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        TextAutoSizer.fit(activity.titleView!!, textSize.toInt())
                                    } else {
                                        activity.titleView!!.maxLines = 2
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val weekFragment = payloadVar as WeekFragment
                // The list is cleared and refilled in place, so it holds exactly the payload's
                // elements afterwards.
                weekFragment.items.clear()
                val items = weekFragment.items
                items.addAll(contentVar as ArrayList<Nothing>)
                weekFragment.updateStatusIcon()
                weekFragment.updateEmptyState()
                if (items.isNotEmpty() && SubscriptionChecker.isSubscribed(weekFragment.context)) {
                    // This preference defaults to true and is set to false right after the dialog
                    // is shown, so the guide appears at most once while the preference is kept.
                    val firstTime = SettingsPrefs.getBoolean(weekFragment.context, StringDecoder.decode("", ""), true)
                    if (items.isNotEmpty() && firstTime) {
                        weekFragment.showGuideDialog(true)
                        SettingsPrefs.putBoolean(weekFragment.context, StringDecoder.decode("", ""), false)
                    }
                }
            }
        }
    }
}
