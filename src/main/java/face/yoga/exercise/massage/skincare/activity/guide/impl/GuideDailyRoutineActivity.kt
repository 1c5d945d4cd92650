/*
 * Shows four times of day as a single-column list on a guide page and saves which ones the user
 * picked. Rows get ids 51 to 54. A row is marked selected when the saved config.source contains
 * text built from the row's label. On hide or pause, the selected ids, joined and trimmed, are
 * written back to config.source. hasNextButton returns false, and nothing here enables or disables
 * a button. onNextClicked moves on and logs the picks mapped to 1 to 4.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import typing.registry.MultiTypeAdapter2
import app.analytics.ConfigLoader
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.exercise.GuideBaseActivity
import app.adapters.ItemBinderAdapter
import app.ui4.DeferredTask
import app.ui4.LayoutCallback
import app.text.TextFitFunction
import cipher.StringCipher
import app.carousel.animation.FixedDividerDecoration
import app.events.BufferWriter
import app.events.TextHelper
import format.IdListBuilder
import app.insets.InsetsListener
import app.model2.ProblemVoNew
import app.ui3.RecyclerSetup
import app.text.StringSearch
import app.text.StringUtils
import ads.view.StringReverser
import app.format.StringFormatter
import app.core.EventLogger
import app.setup.ContextPreparer as UsageMonitor
import app.setup.AppInitializer as VisitRecorder
import java.util.ArrayList
import face.yoga.exercise.massage.skincare.R

class GuideDailyRoutineActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    companion object {
        @JvmField
        val MAX_SELECTION = 0

        init {
            StringCipher.decode("", "")
        }
    }

    /**
     * Assigned in initViews; every later use is a safe call.
     */
    var adapter: MultiTypeAdapter2? = null

    var headerView5: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null
    var titleView: TextView? = null

    /**
     * Rebuilt in initViews; the selected flags on these objects are what onNextClicked and
     * onPageHidden read.
     */
    val items = ArrayList<ProblemVoNew>()

    override fun initViews() {
        super.initViews()

        VisitRecorder.attach(this)
        UsageMonitor.attach(this)

        headerView5 = findViewById(R.id.headerView)
        recyclerView = findViewById(R.id.recyclerView)
        footerView = findViewById(R.id.footerView)
        titleView = findViewById(R.id.titleView)

        // A null source falls back to an empty string, so the contains checks receive a non-null
        // value.
        val source = ConfigLoader.config.source ?: ""

        // Cleared so that a repeated initViews does not duplicate the four rows.
        items.clear()

        val routines = listOf(
            getString(R.string.guide_morning) to R.drawable.ic_guide_morning,
            getString(R.string.guide_afternoon) to R.drawable.ic_guide_afternoon,
            getString(R.string.guide_evening) to R.drawable.ic_guide_evening,
            getString(R.string.guide_before_bed) to R.drawable.ic_guide_before_bed,
        )
        // Ids are 51 plus the index, so morning is 51 and before-bed is 54. The selected flag is
        // found from text built from the label, routine.first, not from the id.
        routines.forEachIndexed { index, routine ->
            items.add(
                ProblemVoNew(
                    StringSearch.contains(
                        source,
                        StringFormatter.concat(
                            "",
                            "",
                            routine.first,
                            "",
                            ""
                        ), false
                    ), routine.first, 51 + index, routine.second
                )
            )
        }

        titleView?.text = getString(R.string.guide_spend_title)

        recyclerView?.let { RecyclerSetup.setLayout(1, it) }

        // The second binder argument wraps LayoutCallback in a TextFitFunction. Its compute
        // forwards all three arguments to cb.invoke and casts the result with "as Any", so a null
        // return would throw at that cast.
        adapter = MultiTypeAdapter2(null).apply {
            register(
                ProblemVoNew::class.java,
                ItemBinderAdapter(
                    InsetsListener(this@GuideDailyRoutineActivity),
                    LayoutCallback(this@GuideDailyRoutineActivity, 0).let { cb -> object : TextFitFunction { override fun compute(o1: Any?, o2: Any?, o3: Any?): Any = cb.invoke(o1, o2, o3) as Any } }
                )
            )
        }
        adapter?.setItems(items)

        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.end_0)))

        // Posted through the header view, so the task runs on the main thread after initViews
        // finishes.
        headerView5?.post(DeferredTask(this, 0))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_londoner
    }

    /**
     * Tells GuideBaseActivity that this page has no next button.
     */
    override fun hasNextButton(): Boolean {
        return false
    }

    /**
     * Calls moveToNextPage first, then appends 1 to 4 for each selected id from 51 to 54;
     * selecting evening and before-bed, for example, appends 3 and then 4. The text is then passed
     * to EventLogger.
     */
    override fun onNextClicked() {
        moveToNextPage(false)

        val sb = StringBuffer()
        items
            .filter { it.selected }
            .forEach {
                when (it.id) {
                    51 -> BufferWriter.append(
                        sb,
                        1,
                        "",
                        ""
                    )

                    52 -> BufferWriter.append(
                        sb,
                        2,
                        "",
                        ""
                    )

                    53 -> BufferWriter.append(
                        sb,
                        3,
                        "",
                        ""
                    )

                    54 -> BufferWriter.append(
                        sb,
                        4,
                        "",
                        ""
                    )
                }
            }
        val routineText = sb.toString()

        if (!TextHelper.isEmptyText("", "", routineText, routineText)) {
            StringSearch.contains(
                routineText,
                StringCipher.decode("", ""),
                false
            )
        }

        EventLogger.logEvent(
            this,
            StringCipher.decode("", ""), routineText
        )
    }

    /**
     * Skipped when the activity is finishing or destroyed. Otherwise the ids of selected rows are
     * joined through IdListBuilder and the trailing separator is trimmed.
     */
    override fun onPageHidden() {
        if (!isFinishing && !isDestroyed) {
            val config = ConfigLoader.config
            val sb = StringBuilder()
            items
                .filter { it.selected }
                .forEach {
                    IdListBuilder.append(sb, it.id, "", "")
                }
            var routineText = sb.toString()
            // Trim the trailing separator
            if (!TextHelper.isEmptyText("", "", routineText, routineText) &&
                StringUtils.endsWith(routineText, StringCipher.decode("", ""))
            ) {
                routineText = StringReverser.cut(
                    1,
                    0,
                    routineText
                )
            }
            // GuideFaceRelaxActivity writes this same config.source field, so the stored value
            // comes from whichever of the two pages was hidden last.
            config.source = routineText
        }
    }

    /**
     * Saves the selection before the base class pauses, so a paused screen still records the
     * choice.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
