/*
 * Handles ADVANCE_MSG for a pager holder by moving currentPage one step and showing that page on
 * the pager; other messages are ignored.
 */
package app.adapters

import android.os.Handler
import android.os.Message

class PagerAutoScrollCallback(val state: GenePlanPagerAdapter.PagerViewHolder) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        if (message.what == state.ADVANCE_MSG) {
            var nextPage: Int = state.currentPage

            // Bounce back and forth between pages 0 and 2.
            when (nextPage) {
                2 -> state.firstLoad = false
                0 -> state.firstLoad = true
            }

            if (state.firstLoad) {
                nextPage += 1
                state.currentPage = nextPage
            } else {
                nextPage -= 1
                state.currentPage = nextPage
            }

            if (state.pager != null) {
                state.pager?.setCurrentItem(state.currentPage)
            }
        }

        // Returns false, so the Handler's own handleMessage also receives every message.
        return false
    }
}
