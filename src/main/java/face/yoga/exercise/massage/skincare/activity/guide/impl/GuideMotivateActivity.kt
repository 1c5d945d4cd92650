/*
 * Shows a list of six motivation items that the user can select. Items are pre-selected when their
 * formatted label appears in the saved ConfigLoader.config.source, and the current selection is
 * written back when the page is hidden or paused. initViews checks the signature, binds the views,
 * fills problemList through prepareData, then hands that list to a MultiTypeAdapter2 whose
 * ItemBinderAdapter uses a SelectionListener that calls back into this activity. Two methods read
 * the isSelected flags: onNextClicked builds an event string with BufferWriter and logs it, and
 * selectedIds builds the stored string with CodecSelectorAdapter.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.adapters.SelectionListener
import ads.view.StringReverser
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemBinderAdapter
import app.analytics.ConfigLoader
import app.callbacks.CodecSelectorAdapter
import app.callbacks.DeferredAction
import app.carousel.animation.FixedDividerDecoration
import app.events.BufferWriter
import app.events.TextHelper
import app.format.StringFormatter
import app.systembars.StatusBarHelper as ImageCacheInitializer
import app.model2.ProblemVoNew
import app.security.SignatureVerifier
import app.strings.NetUtils
import app.core.EventLogger
import app.ui.exercise.GuideBaseActivity
import app.ui3.RecyclerSetup
import app.ui4.GuideActionHandler
import face.yoga.exercise.massage.skincare.R
import java.util.Arrays
import typing.registry.MultiTypeAdapter2

class GuideMotivateActivity : GuideBaseActivity(), GuideBaseActivity.LabelProvider<String> {

    /**
     * Each ProblemVoNew carries a selected flag, a label, a type code from 21 to 26 and an icon;
     * it is filled by prepareData and read for isSelected by onNextClicked and selectedIds.
     */
    val problemList = ArrayList<ProblemVoNew>()
    var problemAdapter: MultiTypeAdapter2? = null

    var scrollEndView: View? = null
    var problemListView: RecyclerView? = null
    var problemHint: View? = null
    var problemTips: TextView? = null

    override fun initViews() {
        super.initViews()

        ImageCacheInitializer.apply(this)

        try {
            // Takes the 31 characters from index 265 up to 296; a shorter signature throws, and
            // the catch below calls fail().
            val signature = SignatureVerifier.getSignature(this).substring(265, 296)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a random-length prefix of the signature
                val end = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // Only a full pass with no mismatch yields 134217728 (0x8000000), the one
                    // value whose xor below is zero; a mismatch yields 16 and fails.
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }

        // view初始化
        scrollEndView = findViewById(R.id.scroll_end_view)
        problemListView = findViewById(R.id.rv_problem)
        problemHint = findViewById(R.id.tv_problem_hint)
        problemTips = findViewById(R.id.tv_tip)

        // Must run before the adapter receives problemList as its items, or the list would be
        // shown empty.
        prepareData()

        problemTips?.text = getString(R.string.motivate_tips)
        problemListView?.let { RecyclerSetup.configure(1, it) }

        problemAdapter = MultiTypeAdapter2(null)

        val selectionListener = SelectionListener()
        // The callback is this activity, which implements GuideBaseActivity.LabelProvider<String>.
        selectionListener.callback = this
        val selectionAdapter = ItemBinderAdapter(
            selectionListener,
            GuideActionHandler(this, 0)
        )
        problemAdapter!!.register(ProblemVoNew::class.java, selectionAdapter)
        problemAdapter!!.items = problemList
        problemListView?.adapter = problemAdapter

        val dimen = resources.getDimensionPixelSize(R.dimen.dp24)
        val decoration = FixedDividerDecoration(dimen)
        problemListView?.addItemDecoration(decoration)

        // post queues DeferredAction on the UI thread, so it runs after the current initViews pass
        // has finished.
        scrollEndView?.post(DeferredAction(this, 1))
    }

    private fun prepareData() {
        // A null saved source is treated as an empty string, so contains() below never sees null.
        val selectedSource = ConfigLoader.config.source ?: ""
        // Clearing first keeps a repeated call from adding the six items twice.
        problemList.clear()

        val str1 = getString(R.string.motivate_1)
        val formatted1 = StringFormatter.format(
            "", "", str1, "", ""
        )
        // The type codes 21 to 26 assigned here are the ones that onNextClicked maps to 1 to 6.
        problemList.add(ProblemVoNew(selectedSource.contains(formatted1, false), str1, 21, R.drawable.ic_motivate_motivation))

        val str2 = getString(R.string.motivate_2)
        val formatted2 = StringFormatter.format(
            "", "", str2, "", ""
        )
        problemList.add(ProblemVoNew(selectedSource.contains(formatted2, false), str2, 22, R.drawable.ic_motivate_rejuvenation))

        val str3 = getString(R.string.motivate_3)
        val formatted3 = StringFormatter.format(
            "", "", str3, "", ""
        )
        problemList.add(ProblemVoNew(selectedSource.contains(formatted3, false), str3, 23, R.drawable.ic_motivate_start))

        val str4 = getString(R.string.motivate_4)
        val formatted4 = StringFormatter.format(
            "", "", str4, "", ""
        )
        problemList.add(ProblemVoNew(selectedSource.contains(formatted4, false), str4, 24, R.drawable.ic_motivate_tone))

        val str5 = getString(R.string.motivate_5)
        val formatted5 = StringFormatter.format(
            "", "", str5, "", ""
        )
        problemList.add(ProblemVoNew(selectedSource.contains(formatted5, false), str5, 25, R.drawable.ic_motivate_reduce))

        val str6 = getString(R.string.motivate_6)
        val formatted6 = StringFormatter.format(
            "", "", str6, "", ""
        )
        problemList.add(ProblemVoNew(selectedSource.contains(formatted6, false), str6, 26, R.drawable.ic_motivate_sagging))
    }

    override fun getContentLayoutId(): Int = R.layout.activity_guide_motivate

    override fun hasNextButton(): Boolean = false

    override fun onNextClicked() {
        navigateForward(false)
        val selectedSource = StringBuffer()
        val selectedIssues = problemList.filter { it.isSelected } as ArrayList<ProblemVoNew>

        // Types are written in list order, so 21 always comes before 26; a type outside 21 to 26
        // adds nothing.
        for (problem in selectedIssues) {
            when (problem.type) {
                21 -> BufferWriter.write(
                    selectedSource, 1,
                    "", ""
                )
                22 -> BufferWriter.write(
                    selectedSource, 2,
                    "", ""
                )
                23 -> BufferWriter.write(
                    selectedSource, 3,
                    "", ""
                )
                24 -> BufferWriter.write(
                    selectedSource, 4,
                    "", ""
                )
                25 -> BufferWriter.write(
                    selectedSource, 5,
                    "", ""
                )
                26 -> BufferWriter.write(
                    selectedSource, 6,
                    "", ""
                )
            }
        }

        val sourceText = selectedSource.toString()
        if (!TextHelper.isEmptyText("", "", sourceText, sourceText)) {
            sourceText.contains(NetUtils.decodeString("", ""), false)
        }

        // The logged value is the BufferWriter string, which is separate from the string that
        // selectedIds stores.
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), sourceText)
    }

    override fun onPageHidden() {
        // Skips saving while the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return

        ConfigLoader.config.source = selectedIds()
    }

    override fun onPause() {
        // Calls onPageHidden before super.onPause so the selection is saved whenever the screen
        // leaves the foreground.
        onPageHidden()
        super.onPause()
    }

    /**
     * Builds the stored selection string by appending each selected type code in list order
     * through CodecSelectorAdapter.
     */
    private fun selectedIds(): String {
        val idsBuilder = StringBuilder()
        val selectedIssues = problemList.filter { it.isSelected } as ArrayList<ProblemVoNew>

        for (problem in selectedIssues) {
            CodecSelectorAdapter.appendEncoded(
                idsBuilder, problem.type,
                "", ""
            )
        }

        val ids = idsBuilder.toString()
        // An empty result is returned as is; a result ending with the decoded suffix goes through
        // StringReverser.reverse(1, 0, ids); any other result is returned unchanged.
        return if (TextHelper.isEmptyText(
                "", "", ids, ids
            )
        ) ids
        else if (ids.endsWith(
                NetUtils.decodeString("", "")
            )
        ) StringReverser.reverse(1, 0, ids)
        else ids
    }

    companion object {
        const val ZERO = 0

        init {
            NetUtils.decodeString("", "")
        }
    }
}
