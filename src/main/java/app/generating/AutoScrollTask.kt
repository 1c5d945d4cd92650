/*
 * Advances the host's view pager to the next page every two seconds, wrapping to the first page,
 * and reposts itself on the handler until removed.
 */
package app.generating

import android.os.Handler

class AutoScrollTask(
    private val host: PlanGeneratingFragment,
    private val itemCount: Int,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // The wrap uses the adapter's count; the indicator below uses the constructor's itemCount.
        val nextItemIndex = (host.viewPager?.currentItem?.plus(1))?.rem(host.adapter.itemCount)
        nextItemIndex?.let {
            host.viewPager?.setCurrentItem(it, true)
            host.lineIndicator?.setCurrentPosition(it % itemCount)
        }
        handler.postDelayed(this, 2000L)
    }
}
