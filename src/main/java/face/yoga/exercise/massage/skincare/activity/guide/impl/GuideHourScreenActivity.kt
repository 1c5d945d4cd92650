/*
 * Shows a guide list of four selectable ProblemV2 rows, typed 71 to 74, in a RecyclerView backed
 * by MultiTypeAdapter2 with an ItemBinderAdapter. A row starts selected when config.source
 * contains its formatted label, and onPageHidden, also run from onPause, rebuilds config.source
 * from the selected rows, so the selection survives leaving the page. onNextClicked walks the same
 * list, writes one BufferWriter entry per selected type and logs the result; the shared next
 * button is hidden.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemBinderAdapter
import app.callbacks.CodecSelectorAdapter
import app.strings.StringCodec
import app.analytics.ConfigLoader
import app.ui.exercise.GuideBaseActivity
import app.format.StringFormatter
import app.ui4.HourScreenListener
import app.ui4.HourTextMeasurer
import app.model2.ProblemVoNew as ProblemV2
import typing.registry.MultiTypeAdapter2
import app.systembars.StatusBarHelper as PageTracker
import app.ui3.RecyclerSetup
import runnables.ScrollRunnable
import ads.view.StringReverser
import app.events.BufferWriter
import app.events.TextHelper
import app.core.EventLogger
import app.integrity2.IntegrityCheck as ViewCounter
import app.carousel.animation.FixedDividerDecoration

class GuideHourScreenActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {
    /**
     * Read by onNextClicked and onPageHidden through isSelected, so both encodings follow list
     * order.
     */
    @JvmField
    val items = ArrayList<ProblemV2>()
    @JvmField
    var adapter: MultiTypeAdapter2? = null
    @JvmField
    var rootView2: View? = null
    @JvmField
    var scrollView: View? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var hintTextView: TextView? = null

    companion object {
        const val DEFAULT_FLAG_ALL: Int = 0

        init {
            StringCodec.decode("", "")
        }
    }

    override fun initViews() {
        super.initViews()

        PageTracker.apply(this)
        ViewCounter.verifySignature(this)

        rootView2 = findViewById<View>(0x7f0a0115)
        recyclerView = findViewById<RecyclerView>(0x7f0a0894)
        scrollView = findViewById<View>(0x7f0a09d3)
        titleView = findViewById<TextView>(0x7f0a0b1d)
        hintTextView = findViewById<TextView>(0x7f0a0a9a)

        val config = ConfigLoader.config
        // A null source becomes empty, so every contains check is false and no row starts
        // selected.
        val source = config.source ?: ""

        // Clearing first keeps the list at four rows if initViews runs again.
        items.clear()
        val listName1 = getString(0x7f1402df, StringCodec.decode("", ""))
        items.add(
            ProblemV2(
                source.contains(StringFormatter.format("", "", listName1, "", ""), false),
                listName1,
                71,
                0x7f0803e0
            )
        )

        val listName2 = getString(0x7f14067c, StringCodec.decode("", ""))
        items.add(
            ProblemV2(
                source.contains(StringFormatter.format("", "", listName2, "", ""), false),
                listName2,
                72,
                0x7f0803e1
            )
        )

        val listName3 = getString(0x7f14067c, StringCodec.decode("", ""))
        items.add(
            ProblemV2(
                source.contains(StringFormatter.format("", "", listName3, "", ""), false),
                listName3,
                73,
                0x7f0803e2
            )
        )

        val listName4 = getString(0x7f140369, StringCodec.decode("", ""))
        items.add(
            ProblemV2(
                source.contains(StringFormatter.format("", "", listName4, "", ""), false),
                listName4,
                74,
                0x7f0803e3
            )
        )

        titleView?.setText(getString(0x7f1404e2))
        hintTextView?.setText(getString(0x7f1404e1))
        hintTextView?.setVisibility(0)

        recyclerView?.let { RecyclerSetup.configure(1, it) }
        // The binder is registered before setItems so the adapter can bind ProblemV2 rows;
        // listener and measurer both receive this activity.
        adapter = MultiTypeAdapter2(null).apply {
            register(ProblemV2::class.java, ItemBinderAdapter(HourScreenListener(this@GuideHourScreenActivity), HourTextMeasurer(this@GuideHourScreenActivity, 0)))
        }
        adapter?.setItems(items)
        recyclerView?.setAdapter(adapter)

        val dividerHeight = getResources().getDimensionPixelSize(0x7f070227)
        recyclerView?.addItemDecoration(FixedDividerDecoration(dividerHeight))

        // Deferred until the root view has been attached and laid out.
        rootView2?.post(ScrollRunnable(this, 1))
    }

    override fun getContentLayoutId(): Int {
        return 0x7f0d0152
    }

    override fun hasNextButton(): Boolean {
        return false
    }

    /**
     * navigateForward runs before logging. Selected types map to BufferWriter codes 1 to 4 in list
     * order: with rows 71 and 73 selected, code 1 is written and then code 3; types outside 71 to
     * 74 write nothing.
     */
    override fun onNextClicked() {
        navigateForward(false)
        val builder = StringBuffer()
        val selectedItems = items.filter { it.isSelected }.map { it.type }
        for (type in selectedItems) {
            when (type) {
                71 -> BufferWriter.write(builder, 1, "", "")
                72 -> BufferWriter.write(builder, 2, "", "")
                73 -> BufferWriter.write(builder, 3, "", "NhAZprid")
                74 -> BufferWriter.write(builder, 4, "", "")
            }
        }
        val encodedHours = builder.toString()
        if (!TextHelper.isEmptyText("", "", encodedHours, encodedHours)) {
            encodedHours.contains(StringCodec.decode("", ""), false)
        }
        // Logged even when no row is selected.
        EventLogger.logValue(this, StringCodec.decode("", ""), encodedHours)
    }

    /**
     * Skipped while finishing or destroyed; otherwise the selected rows, in list order, are
     * appended through CodecSelectorAdapter and the result replaces config.source, which initViews
     * matches against labels.
     */
    override fun onPageHidden() {
        if (isFinishing() || isDestroyed()) {
            return
        }

        val config = ConfigLoader.config
        val builder = StringBuilder()
        for (item in items.filter { it.isSelected }) {
            CodecSelectorAdapter.appendEncoded(builder, item.type, "", "")
        }

        var hourValue = builder.toString()
        // Drop the trailing separator left by the last appended entry.
        if (!TextHelper.isEmptyText("", "", hourValue, hourValue) && hourValue.endsWith(StringCodec.decode("", ""))) {
            hourValue = StringReverser.trimSegment(1, 0, hourValue)
        }

        config.source = hourValue
    }

    /**
     * Saves before the superclass pause, so config.source is current when the page goes away.
     */
    public override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
