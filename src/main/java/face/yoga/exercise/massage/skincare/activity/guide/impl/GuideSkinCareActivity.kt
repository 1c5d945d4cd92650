/*
 * Runs a multi-select list guide page about skin care. loadItems builds nine options from string
 * resources, with values 121–128 for the first eight and -1 for the last, and marks an option
 * selected when result contains its label after StringFormatter wraps it. On next, the page
 * navigates, runs IntegrityChecker and FlowGuard, turns the selected options into codes 1–8 in a
 * StringBuffer and logs the text through EventLogger. onPageHidden stores collectSelectedText in
 * ConfigLoader.config.selectedText, and getLabelText reads it back.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.events.BufferWriter
import app.events.TextHelper
import app.analytics.ConfigLoader
import app.core.EventLogger
import app.ui.exercise.SimpleListActivity
import app.guard.ActivityGuard as FlowGuard
import app.format.StringFormatter
import security.IntegrityChecker
import app.model2.TitledOption
import app.model2.TitledOptionWithFlag
import app.strings.NetUtils

class GuideSkinCareActivity : SimpleListActivity() {

    companion object {
        init { NetUtils.decodeString("", "") }
    }

    override fun getTitleResId(): Int = 2132017409

    override fun onNextClicked() {
        navigateForward(false)
        IntegrityChecker.verify(this)
        FlowGuard.check(this)
        val builder = StringBuffer()
        val itemList = items
        val selectedList = ArrayList<TitledOption>()
        // Selection is read from the live items list, so codes are appended in list order.
        for (option in itemList) {
            if (option.isSelected) {
                selectedList.add(option)
            }
        }
        for (option in selectedList) {
            // The code is the value minus 120; for example, 125 appends 5. The -1 option and any
            // other value match no branch and append nothing.
            when (option.value) {
                121 -> BufferWriter.appendCode(builder, 1, "", "")
                122 -> BufferWriter.appendCode(builder, 2, "", "")
                123 -> BufferWriter.appendCode(builder, 3, "", "")
                124 -> BufferWriter.appendCode(builder, 4, "", "")
                125 -> BufferWriter.appendCode(builder, 5, "", "")
                126 -> BufferWriter.appendCode(builder, 6, "", "")
                127 -> BufferWriter.appendCode(builder, 7, "", "")
                128 -> BufferWriter.appendCode(builder, 8, "", "")
            }
        }
        var resultCode = builder.toString()
        // When TextHelper reports the built text as empty, or it contains a decoded marker, a
        // decoded fallback replaces it before logging.
        if (TextHelper.isEmptyText("", "", resultCode, resultCode) || resultCode.contains(NetUtils.decodeString("", ""), false)) {
            resultCode = NetUtils.decodeString("", "")
        }
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), resultCode)
    }

    override fun onPageHidden() {
        val config = ConfigLoader.config
        ConfigLoader.config.selectedText = collectSelectedText()
    }

    override fun getLabelText(): String {
        val selectedText = ConfigLoader.config.selectedText
        // A null stored text becomes an empty label.
        return if (selectedText != null) {
            selectedText
        } else {
            ""
        }
    }

    /**
     * Every flag comes from the same containment test on result, so text built from selected
     * labels restores those options as selected.
     */
    override fun loadItems(result: String): ArrayList<TitledOption> {
        val itemList = ArrayList<TitledOption>()
        val itemName0 = getString(2132017341)
        itemList.add(
            TitledOptionWithFlag(
                itemName0,
                121,
                result.contains(StringFormatter.format("", "", itemName0, "", ""), false)
            )
        )
        val itemName1 = getString(2132018619)
        itemList.add(
            TitledOptionWithFlag(
                itemName1,
                122,
                result.contains(StringFormatter.format("", "", itemName1, "", ""), false)
            )
        )
        val itemName2 = getString(2132018430)
        itemList.add(
            TitledOptionWithFlag(
                itemName2,
                123,
                result.contains(StringFormatter.format("", "", itemName2, "", ""), false)
            )
        )
        val itemName3 = getString(2132017540)
        itemList.add(
            TitledOptionWithFlag(
                itemName3,
                124,
                result.contains(StringFormatter.format("", "", itemName3, "", ""), false)
            )
        )
        val itemName4 = getString(2132018530)
        itemList.add(
            TitledOptionWithFlag(
                itemName4,
                125,
                result.contains(StringFormatter.format("", "", itemName4, "", ""), false)
            )
        )
        val itemName5 = getString(2132017544)
        itemList.add(
            TitledOptionWithFlag(
                itemName5,
                126,
                result.contains(StringFormatter.format("", "", itemName5, "", ""), false)
            )
        )
        val itemName6 = getString(2132017562)
        itemList.add(
            TitledOptionWithFlag(
                itemName6,
                127,
                result.contains(StringFormatter.format("", "", itemName6, "", ""), false)
            )
        )
        val itemName7 = getString(2132018559)
        itemList.add(
            TitledOptionWithFlag(
                itemName7,
                128,
                result.contains(StringFormatter.format("", "", itemName7, "", ""), false)
            )
        )
        // -1 keeps this option out of every code branch in onNextClicked.
        val otherItemName = getString(2132018145)
        itemList.add(
            TitledOptionWithFlag(
                otherItemName,
                -1,
                result.contains(StringFormatter.format("", "", otherItemName, "", ""), false)
            )
        )
        return itemList
    }
}
