/*
 * A throttled click handler for a GoodsInsightCardView. It opens the card's product URL and logs
 * an event for it.
 */
package app.carousel.animation

import android.app.Activity
import android.view.View
import app.core.AppUtils
import app.core.ThrottledViewClick
import app.goods.ProductCache
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.views.GoodsInsightCardView

class GoodsInsightClickListener(private val card: GoodsInsightCardView) :
    ThrottledViewClick() {
    public override fun onThrottledClick(v: View?) {
        val context = v?.getContext()
        // Nothing happens unless the view's context is an Activity and the card has a productItem.
        if (context is Activity) {
            val item: ProductCache.ProductItem? = card.productItem
            if (item != null) {
                AppUtils.openUrl(context, item.url)
                // The label joins 6, the card index, the card position and the asin. For example,
                // index 2, position 0 and asin B01 give "6_2_0_B01".
                EventLogger.logEvent(
                    card.context,
                    NetUtils.decodeString("", ""),
                    """6_${card.cardIndex}_${card.cardPosition}_${item.asin}"""
                )
            }
        }
    }
}
