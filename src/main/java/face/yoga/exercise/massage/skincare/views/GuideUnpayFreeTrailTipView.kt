package face.yoga.exercise.massage.skincare.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The bubble that tells about the free trial on the onboarding's unpaid page. */
class GuideUnpayFreeTrailTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Told when the tip is closed. */
    interface DismissListener {
        fun onDismiss()
    }

    var dismissListener: DismissListener? = null

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { dismiss() }
    }

    /** Shows the tip's lines: the title, the text and the two lines about the price. */
    fun showTip(title: String, text: String, price: String, period: String) {
        textView.text = listOf(title, text, price, period).filter { it.isNotEmpty() }.joinToString("\n")
        visibility = VISIBLE
    }

    fun dismiss() {
        visibility = GONE
        dismissListener?.onDismiss()
    }
}
