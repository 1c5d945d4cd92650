/*
 * Shows a summary page whose texts come from string resources chosen by subclasses. onViewReady
 * looks up the views, wires the continue button and adjusts text sizes for some screen types. It
 * then fills the texts and hides the value, extra and closing views before running ContextPreparer
 * and ContextWarmup. All of the filling is skipped unless the context and the title, icon,
 * subtitle and value views are all present.
 */
package app.plan.ui

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.format.StringFormatter as FormatUtils
import app.callbacks.NavigationClickListener
import app.core.DisplayUtils
import face.yoga.exercise.massage.skincare.R
import app.setup.AppInitializer as ContextPreparer
import app.warmup.ContextWarmup

abstract class ScanResultSummaryFragment : BaseGuideFragment() {

    @LayoutRes
    final override fun getLayoutId(): Int = R.layout.fragment_result_summary

    @StringRes abstract fun getHeaderResId(): Int?

    @StringRes abstract fun getTitleResId(): Int?

    @StringRes abstract fun getSubtitleResId(): Int?

    @StringRes abstract fun getValueResId(): Int?

    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var valueView: TextView? = null
    var iconView: View? = null
    var extraView: TextView? = null
    var closingView: TextView? = null
    var loadingView: View? = null

    override fun onViewReady() {
        super.onViewReady()

        titleView = findView(R.id.text_title) as TextView?
        iconView = findView(R.id.icon)
        subtitleView = findView(R.id.text_subtitle) as TextView?
        valueView = findView(R.id.text) as TextView?
        extraView = findView(R.id.extra) as TextView?
        closingView = findView(R.id.closing) as TextView?
        loadingView = findView(R.id.loading)

        // The continue button is looked up separately from nextButton and gets a
        // NavigationClickListener built with this fragment and 3.
        val nextButton = findView(R.id.btn_continue) as? TextView

        nextButton?.setOnClickListener(NavigationClickListener(this, 3))


        if (context != null && titleView != null && iconView != null && subtitleView != null && valueView != null) {

            val ctx = context
            if(ctx != null) {
                // The first matching branch wins. A 720x1208 device or a small phone shrinks four
                // text sizes, a large square screen enlarges only extra and value, and any other
                // screen keeps the layout's sizes.
                when {
                    DisplayUtils.isDevice720x1208(ctx) || DisplayUtils.isSmallPhone(ctx) -> {
                        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_18))
                        subtitleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_15))
                        extraView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_16))
                        valueView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_17))
                    }
                    DisplayUtils.isLargeSquareScreen(ctx) -> {
                        extraView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_32))
                        valueView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.resources.getDimension(R.dimen.space_36))
                    }
                }
            }


            // A non-null value resource makes the icon visible and puts that text into titleView,
            // while getTitleResId's text goes into valueView below.
            getValueResId()?.let { icon ->
                iconView?.isVisible = true
                titleView?.setText(icon)
            }

            val subtitle = getSubtitleResId()
            // The subtitle resource is required; a null id throws NullPointerException.
            subtitleView?.setText(subtitle!!)


            val headerResId = getHeaderResId()
            // The header resource is also required. Its text is used only to decide whether
            // extraView gets text.
            val headerText = context?.resources?.getString(headerResId!!)


            val modelStr = context?.resources?.getString(R.string.device_model)

            val headerStr = headerText

            // extraView gets the formatted device-model string only when both the model string and
            // the header text are non-empty.
            if (!modelStr.isNullOrEmpty() && !headerStr.isNullOrEmpty())
            {
                val tempStr = FormatUtils.format(arrayOf<Any>(), 1, modelStr, "", "")

                extraView?.text = tempStr
            }

            // The title resource is required; a null id throws inside let.
            getTitleResId().let { valueView?.setText(it!!) }


            // The value and extra views are made INVISIBLE, so they keep their layout space, while
            // the closing view is hidden with GONE.
            extraView?.visibility = View.INVISIBLE
            closingView?.isVisible = false
            valueView?.visibility = View.INVISIBLE

            context?.let {
                ContextPreparer.prepare(it)
                ContextWarmup.warmUp(it)
            }

        }
    }
}
