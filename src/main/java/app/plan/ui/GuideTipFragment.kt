/*
 * Shows a tip screen ahead of a scan, switching between two tip views by mode and sizing an image
 * box from values the host activity supplies. onViewReady looks up the views, routes title and
 * skip clicks to skipTipEvent, applies sizes through applySize, shrinks button text for some
 * locales and screens, and ends with updateViews. Mode, bottom margin and image height go into the
 * saved state bundle and come back in onCreate and onCreateView. On resume, mode 1 calls
 * detectFaces, while other modes log an event.
 */
package app.plan.ui

import guide.BaseScanResultFragment
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.DialogClickListener2
import app.core.DisplayUtils
import app.core.EventLogger
import app.locale.LanguageManager
import app.strings.NetUtils
import kotlin.Pair as Pair2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity
import face.yoga.exercise.massage.skincare.activity.GuideActivity

class GuideTipFragment : BaseScanResultFragment() {

    companion object {
        init {
            NetUtils.decodeString("", "")
        }

        val STATE_MODE = NetUtils.decodeString("", "")
        val STATE_MARGIN = NetUtils.decodeString("", "")
        val STATE_HEIGHT = NetUtils.decodeString("", "")
    }

    /**
     * A value of 1 selects the alternate tip view and detectFaces on resume; any other value shows
     * the default tip and logs an event instead.
     */
    var mode = 0
    /**
     * Zero means not yet known; applySize changes the layout only once both this and imageHeight
     * are nonzero.
     */
    var marginBottom = 0
    var imageHeight = 0
    var tipView: View? = null
    var altTipView: View? = null
    var hintView: View? = null
    var titleText: TextView? = null
    var skipText: TextView? = null
    var imageContainer: View? = null
    var footerView: View? = null

    /**
     * Null members of the pair keep the current field, so sizes can arrive one at a time: (24,
     * null) with imageHeight still 0 stores the margin but touches no layout until a later call
     * supplies a height.
     */
    fun applySize(pair: Pair2<Int?, Int?>) {
        val margin = pair.first
        margin?.let { marginBottom = it }
        val height = pair.second
        height?.let { imageHeight = it }
        if (marginBottom != 0 && imageHeight != 0) {
            val layoutParams = imageContainer?.layoutParams as ConstraintLayout.LayoutParams
            // Negative values count as known but are skipped here, so (-1, 300) leaves the bottom
            // margin alone and sets the height to 300.
            if (marginBottom > 0) {
                layoutParams.bottomMargin = marginBottom
            }
            if (imageHeight > 0) {
                layoutParams.height = imageHeight
            }
            imageContainer?.layoutParams = layoutParams
        }
    }

    fun updateViews() {
        if (mode == 1) {
            altTipView?.visibility = View.VISIBLE
            tipView?.visibility = View.GONE
        } else {
            altTipView?.visibility = View.GONE
            tipView?.visibility = View.VISIBLE
        }
    }

    // Once the tip is laid out, its hint shows
    fun onTipViewReady() {
        // The posted callback can run after the fragment has left its activity, so it checks
        // isAdded first.
        if (!isAdded) return
        hintView?.visibility = View.VISIBLE
    }

    // Leaves the tip for the scan itself (DialogClickListener2 kind 4)
    fun skipTipEvent() {
        val view = skipText ?: return
        DialogClickListener2(this, 4).onClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            marginBottom = savedInstanceState.getInt(STATE_MARGIN, 0)
            imageHeight = savedInstanceState.getInt(STATE_HEIGHT, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // Mode is read before the base view creation runs, so it is already set when the views
            // are prepared.
            mode = savedInstanceState.getInt(STATE_MODE)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (mode == 1) {
            detectFaces()
        } else {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are the ones onCreate and onCreateView read back after the fragment is
        // recreated.
        outState.putInt(STATE_MODE, mode)
        outState.putInt(STATE_MARGIN, marginBottom)
        outState.putInt(STATE_HEIGHT, imageHeight)
    }

    override fun onStart() {
        super.onStart()
        if (activity is GuideActivity) {
            logPageView(if (mode == 1) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            })
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        tipView = findView(R.id.f)
        altTipView = findView(R.id.c)
        hintView = findView(R.id.o6)
        titleText = findView(R.id.va) as TextView?
        skipText = findView(R.id.ws) as TextView?
        imageContainer = findView(R.id.us)
        footerView = findView(R.id.ut)
        // Start from the default tip with the hint hidden; updateViews at the end switches views
        // for mode 1, and the hint appears only after the posted callback runs.
        hintView?.visibility = View.GONE
        altTipView?.visibility = View.GONE
        tipView?.visibility = View.VISIBLE
        skipText?.setOnClickListener { skipTipEvent() }
        titleText?.setOnClickListener { skipTipEvent() }
        val activity = getActivity()
        // With a host that is neither activity, applySize is not called here, so restored sizes do
        // not reach the layout.
        if (activity is GuideActivity) {
            applySize(Pair2(activity.totalPages, activity.doneCount))
        } else if (activity is DebugAnalysisActivity) {
            applySize(Pair2(activity.pendingStep, activity.lastStep))
        }
        tipView?.post { onTipViewReady() }
        // Smaller button text for some languages and screen sizes
        if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            DisplayUtils.isDevice720x1208(context) ||
            DisplayUtils.isSmallPhone(context) ||
            DisplayUtils.isExactly480x800(context) ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
            // The broad set of conditions gets dimen ls; one locale or an isDevice720x1208 device
            // gets dimen lk instead.
            var textSize = resources.getDimension(R.dimen.ls)
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                DisplayUtils.isDevice720x1208(context)) {
                textSize = resources.getDimension(R.dimen.lk)
            }
            titleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            skipText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        updateViews()
    }
}
