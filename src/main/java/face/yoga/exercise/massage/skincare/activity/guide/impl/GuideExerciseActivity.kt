/*
 * Asks how often the user practises facial exercises and offers three frequency options on top of
 * FilteredListActivity, which owns the items list and collectSelectedText. loadItems builds the
 * options and sets their flags by searching the saved result text. onPageHidden stores the current
 * selection in config.noteD, and getLabelText reads it back, with a StringCipher value as the
 * fallback. onNextClicked moves on, attaches the tracker and logs one string per selected id.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.tracking.EventTracker as ActionTracker
import app.analytics.ConfigLoader
import android.view.View
import android.widget.TextView
import app.ui.exercise.FilteredListActivity
import cipher.StringCipher
import app.tracking.EventTracker as ClickRecorder
import app.text.TextFormatter
import app.locale.LanguageManager
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.text.StringSearch
import app.format.StringFormatter
import app.core.EventLogger
import java.util.ArrayList
import face.yoga.exercise.massage.skincare.R

class GuideExerciseActivity : FilteredListActivity() {

    companion object {
        init {
            StringCipher.decode("", "")
        }
    }

    override fun getTitleResId(): Int {
        return R.string.guide_how_often_practice_facial_exercise
    }

    /**
     * After the base views exist, the label is allowed three lines when the current locale's
     * language equals a string from StringCipher.decode.
     */
    override fun initViews() {
        super.initViews()

        val labelTextView = findViewById<View>(R.id.tv_label) as TextView
        if (LanguageManager.currentLocale.language == StringCipher.decode("", "")) {
            labelTextView.maxLines = 3
        }
    }

    /**
     * Gives the base class the saved answer; a null noteD is replaced by a string from
     * StringCipher.decode.
     */
    override fun getLabelText(): String {
        return ConfigLoader.config.noteD ?: StringCipher.decode("", "")
    }

    /**
     * Each option formats frequency_option with the count 1, 2 or 3 and uses that same count as
     * its id, so ids 1 to 3 in onNextClicked line up with these three rows. Each flag comes from
     * searching result.
     */
    override fun loadItems(result: String): ArrayList<TitledOption> {
        val options = ArrayList<TitledOption>()
        val frequencyOption = getString(R.string.frequency_option)
        options.add(
            TitledOptionWithFlag(
                TextFormatter.format(arrayOf<Any?>(1), 1, frequencyOption, "", ""),
                1,
                StringSearch.contains(
                    result,
                    StringCipher.decode("", ""),
                    false
                )
            )
        )
        options.add(
            TitledOptionWithFlag(
                TextFormatter.format(arrayOf<Any?>(2), 1, frequencyOption, "", ""),
                2,
                StringSearch.contains(
                    result,
                    StringCipher.decode("", ""),
                    false
                )
            )
        )
        options.add(
            TitledOptionWithFlag(
                TextFormatter.format(arrayOf<Any?>(3), 1, frequencyOption, "", ""),
                3,
                StringSearch.contains(
                    result,
                    StringCipher.decode("", ""),
                    false
                )
            )
        )
        return options
    }

    /**
     * Has no isFinishing check, unlike the other guide pages, so noteD is overwritten whenever the
     * base class calls this.
     */
    override fun onPageHidden() {
        ConfigLoader.config.noteD = collectSelectedText()
    }

    override fun onNextClicked() {
        moveToNextPage(false)

        // Both names are imports of the same EventTracker.
        ClickRecorder.attach(this)
        ActionTracker.attach(this)

        // Each selected id from 1 to 3 appends its own StringCipher string; any other id adds
        // nothing.
        val sb = StringBuffer()
        items
            .filter { it.selected }
            .forEach {
                when (it.id) {
                    1 -> sb.append(StringCipher.decode("", ""))
                    2 -> sb.append(StringCipher.decode("", ""))
                    3 -> sb.append(StringCipher.decode("", ""))
                }
            }
        val selectedText = sb.toString()
        // Both the event name and the event value are built from selectedText.
        EventLogger.logEvent(
            this,
            StringFormatter.concat(
                "",
                "",
                selectedText,
                "",
                ""
            ), selectedText
        )
    }
}
