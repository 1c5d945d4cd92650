/*
 * Multi-select onboarding list of bad habits. loadItems builds five options from string resources
 * and pre-selects each one when the saved result contains a formatted form of its label; four
 * options carry codes 111 to 114 and the last carries -1. onPageHidden stores the selected text in
 * config.badHabits. Next writes a number from 1 to 4 for each selected coded option into a buffer,
 * then logs that text, or a fixed label when the text is empty or matches a check.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.analytics.ConfigLoader
import app.core.EventLogger
import app.events.BufferWriter
import app.events.TextHelper
import app.format.StringFormatter
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.tracking.EventTracker as ProgressHandler
import app.tracking.EventTracker as StepHandler
import app.strings.NetUtils
import app.text.StringSearch
import app.ui.exercise.SimpleListActivity
import face.yoga.exercise.massage.skincare.R

/**
 * 坏习惯列表
 */
class GuideBadHabitsActivity : SimpleListActivity() {

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    /**
     * StepHandler and ProgressHandler both alias EventTracker, so EventTracker.handle runs twice
     * on this activity before the event text is built.
     */
    override fun onNextClicked() {
        navigateForward(false)

        val builder = StringBuffer()
        StepHandler.handle(this)
        ProgressHandler.handle(this)

        // Selected items are read in list order; the -1 option and any value outside 111 to 114
        // add nothing. For example, choosing 112 and 114 appends 2 then 4.
        for (item in items.filter { it.isSelected }) {
            when (item.value) {
                111 -> {
                    BufferWriter.append(
                        builder,
                        1,
                        "",
                        ""
                    )
                }
                112 -> {
                    BufferWriter.append(
                        builder,
                        2,
                        "",
                        ""
                    )
                }
                113 -> {
                    BufferWriter.append(
                        builder,
                        3,
                        "",
                        ""
                    )
                }
                114 -> {
                    BufferWriter.append(
                        builder,
                        4,
                        "",
                        ""
                    )
                }
            }
        }

        val text = builder.toString()
        // The fallback label replaces the built text when TextHelper reports it empty or
        // StringSearch finds the decoded marker in it.
        val op: String = if (TextHelper.isEmptyText("", "", text, text)
            || StringSearch.contains(
                text,
                NetUtils.decodeString("", ""),
                false
            )
        ) {
            NetUtils.decodeString("", "")
        } else {
            text
        }
        EventLogger.logEvent(
            this@GuideBadHabitsActivity,
            NetUtils.decodeString("", ""),
            op
        )
    }

    /**
     * Saves the current selection in the shared config, where getLabelText reads it back.
     */
    override fun onPageHidden() {
        val model = ConfigLoader.config
        model.badHabits = collectSelectedText()
    }

    override fun getLabelText(): String {
        val text = ConfigLoader.config.badHabits
        // A missing saved value becomes an empty string.
        return text ?: ""
    }

    override fun getTitleResId(): Int {
        return R.string.bad_habits
    }

    /**
     * Every option is built the same way: a resource label, a fixed code, and a selected flag from
     * StringSearch.contains on the result with a StringFormatter form of the label. Changing a
     * label's translation therefore changes which saved texts match it.
     */
    override fun loadItems(result: String): ArrayList<TitledOption> {
        val items = ArrayList<TitledOption>()
        // 通过多语言字符串来进行匹配
        getString(2132018539).also {
            items.add(
                TitledOptionWithFlag(
                    it,
                    111,
                    StringSearch.contains(
                        result,
                        StringFormatter.format("", "", it, "", ""),
                        false
                    )
                )
            )
        }
        getString(2132017759).also {
            items.add(
                TitledOptionWithFlag(
                    it,
                    112,
                    StringSearch.contains(
                        result,
                        StringFormatter.format("", "", it, "", ""),
                        false
                    )
                )
            )
        }
        getString(2132017758).also {
            items.add(
                TitledOptionWithFlag(
                    it,
                    113,
                    StringSearch.contains(
                        result,
                        StringFormatter.format("", "", it, "", ""),
                        false
                    )
                )
            )
        }
        getString(2132017930).also {
            items.add(
                TitledOptionWithFlag(
                    it,
                    114,
                    StringSearch.contains(
                        result,
                        StringFormatter.format("", "", it, "", ""),
                        false
                    )
                )
            )
        }
        // This fifth option has code -1, so onNextClicked writes nothing for it even when it is
        // selected.
        getString(2132018145).also {
            items.add(
                TitledOptionWithFlag(
                    it,
                    -1,
                    StringSearch.contains(
                        result,
                        StringFormatter.format("", "", it, "", ""),
                        false
                    )
                )
            )
        }

        return items
    }
}
