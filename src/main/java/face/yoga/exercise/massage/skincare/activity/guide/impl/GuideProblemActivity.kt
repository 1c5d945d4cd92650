/*
 * Multi-select guide page that lists eleven problem entries, each tagged with a type code from 100
 * to 110. An entry starts checked when its formatted label appears in the config source string.
 * initViews builds the list and binds it to a RecyclerView through a MultiTypeAdapter2.
 * onNextClicked turns the selected types into codes 1 to 11 for an analytics event. onPageHidden,
 * which onPause also calls, writes the selected raw types back into the config source, and
 * initViews searches that string the next time the page is built.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ConfigLoader
import app.events.BufferWriter
import app.events.TextHelper
import app.model2.ProblemVo
import app.carousel.animation.FixedDividerDecoration
import app.adapters.CheckableDelegate as SelectAdapter
import app.ui3.RecyclerSetup
import app.strings.NetUtils
import app.ui.exercise.GuideBaseActivity
import selection.BuilderAppender
import app.format.StringFormatter
import ads.view.StringReverser
import app.setup.ContextPreparer as EventTracker
import app.setup.AppInitializer as ViewLogger
import typing.registry.MultiTypeAdapter2
import app.core.EventLogger

class GuideProblemActivity : GuideBaseActivity(),
    GuideBaseActivity.LabelProvider<String> {
    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter2? = null
    var titleView: TextView? = null
    /**
     * Backing list read by the adapter, onNextClicked and onPageHidden; each ProblemVo carries its
     * own selection state through isSelected.
     */
    val items = ArrayList<ProblemVo>()
    var footerView: View? = null
    var rootView3: View? = null

    override fun getContentLayoutId(): Int = 2131558738
    override fun initViews() {
        super.initViews()

        ViewLogger.log(this)
        EventTracker.track(this)

        rootView3 = findViewById(2131362069)
        recyclerView = findViewById(2131363988)
        footerView = findViewById(2131364307)
        titleView = findViewById(2131364637)

        // A null source counts as empty, so then no entry is preselected.
        val source = ConfigLoader.config.source ?: ""
        // The list is cleared first so that calling initViews again does not duplicate the
        // entries.
        items.clear()
        val label100 = getString(2132018271)
        // Each entry gets a label, a type code and a checked state. The type code, not the label,
        // is what onNextClicked and onPageHidden later read.
        items.add(ProblemVo(label100, 100, source.contains(StringFormatter.format("", "", label100, "", ""))))
        val label101 = getString(2132018273)
        items.add(ProblemVo(label101, 101, source.contains(StringFormatter.format("", "", label101, "", ""))))
        val label102 = getString(2132018274)
        items.add(ProblemVo(label102, 102, source.contains(StringFormatter.format("", "", label102, "", ""))))
        val label103 = getString(2132018275)
        items.add(ProblemVo(label103, 103, source.contains(StringFormatter.format("", "", label103, "", ""))))
        val label104 = getString(2132018276)
        items.add(ProblemVo(label104, 104, source.contains(StringFormatter.format("", "", label104, "", ""))))
        val label105 = getString(2132018277)
        items.add(ProblemVo(label105, 105, source.contains(StringFormatter.format("", "", label105, "", ""))))
        val label106 = getString(2132018278)
        items.add(ProblemVo(label106, 106, source.contains(StringFormatter.format("", "", label106, "", ""))))
        val label107 = getString(2132018279)
        items.add(ProblemVo(label107, 107, source.contains(StringFormatter.format("", "", label107, "", ""))))
        val label108 = getString(2132018280)
        items.add(ProblemVo(label108, 108, source.contains(StringFormatter.format("", "", label108, "", ""))))
        val label109 = getString(2132018272)
        items.add(ProblemVo(label109, 109, source.contains(StringFormatter.format("", "", label109, "", ""))))
        val label110 = getString(2132017697)
        items.add(ProblemVo(label110, 110, source.contains(StringFormatter.format("", "", label110, "", ""))))

        titleView?.setText(getString(2132017738))

        recyclerView?.let {
            RecyclerSetup.configure(1, it)
        }

        adapter = MultiTypeAdapter2(null)
        adapter?.register(ProblemVo::class.java, SelectAdapter { model, position ->
        })
        adapter?.setItems(items)
        recyclerView?.adapter = adapter

        recyclerView?.addItemDecoration(
            FixedDividerDecoration(resources.getDimensionPixelSize(2131165735)))

        rootView3?.post { }
    }

    override fun onNextClicked() {
        navigateForward(false)

        // Each selected type maps to its offset from 100 plus one, so type 104 becomes 5; any
        // other type adds nothing.
        val sbRecord = StringBuffer()
        for (item in items.filter { it.isSelected }) {
            when (item.type) {
                100 -> BufferWriter.appendInt(sbRecord, 1, "", "")
                101 -> BufferWriter.appendInt(sbRecord, 2, "", "")
                102 -> BufferWriter.appendInt(sbRecord, 3, "", "")
                103 -> BufferWriter.appendInt(sbRecord, 4, "", "")
                104 -> BufferWriter.appendInt(sbRecord, 5, "", "")
                105 -> BufferWriter.appendInt(sbRecord, 6, "", "")
                106 -> BufferWriter.appendInt(sbRecord, 7, "", "")
                107 -> BufferWriter.appendInt(sbRecord, 8, "", "")
                108 -> BufferWriter.appendInt(sbRecord, 9, "", "")
                109 -> BufferWriter.appendInt(sbRecord, 10, "", "")
                110 -> BufferWriter.appendInt(sbRecord, 11, "", "")
                else -> {}
            }
        }
        val value = sbRecord.toString()

        if (!TextHelper.isEmptyText("", "", value, value)) {
            value.contains(NetUtils.decodeString("", ""))
        }

        // The event is logged whether or not any entry is selected.
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), value)
    }

    override fun onPageHidden() {
        // Skipped once the activity is finishing or destroyed, so leaving the page for good leaves
        // the stored source as it was.
        if (!isFinishing && !isDestroyed) {
            val config = ConfigLoader.config
            val sbExample = StringBuilder()

            for (item in items.filter { it.isSelected }) {
                // The raw type codes (100 to 110) are appended here, unlike the 1 to 11 codes used
                // for the event.
                BuilderAppender.append(sbExample, item.type, "", "")
            }
            var value = sbExample.toString()
            // Drop the trailing separator before storing the selection
            if (!TextHelper.isEmptyText("", "", value, value) && value.endsWith(NetUtils.decodeString("", ""))) {
                value = StringReverser.slice(1, 0, value)
            }
            // This is the string initViews later searches to decide which entries start checked.
            config.source = value
        }
    }

    /**
     * Saving on every pause stores the selection before the activity can be stopped or killed.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
