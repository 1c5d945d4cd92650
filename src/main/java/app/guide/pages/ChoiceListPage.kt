/*
 * Builds the option list for a ScanResultRecyclerFragment subclass and writes its outcome back
 * into ScanSettings. loadItems reads nine labels from string resources. It wraps each label in a
 * TitledOptionWithFlag along with a fixed integer code and the value StringSearch.search returns
 * for the incoming result string. onResultReady copies the close reason into the shared settings
 * object. Both are overrides, so the base class decides when they run, and neither keeps state in
 * this class.
 */
package app.guide.pages

import app.format.StringFormatter
import app.model2.ScanSettings
import app.model2.TitledOptionWithFlag
import app.plan.ui.ScanResultRecyclerFragment
import app.text.StringSearch
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R

class ChoiceListPage : ScanResultRecyclerFragment() {

    override fun getArgumentKey(): String = NetUtils.decodeString("", "");

    override fun getTitleResId(): Int {
        return 2132017409
    }

    /**
     * Entries are appended in a fixed order, so each position in the returned list always holds
     * the same label and code: 121 through 128 for the first eight and -1 for the ninth. A new
     * list is built on every call, and result is searched nine times, once per label.
     */
    override fun loadItems(result: String): ArrayList<Any> {
        val list = ArrayList<Any>()
        val goal = getString(R.string.jvm_string_1)
        // The search pattern puts the label in the third of StringFormatter.format's five
        // arguments, with the same other arguments and the same false flag for every entry, so the
        // entries differ only in label and code.
        list.add(
            TitledOptionWithFlag(
                goal,
                121,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", goal, "", ""),
                    false
                )
            )
        )
        val diet: String = getString(R.string.cleanup_deep)
        list.add(
            TitledOptionWithFlag(
                diet,
                122,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", diet, "", ""),
                    false
                )
            )
        )
        val pregnancy: String = getString(R.string.he_app_7042)
        list.add(
            TitledOptionWithFlag(
                pregnancy,
                123,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", pregnancy, "", ""),
                    false
                )
            )
        )
        val weightLoss: String = getString(R.string.reg_not_registered)
        list.add(
            TitledOptionWithFlag(
                weightLoss,
                124,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", weightLoss, "", ""),
                    false
                )
            )
        )
        val muscleGain: String = getString(R.string.paywall_pops_subtitle)
        list.add(
            TitledOptionWithFlag(
                muscleGain,
                125,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", muscleGain, "", ""),
                    false
                )
            )
        )
        val endurance: String = getString(R.string.precache_duration)
        list.add(
            TitledOptionWithFlag(
                endurance,
                126,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", endurance, "", ""),
                    false
                )
            )
        )
        val uncertain: String = getString(R.string.precache_already_cached)
        list.add(
            TitledOptionWithFlag(
                uncertain,
                127,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", uncertain, "", ""),
                    false
                )
            )
        )
        val other: String = getString(R.string.locale_zh_tw)
        list.add(
            TitledOptionWithFlag(
                other,
                128,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", other, "", ""),
                    false
                )
            )
        )
        // This last entry takes -1 instead of continuing the 121–128 run, so anything reading
        // codes sees it apart from the other eight.
        val choice: String = getString(R.string.study_shown_extra_5)
        list.add(
            TitledOptionWithFlag(
                choice,
                -1,
                StringSearch.search(
                    result,
                    StringFormatter.format("", "", choice, "", ""),
                    false
                )
            )
        )
        return list
    }

    /**
     * Overwrites state.noteB with closeReason unchanged; no other field of state is touched.
     */
    override fun onResultReady(state: ScanSettings, closeReason: String) {
        state.noteB = closeReason
    }

    companion object {
        private val KEY = NetUtils.decodeString("", "")
    }
}
