/*
 * A full-screen overlay that shows a tip card with two options. After inflation it finds its
 * children and pushes the card below the status bar. Each option gets its own click handler built
 * from this view and a number. Any other tap hides the overlay, and one locale gets larger text.
 */
package face.yoga.exercise.massage.skincare.views

import app.ui4.GuideFocusChinClickListener
import app.ui4.ClickHandler2

import app.core.AppUtils
import app.core.ThrottledViewClick

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.R
import app.locale.LanguageManager
import app.strings.NetUtils

class ScanningShowTipView(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    var tipContainer: ConstraintLayout? = null
    private var firstOption: LinearLayout? = null
    private var secondOption: LinearLayout? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null

    /**
     * Children are looked up only here, so the nullable fields stay null until inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tipContainer = findViewById(R.id.container)
        firstOption = findViewById(R.id.firstOption)
        secondOption = findViewById(R.id.secondOption)
        titleText = findViewById(R.id.titleText)
        descText = findViewById(R.id.descText)
        // The top margin is dp_8 below the status bar when its height is positive, and a fixed
        // dp_47 otherwise. The cast expects the container's params to be FrameLayout params.
        val statusBarHeight = AppUtils.getStatusBarHeight(context)
        (tipContainer?.layoutParams as LayoutParams).topMargin =
            if (statusBarHeight > 0) resources.getDimensionPixelOffset(R.dimen.dp_8) + statusBarHeight
            else resources.getDimensionPixelOffset(R.dimen.dp_47)
        // Reassigning the same params object makes the container request a new layout, so the
        // changed margin takes effect.
        tipContainer?.layoutParams = tipContainer?.layoutParams
        firstOption?.setOnClickListener(GuideFocusChinClickListener(this, 2))
        secondOption?.setOnClickListener(ClickHandler2(this, 1))
        // A tap on the overlay outside the options hides the card and removes the overlay from
        // layout.
        setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                tipContainer?.visibility = View.INVISIBLE
                visibility = View.GONE
            }
        })
        // For one locale, both texts are set in raw pixels (unit 0) from the dp_21 dimension.
        if (LanguageManager.currentLocale.language == NetUtils.decode("", "")) {
            titleText?.setTextSize(0, resources.getDimension(R.dimen.dp_21))
            descText?.setTextSize(0, resources.getDimension(R.dimen.dp_21))
        }
    }

    /**
     * JvmField exposes this as a plain field with no accessors, so other code in the module can
     * read it directly.
     */
    @JvmField internal var tipClickListener: TipClickListener? = null

    fun setOnTipClickListener(listener: TipClickListener) {
        this.tipClickListener = listener
    }

    interface TipClickListener {
        fun onConfirm()
        fun onSkip()
    }
}
