/*
 * Shows a scan result screen that starts in a loading state and can resize its footer. initViews
 * binds the views, shows only the loading view and wires the two buttons. It then copies
 * cachedHeight into bottomMargin and cachedWidth into height, applies them to the footer's
 * ConstraintLayout params, and posts ResultLayoutRunnable to the loading view. onCreate reads both
 * footer values from the saved Bundle and onSaveInstanceState writes them, so they survive
 * recreation. Button text is made smaller for some locale languages and screen sizes.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.face.PhotoAnalysisHelper as FaceAnalyzer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.DialogActionRunner
import callbacks.ResultLayoutRunnable
import app.core.DisplayUtils
import app.core.EventLogger
import app.ui.exercise.ScanResultActivity
import app.ui4.ContextActionListener
import app.locale.LanguageManager
import app.strings.NetUtils

class GuideScanResultActivity : ScanResultActivity() {

    /**
     * Footer overrides in pixels; 0 means the footer keeps its layout values.
     */
    var bottomMargin: Int = 0
    var height: Int = 0

    var loadingView: View? = null
    var resultView: View? = null
    var progressView: View? = null
    var primaryButton: TextView? = null
    var secondaryButton: TextView? = null
    var footerContainer: View? = null
    var footerDivider: View? = null

    companion object {
        init { NetUtils.decodeString("", "") }

        val bottomMarginKey = NetUtils.decodeString("", "")
        val heightKey = NetUtils.decodeString("", "")
    }

    override fun initViews() {
        super.initViews()

        loadingView = findViewById(2131362975)
        resultView = findViewById(2131363002)
        progressView = findViewById(2131363275)
        primaryButton = findViewById(2131364037)
        secondaryButton = findViewById(2131365089)
        footerContainer = findViewById(2131364295)
        footerDivider = findViewById(2131364296)

        progressView?.setVisibility(android.view.View.GONE)
        resultView?.setVisibility(android.view.View.GONE)
        loadingView?.setVisibility(android.view.View.VISIBLE)

        secondaryButton?.setOnClickListener(DialogActionRunner(this, 1))
        primaryButton?.setOnClickListener(ContextActionListener(this, 0))

        // A null cached value leaves the field as it was, whether restored from saved state or
        // still 0.
        val margin = cachedHeight
        val heightValue = cachedWidth
        if (margin != null) bottomMargin = margin.toInt()
        if (heightValue != null) height = heightValue.toInt()

        // Both values must be non-zero before the footer is touched, and each is then applied only
        // if positive. A margin of 24 with a height of -1 sets only bottomMargin 24, while a
        // margin of 24 with a height of 0 changes nothing.
        if (bottomMargin != 0 && height != 0) {
            // This needs footerContainer to exist with ConstraintLayout params, because the cast
            // to a non-null type throws otherwise.
            val params = footerContainer?.layoutParams as ConstraintLayout.LayoutParams
            if (bottomMargin > 0) params.bottomMargin = bottomMargin
            if (height > 0) params.height = height
            footerContainer?.setLayoutParams(params)
        }

        // post defers ResultLayoutRunnable to a later pass of the UI thread, after the loading
        // view has been attached.
        loadingView?.post(ResultLayoutRunnable(this, 1))

        // If any language or screen check matches, both buttons get a smaller size. The first
        // language or the 720x1208 device picks a different dimension instead.
        if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            DisplayUtils.isDevice720x1208(this) ||
            DisplayUtils.isSmallPhone(this) ||
            DisplayUtils.isExactly480x800(this) ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
            var textSize = getResources().getDimension(2131167269)
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
                DisplayUtils.isDevice720x1208(this)) {
                textSize = getResources().getDimension(2131167251)
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that
            // getDimension returns.
            primaryButton?.setTextSize(0, textSize)
            secondaryButton?.setTextSize(0, textSize)
        }

        // Setup ends with the loading view visible and the result view hidden.
        resultView?.setVisibility(android.view.View.GONE)
        loadingView?.setVisibility(android.view.View.VISIBLE)
    }

    /**
     * Clears the listener shared on FaceAnalyzer so that no analysis callback reaches this screen
     * after cancelling.
     */
    override fun cancelAnalysis() {
        FaceAnalyzer.listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The defaults of 0 leave the footer unchanged when the keys are missing.
            bottomMargin = it.getInt(bottomMarginKey, 0)
            height = it.getInt(heightKey, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same companion keys that onCreate reads back.
        outState.putInt(bottomMarginKey, bottomMargin)
        outState.putInt(heightKey, height)
    }
}
