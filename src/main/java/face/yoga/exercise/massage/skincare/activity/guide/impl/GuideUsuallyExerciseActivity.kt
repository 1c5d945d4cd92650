/*
 * Shows a checklist of four exercise habits (types 84 to 87) in the activity_guide_skin_include
 * layout. It restores ticks from ConfigLoader.config.source and writes the ticked type codes back
 * there when hidden or paused. This is the same config.source field that GuideSkinIncludeActivity
 * reads and writes. hasNextButton returns false and initViews never builds the selection string,
 * so this screen keeps no next-button state. onNextClicked navigates and then logs codes 1 to 4
 * for the ticked items.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.setup.AppInitializer as BackMonitor
import app.adapters.ItemBinderAdapter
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
import app.ui4.ItemClickListener
import app.ui4.UsuallyExerciseTextLayout
import typing.registry.MultiTypeAdapter2
import app.model2.ProblemVoNew
import app.ui3.RecyclerSetup
import app.runnables.UiActionRunnable
import selection.BuilderAppender
import app.setup.ContextPreparer as ThemeMonitor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.text.StringSearch
import app.text.StringUtils

class GuideUsuallyExerciseActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    var rootView5: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null
    var titleView: TextView? = null
    var adapter: MultiTypeAdapter2? = null
    /**
     * Used by the adapter and read by onNextClicked and onPageHidden through each item's
     * isSelected flag, in list order.
     */
    val items: ArrayList<ProblemVoNew> = ArrayList()

    override fun getContentLayoutId(): Int = R.layout.activity_guide_skin_include

    override fun initViews() {
        super.initViews()
        BackMonitor.attach(this)
        ThemeMonitor.attach(this)
        rootView5 = findViewById(R.id.rootView)
        recyclerView = findViewById(R.id.rv_list_2)
        footerView = findViewById(R.id.rl_next)
        titleView = findViewById(R.id.tv_guide_title)
        // A null saved value becomes an empty string, so containsText always gets non-null text.
        val initialState = ConfigLoader.config.source ?: ""
        // Cleared so that running initViews again does not duplicate the four rows.
        items.clear()
        val labelNone = getString(R.string.UsuallyExercise_NoneExercise)
        // Each row's starting tick comes from whether the saved string contains its formatted
        // label. The type code that follows the label is what gets saved and logged.
        items.add(ProblemVoNew(StringSearch.containsText(initialState, StringFormatter.format("", "", labelNone, "", ""), false), labelNone, 84, R.drawable.ic_exercise_none))
        val labelWalk = getString(R.string.UsuallyExercise_Walk)
        items.add(ProblemVoNew(StringSearch.containsText(initialState, StringFormatter.format("", "", labelWalk, "", ""), false), labelWalk, 85, R.drawable.ic_exercise_walk))
        val labelGym = getString(R.string.UsuallyExercise_Gym)
        items.add(ProblemVoNew(StringSearch.containsText(initialState, StringFormatter.format("", "", labelGym, "", ""), false), labelGym, 86, R.drawable.ic_exercise_gym))
        val labelTeam = getString(R.string.UsuallyExercise_TeamSports)
        items.add(ProblemVoNew(StringSearch.containsText(initialState, StringFormatter.format("", "", labelTeam, "", ""), false), labelTeam, 87, R.drawable.ic_exercise_team_sports))
        titleView?.setText(getString(R.string.UsuallyExercise_Title))
        recyclerView?.let { RecyclerSetup.configure(1, it) }
        adapter = MultiTypeAdapter2(null)
        // Rows are drawn by UsuallyExerciseTextLayout, with an ItemClickListener bound to this
        // activity.
        adapter!!.register(ProblemVoNew::class.java, ItemBinderAdapter(ItemClickListener(this), UsuallyExerciseTextLayout(this)))
        adapter!!.setItems(items)
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.padding_default)))
        rootView5?.post(UiActionRunnable(this, 3))
    }

    override fun onNextClicked() {
        navigateForward(false)
        val event = StringBuffer()
        val selectedItems = items.filter { it.isSelected }
        // Codes follow list order. For example, ticking types 85 and 87 writes 2 and then 4. A
        // type not listed writes nothing.
        selectedItems.forEach {
            when (it.type) {
                84 -> BufferWriter.writeCode(event, 1, "", "")
                85 -> BufferWriter.writeCode(event, 2, "", "")
                86 -> BufferWriter.writeCode(event, 3, "", "")
                87 -> BufferWriter.writeCode(event, 4, "", "")
            }
        }
        val eventString = event.toString()
        if (!TextHelper.isEmptyText("", "", eventString, eventString)) {
            StringSearch.containsText(eventString, StringDecoder.decodeString("", ""), false)
        }
        // The code string is logged as built, with no fallback value for an empty selection.
        EventLogger.logEvent(this, StringDecoder.decodeString("", ""), eventString)
    }

    /**
     * Builds the same type-code join as GuideSkinIncludeActivity.buildSelectionString but sets no
     * button. It is skipped once the activity is finishing or destroyed.
     */
    override fun onPageHidden() {
        if (!isFinishing && !isDestroyed) {
            val config = ConfigLoader.config
            val builder = StringBuilder()
            val selectedItems = items.filter { it.isSelected }
            selectedItems.forEach { problem ->
                BuilderAppender.appendEncoded(builder, problem.type, "", "")
            }
            var resultString = builder.toString()
            if (!TextHelper.isEmptyText("", "", resultString, resultString) && StringUtils.containsSeparator(resultString, StringDecoder.decodeString("", ""))) {
                resultString = StringCutter.cut(1, 0, resultString)
            }
            config.source = resultString
        }
    }

    override fun hasNextButton(): Boolean = false

    /**
     * Saves before super.onPause, so the selection is stored on every pause.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
