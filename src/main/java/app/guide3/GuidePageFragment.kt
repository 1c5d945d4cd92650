/*
 * Shows one of four guide pages, chosen by position. onCreate restores showPrevious, position and
 * fromPage from saved state, or from arguments on first creation, and onSaveInstanceState writes
 * them back under the same keys. onViewReady binds the views, sets the next button's visibility,
 * points the four-step indicator at position and calls updateUi. updateUi fills in the page's
 * title, images and accent color and logs a page-view event. Taps on the next button reach
 * onNextClick, which hands off to the base class's dispatchState and logs a click event.
 */
package app.guide3

import ads.view.ClickHandler
import app.core.EventLogger
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.ViewPagerLineIndicator
import androidx.core.content.ContextCompat

class GuidePageFragment : BaseGuideFragment() {

    /**
     * When false, onViewReady hides and disables the next button.
     */
    var showPrevious = false
    /**
     * Zero-based page index: 1 to 3 pick pages 2 to 4 in updateUi, and any other value, including
     * out-of-range ones, shows page 1.
     */
    var position = DEFAULT_POSITION
    /**
     * The page this one was opened from, or -1 when it is absent from arguments. A value of 1
     * switches the event key that updateUi logs.
     */
    var fromPage = -1
    override var nextButton: View? = null

    var pageIndicator: ViewPagerLineIndicator? = null
    var pageNumber: TextView? = null
    var illustration: ImageView? = null
    var titleText: TextView? = null
    var iconView: ImageView? = null

    companion object {
        const val DEFAULT_POSITION = 0

        init {
            NetUtils.decode("", "")
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide_page

    override fun onViewReady() {
        super.onViewReady()

        nextButton = (findView(R.id.guide_next_btn) as TextView?)
        pageIndicator = findView(R.id.page_indicator) as ViewPagerLineIndicator?
        pageNumber = findView(R.id.page_number) as TextView?
        illustration = findView(R.id.page_illustration) as ImageView?
        titleText = findView(R.id.page_title) as TextView?
        iconView = findView(R.id.page_icon) as ImageView?
        contentView = findView(R.id.page_content)

        if (showPrevious) {
            nextButton?.visibility = View.VISIBLE
            nextButton?.isEnabled = true
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the page
            // content does not shift.
            nextButton?.visibility = View.INVISIBLE
            nextButton?.isEnabled = false
        }

        // The total of four matches the four page variants that updateUi can pick.
        pageIndicator?.setTotalCount(4)
        pageIndicator?.setCurrentPosition(position)
        updateUi()
        nextButton?.setOnClickListener(ClickHandler(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state takes precedence over arguments so the values survive recreation; the keys
        // must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            showPrevious =
                savedInstanceState.getBoolean(NetUtils.decode("", ""))
            position = savedInstanceState.getInt(NetUtils.decode("", ""))
            fromPage = savedInstanceState.getInt(NetUtils.decode("", ""))
        } else {
            showPrevious =
                arguments?.getBoolean(NetUtils.decode("", "")) ?: false
            position =
                arguments?.getInt(NetUtils.decode("", "")) ?: DEFAULT_POSITION
            fromPage = arguments?.getInt(NetUtils.decode("", ""), -1) ?: -1
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(NetUtils.decode("", ""), showPrevious)
        outState.putInt(NetUtils.decode("", ""), position)
        outState.putInt(NetUtils.decode("", ""), fromPage)
    }

    override fun onNextClick() {
        dispatchState()
        EventLogger.log(context, NetUtils.decode("", ""), "")
    }

    fun updateUi() {
        // getString and resource lookups need an attached fragment, so a call before attach or
        // after detach does nothing.
        if (!isAdded) return
        val titleRes: Int
        val illustrationRes: Int
        val iconRes: Int
        val accentColor: Int
        when (position) {
            1 -> {
                titleRes = R.string.guide_title_2
                illustrationRes = R.drawable.illustration_guide_2
                iconRes = R.drawable.icon_guide_2
                accentColor = R.color.guide_accent_page2
            }
            2 -> {
                titleRes = R.string.guide_title_3
                illustrationRes = R.drawable.illustration_guide_3
                iconRes = R.drawable.icon_guide_3
                accentColor = R.color.guide_accent_page3
            }
            3 -> {
                titleRes = R.string.guide_title_4
                illustrationRes = R.drawable.illustration_guide_4
                iconRes = R.drawable.icon_guide_4
                accentColor = R.color.guide_accent_page4
            }
            else -> {
                titleRes = R.string.guide_title_1
                illustrationRes = R.drawable.illustration_guide_1
                iconRes = R.drawable.icon_guide_1
                accentColor = R.color.guide_accent_page1
            }
        }
        // Gives a two-digit page label; for example, position 2 gives "03".
        pageNumber?.text = "0" + (position + 1)

        // The accent color is applied only when a context is available; the label text is set
        // either way.
        context?.let { ctx ->
            pageNumber?.setTextColor(ContextCompat.getColor(ctx, accentColor))
        }
        illustration?.setImageResource(illustrationRes)
        titleText?.text = getString(titleRes)
        iconView?.setImageResource(iconRes)
        pageIndicator?.setCurrentPosition(position)
        // 根据 fromPage 选择上报的事件名
        val eventKey = if (fromPage == 1) NetUtils.decode("", "") else NetUtils.decode("", "")
        // Logs the one-based page number, for example "1" for position 0. Each updateUi call logs
        // once, so each onViewReady logs one view.
        EventLogger.log(
            context,
            eventKey,
            "" + (position + 1)
        )
    }
}
