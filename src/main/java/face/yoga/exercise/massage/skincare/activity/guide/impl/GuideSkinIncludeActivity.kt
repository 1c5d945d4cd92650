/*
 * Shows a checklist of nine skin concerns and restores which ones are ticked from the saved
 * ConfigLoader.config.source string. It writes the ticked type codes back to that field when the
 * page is hidden or paused. initViews builds the ProblemVoNew list, hands it to a
 * MultiTypeAdapter2 and then calls buildSelectionString so the next button matches the restored
 * ticks. onNextClicked moves forward first and then logs a short code string for the ticked items.
 * The items list is the state every method shares, and selection is always read from each item's
 * isSelected flag.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.setup.AppInitializer as ActivityMonitor
import app.adapters.ItemBinderAdapter
import ads.view.ActivityTask
import common.StringCutter
import app.analytics.ConfigLoader
import app.strings.StringDecoder
import app.carousel.animation.FixedDividerDecoration
import app.core.EventLogger
import app.events.BufferWriter
import app.events.TextHelper
import face.yoga.exercise.massage.skincare.R
import app.format.StringFormatter
import app.ui.exercise.GuideBaseActivity
import app.ui4.SkinIncludeTextLayout
import typing.registry.MultiTypeAdapter2
import app.model2.ProblemVoNew
import app.ui3.RecyclerSetup
import app.setup.ContextPreparer as ScreenMonitor
import selection.BuilderAppender
import settings.cache.SettingsFetchContinuation
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.StringSearch
import app.text.StringUtils

class GuideSkinIncludeActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    var rootView4: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null
    var titleView: TextView? = null
    var adapter: MultiTypeAdapter2? = null
    /**
     * Holds the rows in display order. Saving and logging both filter this list by isSelected, so
     * this order sets the order of codes in the saved and logged strings.
     */
    val items: ArrayList<ProblemVoNew> = ArrayList()

    override fun getContentLayoutId(): Int = R.layout.activity_guide_skin_include

    override fun initViews() {
        super.initViews()
        ActivityMonitor.attach(this)
        ScreenMonitor.attach(this)
        rootView4 = findViewById(R.id.rootView)
        recyclerView = findViewById(R.id.rv_list_2)
        footerView = findViewById(R.id.rl_next)
        titleView = findViewById(R.id.tv_guide_title)
        // A null saved value becomes an empty string, so the containsText checks below always get
        // a non-null text.
        val initialState = ConfigLoader.config.source ?: ""
        // Cleared first so that running initViews again does not add a second copy of the nine
        // rows.
        items.clear()
        val labelChecking = getString(R.string.skin_include_checking)
        // Each row takes its starting tick from whether the saved string contains a formatted form
        // of its label. It then takes the label, a type code (121 here) and an icon. The type
        // code, not the label, is what gets saved and logged.
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelChecking, "", ""), false),
                labelChecking, 121, R.drawable.ic_check_checking
            )
        )
        val labelBlackheads = getString(R.string.skin_include_blackheads)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelBlackheads, "", ""), false),
                labelBlackheads, 122, R.drawable.ic_check_blackheads
            )
        )
        val labelDryness = getString(R.string.skin_include_dryness)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelDryness, "", ""), false),
                labelDryness, 123, R.drawable.ic_check_dryness
            )
        )
        val labelBlemishes = getString(R.string.skin_include_blemishes)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelBlemishes, "", ""), false),
                labelBlemishes, 124, R.drawable.ic_check_blemishes
            )
        )
        val labelGreasiness = getString(R.string.skin_include_greasiness)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelGreasiness, "", ""), false),
                labelGreasiness, 125, R.drawable.ic_check_greasiness
            )
        )
        val labelMelasma = getString(R.string.skin_include_melasma)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelMelasma, "", ""), false),
                labelMelasma, 126, R.drawable.ic_check_melasma
            )
        )
        val labelAcne = getString(R.string.skin_include_acne)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelAcne, "", ""), false),
                labelAcne, 127, R.drawable.ic_check_acne
            )
        )
        val labelRedness = getString(R.string.skin_include_redness)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringDecoder.decodeString("", ""), false),
                labelRedness, 128, R.drawable.ic_check_redness
            )
        )
        // This row's type is -1 rather than the next number in the run. onNextClicked maps -1 to
        // code 9, so the two must change together.
        val labelEnlarged = getString(R.string.skin_include_enlarged_pores)
        items.add(
            ProblemVoNew(
                StringSearch.containsText(initialState, StringFormatter.format("", "", labelEnlarged, "", ""), false),
                labelEnlarged, -1, R.drawable.ic_check_enlarged_pores
            )
        )
        titleView?.setText(getString(R.string.skin_include_mark_if_have))
        recyclerView?.let { RecyclerSetup.configure(1, it) }
        adapter = MultiTypeAdapter2(null)
        // Only ProblemVoNew is registered, so every row is drawn by SkinIncludeTextLayout, with a
        // SettingsFetchContinuation bound to this activity.
        adapter!!.register(ProblemVoNew::class.java, ItemBinderAdapter(SettingsFetchContinuation(this), SkinIncludeTextLayout(this)))
        adapter!!.setItems(items)
        recyclerView?.adapter = adapter
        // Rows are spaced by the padding_default dimension, converted to pixels.
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.padding_default)))
        // Called here only for its side effect: it sets the next button from the ticks restored
        // above. The returned string is dropped.
        buildSelectionString()
        rootView4?.post(ActivityTask(this, 3))
    }

    /**
     * Joins the type codes of the ticked items, in list order, with BuilderAppender.appendEncoded,
     * and sets the next button: disabled when the result is empty, enabled otherwise. onPageHidden
     * stores the returned string.
     */
    fun buildSelectionString(): String {
        val builder = StringBuilder()
        val selectedProblems = items.filter { it.isSelected }
        for (problem in selectedProblems) {
            BuilderAppender.appendEncoded(builder, problem.type, "", "")
        }
        var resultString = builder.toString()
        // StringCutter.cut runs only on a non-empty result that contains the decoded separator.
        // Any other result is returned as built.
        if (!TextHelper.isEmptyText("", "", resultString, resultString) && StringUtils.containsSeparator(resultString, StringDecoder.decodeString("", ""))) {
            resultString = StringCutter.cut(1, 0, resultString)
        }
        if (resultString.isEmpty()) {
            disableNextButton()
        } else {
            enableNextButton()
        }
        return resultString
    }

    /**
     * navigateForward runs before the event string is built from the same ticked items.
     */
    override fun onNextClicked() {
        navigateForward(false)
        val event = StringBuffer()
        val selectedProblems = items.filter { it.isSelected }
        selectedProblems.forEach {
            // Maps each ticked type to a code in list order. For example, ticking types 122 and
            // 127 writes 2 and then 7. A type outside this table writes nothing.
            when (it.type) {
                121 -> BufferWriter.writeCode(event, 1, "", "")
                122 -> BufferWriter.writeCode(event, 2, "", "")
                123 -> BufferWriter.writeCode(event, 3, "", "")
                124 -> BufferWriter.writeCode(event, 4, "", "")
                125 -> BufferWriter.writeCode(event, 5, "", "")
                126 -> BufferWriter.writeCode(event, 6, "", "")
                127 -> BufferWriter.writeCode(event, 7, "", "")
                128 -> BufferWriter.writeCode(event, 8, "", "Llwtix29")
                -1 -> BufferWriter.writeCode(event, 9, "", "")
            }
        }
        val eventString = event.toString()
        // An empty code string, or one containing the decoded marker, is swapped for a decoded
        // fallback value before logging.
        val finalEvent = if (TextHelper.isEmptyText("", "", eventString, eventString) || StringSearch.containsText(eventString, StringDecoder.decodeString("", ""), false))
            StringDecoder.decodeString("", "") else eventString
        EventLogger.logEvent(this, StringDecoder.decodeString("", ""), finalEvent)
    }

    /**
     * Saving is skipped once the activity is finishing or destroyed. Saving also refreshes the
     * next button through buildSelectionString.
     */
    override fun onPageHidden() {
        if (!isFinishing && !isDestroyed) {
            ConfigLoader.config.source = buildSelectionString()
        }
    }

    /**
     * Saves before super.onPause, so the selection is stored on every pause, not only when the
     * page is hidden.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
