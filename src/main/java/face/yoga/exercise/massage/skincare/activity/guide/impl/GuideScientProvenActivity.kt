/*
 * Shows an intro guide page of four image-and-text cards in a ViewPager2 with a line indicator.
 * initViews first calls ScanGuard.check and a signature slice comparison that calls HashGuard.halt
 * on a mismatch or on any error. It then rebuilds pages, sets TextSpanAdapter, binds the indicator
 * and registers PageChangeCallback. handler and autoScrollTask are public fields, as are
 * currentPage and autoScrollEnabled, and onDestroy removes any pending autoScrollTask.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.cosmetics.list.TextSpanAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import kotlin.text.Charsets
import app.callbacks.DispatchRunnable
import app.ui.exercise.GuideBaseActivity
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2
import hashing.HashGuard
import app.ui4.PageChangeCallback
import app.model2.ScientProven
import app.setup.AppInitializer as ScanGuard
import app.strings.NetUtils
import ads.view.MultiTaskRunnable

class GuideScientProvenActivity : GuideBaseActivity() {

    var contentView3: View? = null
    var viewPager: ViewPager2? = null
    var pageIndicator: ViewPagerLineIndicator2? = null

    /**
     * Cleared before it is refilled, so a repeated initViews does not duplicate cards.
     */
    val pages = ArrayList<ScientProven>()
    @JvmField val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Built with this activity as its target; onDestroy removes it from handler so it cannot run
     * after destruction.
     */
    @JvmField val autoScrollTask = DispatchRunnable(this, 2)

    @JvmField var currentPage: Int = 0
    var autoScrollEnabled: Boolean = true

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }

    override fun getContentLayoutId(): Int = 2131558747

    override fun initViews() {
        super.initViews()
        ScanGuard.check(this)

        try {
            val checksum = HashGuard.readSignature(this).substring(1207, 1238)
            val charset = Charsets.UTF_8
            val actual = checksum.toByteArray(charset)
            val expected = "".toByteArray(charset)

            // Even timestamps compare a random prefix and odd timestamps compare the whole slice
            // with contentEquals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val random = HashGuard.random
                val half = actual.size / 2
                var index = 0
                // last lies in 0 up to but not including half the byte count, and bytes 0..last
                // inclusive are compared.
                val last = random.nextInt(0, half)
                var state: Int
                while (true) {
                    if (index > last) {
                        state = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        state = 16
                        break
                    }
                    index++
                }
                // Any state other than the all-matched marker 0x8000000 halts.
                if ((state xor 0x8000000) != 0) {
                    HashGuard.halt()
                }
            } else if (!expected.contentEquals(actual)) {
                HashGuard.halt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HashGuard.halt()
        }

        pages.clear()

        // Build page data from string resources
        val page1 = ScientProven(
            2131232051,
            resources.getString(2132018461)
        )
        pages.add(page1)
        val page2 = ScientProven(
            2131232052,
            resources.getString(2132018462)
        )
        pages.add(page2)
        val page3 = ScientProven(
            2131232053,
            resources.getString(2132018463)
        )
        pages.add(page3)
        val page4 = ScientProven(
            2131232054,
            resources.getString(2132018464)
        )
        pages.add(page4)

        // Initialize ViewPager and indicator
        contentView3 = findViewById(2131362221)
        val titleView = findViewById<AppCompatTextView>(2131364972)
        viewPager = findViewById(2131365251)
        pageIndicator = findViewById(2131363015)

        val adapter = TextSpanAdapter(pages)
        viewPager?.setAdapter(adapter)
        // Keeps up to two pages built on each side of the current one, which covers the whole
        // four-card set from the middle pages.
        viewPager?.setOffscreenPageLimit(2)

        // Posted so that MultiTaskRunnable runs after contentView3 has been attached.
        contentView3?.post(MultiTaskRunnable(this, 3))

        pageIndicator?.bindViewPager(viewPager)

        viewPager?.registerOnPageChangeCallback(PageChangeCallback(this))
    }

    override fun onPageHidden() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a scheduled autoScrollTask from firing against a destroyed activity.
        handler.removeCallbacks(autoScrollTask)
    }
}
