/*
 * Shows four image-and-text intro slides in a ViewPager2 with a line indicator, after running two
 * initializers on the fragment's context. onViewReady rebuilds the items list, looks up the views,
 * attaches TextSpanAdapter and the indicator, posts a DelayedAction on the image container and
 * registers IntroPageChangeListener. The public fields pager, selectedIndex, items, handler,
 * autoScroll and autoScrollTask are exposed so those helper objects can read and drive paging.
 * onDestroy removes autoScrollTask from the main-thread handler so a pending scroll does not run
 * after the fragment is gone.
 */
package app.guide.pages

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.DelayedAction
import app.cosmetics.list.TextSpanAdapter
import app.cosmetics.list.ViewUpdateRunnable
import app.setup.AppInitializer as LoadingFilter
import startup.ContextInitializer as ClientRepository
import app.model2.ScientProven
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator2

class IntroFragment : BaseGuideFragment() {
    private var container: View? = null
    override fun getLayoutId(): Int = R.layout.guide_intro_layout
    @JvmField var pager: ViewPager2? = null
    private var indicator: ViewPagerLineIndicator2? = null
    @JvmField var selectedIndex = 0
    @JvmField val items = java.util.ArrayList<ScientProven>()

    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread where views may be
     * touched.
     */
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())

    @JvmField var autoScroll: Boolean = true
    @JvmField val autoScrollTask: Runnable = ViewUpdateRunnable(this , 3
    )

    override fun onViewReady() {
        super.onViewReady()

        if (context == null) {
            return
        }

        val ctx = context!!
        LoadingFilter.initialize(ctx)
        ClientRepository.initialize(ctx)

        // Clearing first keeps the list at exactly four entries when onViewReady runs again for a
        // recreated view.
        items.clear()
        items.add(ScientProven(R.drawable.guide_intro_1, resources.getString(R.string.intro1)))
        items.add(ScientProven(R.drawable.guide_intro_2, resources.getString(R.string.intro2)))
        items.add(ScientProven(R.drawable.guide_intro_3, resources.getString(R.string.intro3)))
        items.add(ScientProven(R.drawable.guide_intro_4, resources.getString(R.string.intro4)))

        container = findView(R.id.container_image)
        val title = findView(R.id.text_intro_title) as AppCompatTextView?
        pager = findView(R.id.vp_painpoint_select) as ViewPager2?
        indicator = findView(R.id.indicator_painpoint_select) as ViewPagerLineIndicator2?

        val adapter = TextSpanAdapter(items)
        pager?.setAdapter(adapter)
        // Keeps two pages on each side of the current one laid out, so neighbouring slides are
        // ready before the pager moves to them.
        pager?.offscreenPageLimit = 2

        container?.post(DelayedAction(this , 8
        ))
        indicator?.bindViewPager(pager)
        pager?.registerOnPageChangeCallback(IntroPageChangeListener(this))

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(autoScrollTask)
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
