package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.carousel.animation.GoodsInsightClickListener
import app.goods.ProductCache

/**
 * The card of a recommended product inside an insight article. A tap opens the product's page;
 * the card's other clicks go to the callback set with [setCallBack].
 */
class GoodsInsightCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told of the clicks on the card. */
    interface OnCardClickListener {
        fun onCardClick(view: View)
    }

    var goods: ProductCache.ProductItem? = null

    /** The day of the insight and the product's place in it. */
    var dayIndex: Int = 0
    var goodsIndex: Int = 0

    var clickListener: View.OnClickListener? = null

    val productItem: ProductCache.ProductItem?
        get() = goods

    val cardIndex: Int
        get() = dayIndex

    val cardPosition: Int
        get() = goodsIndex

    fun setCallBack(callback: OnCardClickListener?) {
        clickListener = if (callback == null) null else View.OnClickListener { callback.onCardClick(it) }
    }

    /** Shows the product: its name for accessibility, and opening its page on a tap. */
    fun bind() {
        val item = goods ?: return
        contentDescription = item.name
        setOnClickListener(GoodsInsightClickListener(this))
    }
}
