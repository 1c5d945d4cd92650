/*
 * Supplies a list of four titled options built from string resources, each flagged as selected
 * when the result string contains that option's formatted form. The fallback text, argument key
 * and title come from the overrides consumed by ScanResultListFragment, and the finished result is
 * stored in state.noteC.
 */
package app.guide.pages

import app.format.StringFormatter
import app.model2.ScanSettings
import app.model2.TitledOptionWithFlag
import app.plan.ui.ScanResultListFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

class OptionListFragment : ScanResultListFragment() {
    override fun getFallbackText(): String = NetUtils.decodeString("", "")
    override fun getArgumentKey(): String = NetUtils.decodeString("", "")
    override fun getTitleResId(): Int = R.string.main_btn_set
    /**
     * Ids 131, 132 and 133 belong to the three options and -1 to the none option; matching is
     * case-sensitive because ignoreCase is false.
     */
    override fun loadItems(result: String): java.util.ArrayList<Any> {
        val options = java.util.ArrayList<Any>()

        val option1 = getString(R.string.isArrowDraw)
        options.add(TitledOptionWithFlag(option1, 131, result.contains(StringFormatter.format("", "", option1, "", ""), false)))
        val option2 = getString(R.string.movementLine)
        options.add(TitledOptionWithFlag(option2, 132, result.contains(StringFormatter.format("", "", option2, "", ""), false)))
        val option3 = getString(R.string.parallelArrowLine)
        options.add(TitledOptionWithFlag(option3, 133, result.contains(StringFormatter.format("", "", option3, "", ""), false)))
        val option4 = getString(R.string.btn_note_none)
        options.add(TitledOptionWithFlag(option4, -1, result.contains(StringFormatter.format("", "", option4, "", ""), false)))
        return options
    }

    override fun onResultReady(state: ScanSettings, result: String) {
        state.noteC = result
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
