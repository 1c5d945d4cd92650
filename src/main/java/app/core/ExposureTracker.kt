/*
 * Listens to a parent RecyclerView's scrolling and, on each scroll while attached is true, checks
 * whether up to three nested lists and a pager lie fully within the screen height. Each list fires
 * its own callback once; the pager instead queues a delayed carousel message. attachTo must run
 * first to register the listener and measure the screen, and attached is set from outside, since
 * nothing here sets it. Each target reacts at most once, because its triggered flag is only ever
 * set to true here.
 */
package app.core

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CarouselStateHolder
import face.yoga.exercise.massage.skincare.views.WrapViewPager

class ExposureTracker(val context: Context) {

    /**
     * Shared by every check; setEmpty before each getLocalVisibleRect keeps a previous target's
     * bounds from carrying over to the next one.
     */
    val visibleRect = Rect()
    val scrollListener: RecyclerView.OnScrollListener
    var screenHeight = 0

    var firstList: RecyclerView?  = null
    var secondList: RecyclerView?  = null
    var thirdList: RecyclerView?  = null
    var pager: WrapViewPager?  = null
    var parentList: RecyclerView?  = null
    var recyclerView: RecyclerView?
        get() = parentList
        set(value) { parentList = value }
    var layoutManager: RecyclerView.LayoutManager? = null
    var adapter: RecyclerView.Adapter<*>? = null

    var attached: Boolean = false
    var callback: ExposureCallback? = null
    var firstTriggered: Boolean = false
    var secondTriggered: Boolean = false
    var thirdTriggered: Boolean = false
    var pagerTriggered: Boolean = false
    @JvmField
    var enabledFirst: Boolean = false
    @JvmField
    var enabledSecond: Boolean = false
    @JvmField
    var enabledThird: Boolean = false

    var pagerTracker: CarouselStateHolder? = null

    init {
        this.scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (attached) {
                    checkVisibility()
                }
            }
        }
    }

    interface ExposureCallback {
        // 二级列表曝光回调
        fun onSecondaryExposed()
        // 一级列表曝光回调
        fun onRecyclerExposed()
        // 三级列表曝光回调
        fun onTertiaryExposed()
    }

    fun attachTo(rvParent: RecyclerView) {
        rvParent.addOnScrollListener(this.scrollListener)
        this.parentList = rvParent
        this.screenHeight = DisplayUtils.getRealHeightPx(this.context)
    }

    /**
     * Compares the view's local visible rect with screenHeight: a rect spanning 0 to 800 with
     * screenHeight 2000 counts as fully visible, while one ending at 2100 does not.
     */
    fun isFullyVisible(): Boolean {
        return this.visibleRect.top >= 0 && this.visibleRect.bottom <= this.screenHeight
    }

    fun checkVisibility() {
        if (!this.firstTriggered && this.firstList != null) {
            this.visibleRect.setEmpty()
            this.firstList?.getLocalVisibleRect(visibleRect)
            if (isFullyVisible()) {
                this.callback?.onRecyclerExposed()
                this.firstTriggered = true
            }
        }
        if (!this.secondTriggered && this.secondList != null) {
            this.visibleRect.setEmpty()
            this.secondList?.getLocalVisibleRect(visibleRect)
            if (isFullyVisible()) {
                this.callback?.onSecondaryExposed()
                this.secondTriggered = true
            }
        }
        if (!this.thirdTriggered && this.thirdList != null) {
            this.visibleRect.setEmpty()
            this.thirdList?.getLocalVisibleRect(this.visibleRect)
            if (isFullyVisible()) {
                this.callback?.onTertiaryExposed()
                this.thirdTriggered = true
            }
        }
        if (!this.pagerTriggered && this.pager != null) {
            this.visibleRect.setEmpty()
            this.pager?.getLocalVisibleRect(this.visibleRect)
            if (isFullyVisible()) {
                val tracker = this.pagerTracker
                if (tracker != null) {
                    val state = tracker.state
                    // The pager does not call back; it starts the carousel by sending the
                    // tracker's message after 1000 ms, and pagerTriggered is set even when no
                    // tracker exists.
                    state.handler.sendEmptyMessageDelayed(state.messageWhat, 1000L)
                }

                this.pagerTriggered = true
            }
        }
    }
}
