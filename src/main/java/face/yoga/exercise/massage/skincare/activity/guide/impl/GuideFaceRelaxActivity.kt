/*
 * Lists four relaxation answers on a guide page with ids 61 to 64. It restores which rows are
 * selected from config.source and writes the selected ids back to config.source when the page is
 * hidden or paused. Rows 61 and 64 show titles passed through DeviceTypeCallback.formatValue and
 * are matched against StringCipher strings. Rows 62 and 63 use their plain labels both as the
 * title and to build the match text. Rows are bound through GuideRelaxAdapterDelegate and
 * TextMeasureCallback. hasNextButton returns false, and onNextClicked logs the picks mapped to 1
 * to 4.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import typing.registry.MultiTypeAdapter2
import app.analytics.ConfigLoader
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.exercise.GuideBaseActivity
import app.adapters.ItemBinderAdapter
import app.ui4.TextMeasureCallback
import app.ui4.ViewUpdateTask
import cipher.StringCipher
import app.carousel.animation.FixedDividerDecoration
import app.ui.helpers.GuideRelaxAdapterDelegate
import app.events.BufferWriter
import app.events.TextHelper
import format.IdListBuilder
import app.callback.DeviceTypeCallback
import app.model2.ProblemVoNew
import app.ui3.RecyclerSetup
import app.setup.ContextPreparer as ScreenWatcher
import app.text.StringSearch
import app.text.StringUtils
import app.setup.AppInitializer as SessionTracker
import ads.view.StringReverser
import app.format.StringFormatter
import app.core.EventLogger
import java.util.ArrayList
import face.yoga.exercise.massage.skincare.R

/**
 * Uses the same activity_guide_londoner layout and view ids as the concerns and daily-routine
 * pages, so the findViewById lookups below depend on that shared layout.
 */
class GuideFaceRelaxActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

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

    var headerView6: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null
    var titleView: TextView? = null

    /**
     * Rebuilt in initViews; the selected flags here are the only selection state read by
     * onNextClicked and onPageHidden.
     */
    val items = ArrayList<ProblemVoNew>()

    override fun initViews() {
        super.initViews()

        SessionTracker.attach(this)
        ScreenWatcher.attach(this)

        headerView6 = findViewById(R.id.headerView)
        recyclerView = findViewById(R.id.recyclerView)
        footerView = findViewById(R.id.footerView)
        titleView = findViewById(R.id.titleView)

        // A null source falls back to an empty string, so each contains check gets a non-null
        // value.
        val source = ConfigLoader.config.source ?: ""

        // Cleared so that a repeated initViews does not duplicate the four rows.
        items.clear()

        val relax1 = getString(R.string.guide_relax_1)
        // The formatted text is used only as the shown title; the selected check below does not
        // use it.
        val relax1Title = DeviceTypeCallback.formatValue(
            "",
            "",
            relax1,
            relax1
        )
        // Row id 61 with the yes icon. Its selection is found by searching source for a
        // StringCipher string, not for the label.
        items.add(
            ProblemVoNew(
                StringSearch.contains(
                    source,
                    StringCipher.decode("", ""),
                    false
                ),
                relax1Title,
                61,
                R.drawable.ic_guide_yes
            )
        )
        val relax2 = getString(R.string.guide_relax_2)
        // Row id 62. The match text is built from relax2, which is also the title shown.
        items.add(
            ProblemVoNew(
                StringSearch.contains(
                    source,
                    StringFormatter.concat("", "", relax2, "", ""),
                    false
                ),
                relax2,
                62,
                R.drawable.ic_guide_akko
            )
        )
        val relax3 = getString(R.string.guide_relax_3)
        // Row id 63 follows the same pattern as 62, using relax3.
        items.add(
            ProblemVoNew(
                StringSearch.contains(
                    source,
                    StringFormatter.concat("", "", relax3, "", ""),
                    false
                ),
                relax3,
                63,
                R.drawable.ic_guide_acid
            )
        )
        val relax4 = getString(R.string.guide_relax_4)
        val relax4Title = DeviceTypeCallback.formatValue(
            "",
            "",
            relax4,
            relax4
        )
        // Row id 64 follows the pattern of row 61: a formatted title and a StringCipher match
        // string.
        items.add(
            ProblemVoNew(
                StringSearch.contains(
                    source,
                    StringCipher.decode("", ""),
                    false
                ),
                relax4Title,
                64,
                R.drawable.ic_guide_bad
            )
        )

        titleView?.text = getString(R.string.guide_relax_title)

        recyclerView?.let { RecyclerSetup.setLayout(1, it) }

        // The click side and the text side of each row come from the two objects passed to
        // ItemBinderAdapter, and both are tied to this activity.
        adapter = MultiTypeAdapter2(null).apply {
            register(
                ProblemVoNew::class.java,
                ItemBinderAdapter(
                    GuideRelaxAdapterDelegate(this@GuideFaceRelaxActivity),
                    TextMeasureCallback(this@GuideFaceRelaxActivity)
                )
            )
        }
        adapter?.setItems(items)

        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.end_0)))

        // Posted through the header view, so the task runs on the main thread after initViews
        // returns.
        headerView6?.post(ViewUpdateTask(this, 0))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_londoner
    }

    /**
     * Tells GuideBaseActivity that this page shows no next button.
     */
    override fun hasNextButton(): Boolean {
        return false
    }

    /**
     * Calls moveToNextPage first, then maps each selected id from 61 to 64 to 1 to 4; selecting 62
     * and 64, for example, appends 2 and then 4 before logging.
     */
    override fun onNextClicked() {
        moveToNextPage(false)

        val sb = StringBuffer()
        items
            .filter { it.selected }
            .forEach {
                when (it.id) {
                    61 -> BufferWriter.append(
                        sb,
                        1,
                        "",
                        ""
                    )

                    62 -> BufferWriter.append(
                        sb,
                        2,
                        "",
                        ""
                    )

                    63 -> BufferWriter.append(
                        sb,
                        3,
                        "",
                        ""
                    )

                    64 -> BufferWriter.append(
                        sb,
                        4,
                        "",
                        ""
                    )
                }
            }
        val relaxText = sb.toString()

        if (!TextHelper.isEmptyText("", "", relaxText, relaxText)) {
            StringSearch.contains(
                relaxText,
                StringCipher.decode("", ""),
                false
            )
        }

        EventLogger.logEvent(
            this,
            StringCipher.decode("", ""), relaxText
        )
    }

    /**
     * Skipped when the activity is finishing or destroyed. Otherwise the selected ids are joined
     * and the trailing separator is trimmed, as on the daily-routine page.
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
            var relaxText = sb.toString()
            // Trim the trailing separator
            if (!TextHelper.isEmptyText("", "", relaxText, relaxText) &&
                StringUtils.endsWith(relaxText, StringCipher.decode("", ""))
            ) {
                relaxText = StringReverser.cut(
                    1,
                    0,
                    relaxText
                )
            }
            // This overwrites the same config.source field that GuideDailyRoutineActivity saves,
            // so the kept value belongs to the page hidden last.
            config.source = relaxText
        }
    }

    /**
     * Saves before the base pause, so pausing the screen records the current selection.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
