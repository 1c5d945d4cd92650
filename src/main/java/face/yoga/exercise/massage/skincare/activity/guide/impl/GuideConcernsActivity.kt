/*
 * Shows eight face concerns as a single-column list on a guide page and keeps the page's next
 * button in step with which rows are selected. initViews fills items with ids 41 to 48, marks a
 * row selected when the saved config title contains text built from its id, registers a
 * ProblemVoNew binder with MultiTypeAdapter2, and then calls collectSelectedIds once so the button
 * matches the restored choice. When the page is hidden or paused, the selected ids go back into
 * ConfigLoader.config.title and the selected names go into config.subtitle. The shared config is
 * therefore what carries the choice between visits. onNextClicked moves on and logs the picks.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import typing.registry.MultiTypeAdapter2
import app.analytics.ConfigLoader
import app.analytics.DelayedRunnable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.exercise.GuideBaseActivity
import app.adapters.ItemBinderAdapter
import app.ui4.SelectionListener
import app.ui4.TextLayoutCallback
import cipher.StringCipher
import app.carousel.animation.FixedDividerDecoration
import app.events.BufferWriter
import app.events.TextHelper
import format.IdListBuilder
import app.setup.AppInitializer as ActivityLogger
import app.model2.ProblemVoNew
import app.ui3.RecyclerSetup
import app.text.StringSearch
import app.text.StringUtils
import app.setup.ContextPreparer as SessionTracker
import ads.view.StringReverser
import app.format.StringFormatter
import app.core.EventLogger
import java.util.ArrayList
import face.yoga.exercise.massage.skincare.R

/**
 * GuideBaseActivity supplies the hooks overridden here: initViews, getContentLayoutId,
 * onNextClicked and onPageHidden, along with the next-button toggles and moveToNextPage. Every
 * method below reads the same items list.
 */
class GuideConcernsActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    companion object {
        @JvmField
        val MAX_SELECTION = 0

        init {
            StringCipher.decode("", "")
        }
    }

    /**
     * Set only in initViews. It stays null until then, which is why every use goes through a safe
     * call.
     */
    var adapter: MultiTypeAdapter2? = null

    var headerView4: View? = null
    var recyclerView: RecyclerView? = null
    var footerView: View? = null
    var titleView: TextView? = null

    /**
     * Owned by this activity and rebuilt in initViews. The selected flag on each ProblemVoNew is
     * the only selection state that collectSelectedIds, onNextClicked and onPageHidden read.
     */
    val items = ArrayList<ProblemVoNew>()

    override fun initViews() {
        super.initViews()

        ActivityLogger.attach(this)
        SessionTracker.attach(this)

        headerView4 = findViewById(R.id.headerView)
        recyclerView = findViewById(R.id.recyclerView)
        footerView = findViewById(R.id.footerView)
        titleView = findViewById(R.id.titleView)

        // A missing title falls back to an empty string, so the contains checks below never
        // receive null.
        val title = ConfigLoader.config.title ?: ""

        // Cleared first so that a repeated initViews does not add a second set of eight rows.
        items.clear()

        val concerns = listOf(
            getString(R.string.guide_concern_1) to R.drawable.ic_problem_wrinkles,
            getString(R.string.guide_concern_2) to R.drawable.ic_problem_skin_texture,
            getString(R.string.guide_concern_3) to R.drawable.ic_problem_eyes,
            getString(R.string.guide_concern_4) to R.drawable.ic_problem_dullness,
            getString(R.string.guide_concern_5) to R.drawable.ic_problem_eye_bags,
            getString(R.string.guide_concern_6) to R.drawable.ic_problem_dark_circles,
            getString(R.string.guide_concern_7) to R.drawable.ic_problem_fine_lines,
            getString(R.string.guide_concern_8) to R.drawable.ic_problem_aging
        )
        // Ids are 41 plus the index, so the first concern is 41 and the eighth is 48; these are
        // the values onNextClicked switches on. Each row's selected flag comes from searching the
        // saved title for text that StringFormatter builds from that id.
        concerns.forEachIndexed { index, concern ->
            items.add(
                ProblemVoNew(
                    StringSearch.contains(
                        title,
                        StringFormatter.concat("", "", 41 + index, "", ""),
                        false
                    ), concern.first, 41 + index, concern.second
                )
            )
        }

        titleView?.text = getString(R.string.goal_2)

        recyclerView?.let { RecyclerSetup.setLayout(1, it) }

        adapter = MultiTypeAdapter2(null).apply {
            register(
                ProblemVoNew::class.java,
                ItemBinderAdapter(
                    SelectionListener(this@GuideConcernsActivity, 0),
                    TextLayoutCallback(this@GuideConcernsActivity, 0)
                )
            )
        }
        adapter?.setItems(items)

        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(FixedDividerDecoration(resources.getDimensionPixelSize(R.dimen.end_0)))

        // Runs after the rows exist, so the next button starts enabled or disabled to match the
        // restored selection.
        collectSelectedIds()

        // View.post queues the task on the main thread, so it runs after initViews returns and not
        // during it.
        headerView4?.post(DelayedRunnable(this, 3))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_guide_londoner
    }

    /**
     * Joins the ids of selected rows through IdListBuilder, trims the trailing separator, toggles
     * the next button and returns the text. onPageHidden stores the return value as config.title,
     * which initViews searches on the next visit. When no row is selected, the builder stays
     * empty.
     */
    fun collectSelectedIds(): String {
        val sb = StringBuilder()
        items
            .filter { it.selected }
            .forEach {
                IdListBuilder.append(sb, it.id, "", "")
            }
        var concernsText = sb.toString()
        // Trim the trailing separator
        if (!TextHelper.isEmptyText("", "", concernsText, concernsText) &&
            StringUtils.endsWith(concernsText, StringCipher.decode("", ""))
        ) {
            concernsText = StringReverser.cut(
                1,
                0,
                concernsText
            )
        }

        // A zero-length result disables next; any non-empty text enables it. Because of this,
        // every call also refreshes the button, not only the first one.
        if (concernsText.length == 0) {
            disableNextButton()
        } else {
            enableNextButton()
        }

        return concernsText
    }

    /**
     * Calls moveToNextPage before building the event text. Each selected id from 41 to 48 is
     * mapped to 1 to 8 in a StringBuffer; for example, selecting rows 43 and 47 appends 3 and then
     * 7. An id outside that range adds nothing.
     */
    override fun onNextClicked() {
        moveToNextPage(false)

        val sb = StringBuffer()
        items
            .filter { it.selected }
            .forEach {
                when (it.id) {
                    41 -> BufferWriter.append(
                        sb,
                        1,
                        "",
                        ""
                    )

                    42 -> BufferWriter.append(
                        sb,
                        2,
                        "",
                        ""
                    )

                    43 -> BufferWriter.append(
                        sb,
                        3,
                        "",
                        ""
                    )

                    44 -> BufferWriter.append(
                        sb,
                        4,
                        "",
                        ""
                    )

                    45 -> BufferWriter.append(
                        sb,
                        5,
                        "",
                        ""
                    )

                    46 -> BufferWriter.append(
                        sb,
                        6,
                        "",
                        ""
                    )

                    47 -> BufferWriter.append(
                        sb,
                        7,
                        "",
                        ""
                    )

                    48 -> BufferWriter.append(
                        sb,
                        8,
                        "",
                        ""
                    )
                }
            }
        val concernsText = sb.toString()

        if (!TextHelper.isEmptyText("", "", concernsText, concernsText)) {
            StringSearch.contains(
                concernsText,
                StringCipher.decode("", ""),
                false
            )
        }

        // The logged value holds the mapped numbers 1 to 8, not the stored ids 41 to 48.
        EventLogger.logEvent(
            this,
            StringCipher.decode("", ""), concernsText
        )
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it writes the ids
     * through collectSelectedIds, which also updates the button, and writes the selected names,
     * joined and trimmed, into config.subtitle.
     */
    override fun onPageHidden() {
        if (!isFinishing && !isDestroyed) {
            ConfigLoader.config.title = collectSelectedIds()
            val config = ConfigLoader.config
            val sb = StringBuilder()
            items
                .filter { it.selected }
                .forEach {
                    sb.append(it.name)
                    sb.append(StringCipher.decode("", ""))
                }
            var namesText = sb.toString()
            // Trim the trailing separator
            if (!TextHelper.isEmptyText("", "", namesText, namesText) &&
                StringUtils.endsWith(namesText, StringCipher.decode("", ""))
            ) {
                // The names are trimmed with a count of 2, while the id text in collectSelectedIds
                // is trimmed with 1, so the two lists end in separators of different handling.
                namesText = StringReverser.cut(
                    2,
                    0,
                    namesText
                )
            }
            config.subtitle = namesText
        }
    }

    /**
     * Saves the selection before the base pause handling, so leaving the screen keeps the user's
     * choice in the shared config.
     */
    override fun onPause() {
        onPageHidden()
        super.onPause()
    }
}
