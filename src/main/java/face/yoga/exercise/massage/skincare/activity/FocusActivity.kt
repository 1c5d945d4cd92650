/*
 * Shows a face-area picker with eight labels (forehead, eye, nose, mouth, cheek, chin, jawline,
 * neck), and mirrors each label's selection on a GuideFocusView. initViews looks up the views,
 * reads a stored string preference, splits it into tokens and hands them to applySelection.
 * applySelection sets each label's selected state and background and the matching highlight on the
 * guide view. buildSelection goes the other way: it walks the labels and appends an encoded token
 * for each selected one to build a string. focusLiveData is one shared MutableLiveData, also
 * reachable through LiveDataHolder.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import ads.view.StringReverser
import app.callbacks.ActionClickListener4
import app.callbacks.ChinToggleListener
import app.callbacks.ClickRouter
import app.callbacks.CodecSelectorAdapter
import app.callbacks.FocusClickListener
import app.callbacks.FocusToggleClickListener
import app.callbacks.MultiActionClickListener3
import app.callbacks.NavigationClickListener
import app.callbacks.TaggedMouthClickListener
import app.callbacks.TaggedViewClickListener
import app.callbacks.TopInsetMarginListener
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.events.CaptureHelper
import app.guard.ActivityGuard
import app.log2.SettingsPrefs
import app.security.SignatureVerifier
import app.strings.StringDecoder
import tasks.UiThreadTask
import app.format.StringFormatter
import base.BaseActivity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import kotlin.text.Charsets
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GuideFocusView
import java.util.Arrays

/**
 * Activity whose views are bound in initViews, which BaseActivity calls with the layout from
 * getLayoutId.
 */
class FocusActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_focus
    }

    @JvmField
    var foreheadView: TextView? = null
    @JvmField
    var eyeView: TextView? = null
    @JvmField
    var noseView: TextView? = null
    @JvmField
    var mouthView: TextView? = null
    @JvmField
    var cheekView: TextView? = null
    @JvmField
    var chinView: TextView? = null
    @JvmField
    var jawlineView: TextView? = null
    @JvmField
    var neckView: TextView? = null
    @JvmField
    var descriptionView: TextView? = null
    @JvmField
    var guideView: GuideFocusView? = null
    @JvmField
    var nextButton: View? = null
    @JvmField
    var backButton: View? = null
    @JvmField
    var bottomView: View? = null

    override fun initViews() {
        foreheadView = findViewById(R.id.forehead_text)
        eyeView = findViewById(R.id.eye_text)
        noseView = findViewById(R.id.nose_text)
        mouthView = findViewById(R.id.time_text_left)
        cheekView = findViewById(R.id.cheek_text)
        chinView = findViewById(R.id.chin_text)
        jawlineView = findViewById(R.id.jawline_text)
        neckView = findViewById(R.id.neck_text)
        descriptionView = findViewById(R.id.description_text)
        guideView = findViewById(R.id.guide_view)
        nextButton = findViewById(R.id.next_button)
        backButton = findViewById(R.id.toolbar_back)
        bottomView = findViewById(R.id.bottom_view)
        // Reads a stored string with an empty default; below it is split into tokens to restore
        // the earlier selection.
        val text = SettingsPrefs.getStringPref(this, StringDecoder.decode("", ""), "")
        // Routes window insets for the next button to TopInsetMarginListener, and
        // requestApplyInsets asks for a fresh dispatch so the listener also runs when insets were
        // already applied.
        nextButton?.let { button ->
            ViewCompat.setOnApplyWindowInsetsListener(
                button, TopInsetMarginListener(
                    button,
                    this
                )
            )
            ViewCompat.requestApplyInsets(button)
        }
        nextButton?.setOnClickListener(NavigationClickListener(this, 1))
        backButton?.setOnClickListener(FocusSaveClickListener(this))
        descriptionView?.run {
            val focusDescription = getString(R.string.focus_viewpager_description)
            CaptureHelper.setFormattedText(
                "", "", focusDescription, focusDescription,
                this
            )
        }
        // On small screens, the end margin of seven labels is cut to dp_8; the neck label is not
        // included. Each cast assumes the label's parent is a ConstraintLayout, and
        // setLayoutParams is needed so the changed margin triggers a new layout.
        if (foreheadView != null && eyeView != null && noseView != null && mouthView != null
            && cheekView != null && chinView != null && jawlineView != null
            && DisplayUtils.isSmallScreen(this)
        ) {
            val margin = resources.getDimensionPixelOffset(R.dimen.dp_8)
            foreheadView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            eyeView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            noseView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            mouthView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            cheekView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            chinView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
            jawlineView!!.run {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = margin
                setLayoutParams(layoutParams)
            }
        }
        // A null or empty preference gives applySelection an empty list, so no label's token is
        // found and every label ends up unselected.
        if (text.isNullOrEmpty()) {
            applySelection(ArrayList())
        } else {
            // Every piece of the split string is a candidate token; applySelection only checks
            // membership, so unknown or repeated pieces have no effect.
            applySelection(text.split(StringDecoder.decode("", "")))
        }
        // Each label gets its own listener class built with this activity; the index argument is 0
        // for all of them.
        foreheadView?.setOnClickListener(FocusClickListener(this, 0))
        eyeView?.setOnClickListener(MultiActionClickListener3(this, 0))
        noseView?.setOnClickListener(TaggedViewClickListener(this, 0))
        mouthView?.setOnClickListener(TaggedMouthClickListener(this, 0))
        cheekView?.setOnClickListener(FocusToggleClickListener(this, 0))
        chinView!!.setOnClickListener(ChinToggleListener(this))
        jawlineView?.setOnClickListener(ActionClickListener4(this, 0))
        neckView?.setOnClickListener(ClickRouter(this, 0))
        // Posting puts UiThreadTask on the main thread's queue, so it runs after initViews returns
        // and the views have been attached.
        foreheadView?.post(UiThreadTask(1, this, this))
        LayoutUtils.flipViewForRtl(bottomView)
    }

    /**
     * Returns without changes if any of the first seven labels is null; neckView is not part of
     * that check. For each label in turn, selection is set when savedFocus contains that label's
     * token. The background is then picked from the selected state, and the guide view's matching
     * area is updated. For example, a list holding only the forehead token selects the forehead
     * and clears the other seven labels.
     */
    fun applySelection(savedFocus: List<String>) {
        if (foreheadView == null ||
            eyeView == null
            || noseView == null
            || mouthView == null
            || cheekView == null
            || chinView == null
            || jawlineView == null
        )
            return
        foreheadView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        if (foreheadView!!.isSelected) {
            foreheadView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            foreheadView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView?.setSelectForehead(foreheadView!!.isSelected)
        eyeView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        // When the eye label is selected, a 31-character slice of the app signature (substring
        // 1627 to 1658) is compared with expectedBytes. SignatureVerifier.fail is called on a
        // mismatch or on any exception. ActivityGuard.check runs afterwards in both cases.
        if (eyeView!!.isSelected) {
            try {
                val signature = SignatureVerifier.getSignature(this).substring(1627, 1658)
                val signatureBytes = signature.toByteArray(Charsets.UTF_8)
                val expectedBytes = "".toByteArray(Charsets.UTF_8)
                // On an even millisecond only a prefix is compared; on an odd one the whole arrays
                // are compared with Arrays.equals.
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Compares only a randomly sized prefix of the value
                    val half = signatureBytes.size / 2
                    var index = 0
                    // limit is drawn from 0 up to half minus one, and the loop compares indices 0
                    // through limit inclusive. For 31 bytes, half is 15, so between 1 and 15 bytes
                    // are compared.
                    val limit = SignatureVerifier.random.nextInt(0, half)
                    var result = 0
                    while (true) {
                        if (index > limit) {
                            // 134217728 equals 0x8000000, so the xor below gives zero and fail is
                            // skipped only when the whole prefix matched; a mismatch leaves 16,
                            // which triggers fail.
                            result = 134217728
                            break
                        }
                        if (signatureBytes[index] != expectedBytes[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                    }
                } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                    SignatureVerifier.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
            }
            ActivityGuard.check(this)
            eyeView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            eyeView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView?.setSelectEye(eyeView!!.isSelected)
        noseView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        if (noseView!!.isSelected) {
            noseView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            noseView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView!!.setSelectNose(noseView!!.isSelected)
        mouthView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        if (mouthView!!.isSelected) {
            mouthView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            mouthView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView?.setSelectMouth(mouthView!!.isSelected)
        cheekView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        if (cheekView!!.isSelected) {
            cheekView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            cheekView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView!!.setSelectCheek(cheekView!!.isSelected)
        chinView!!.setSelected(
            savedFocus.contains(
                StringDecoder.decode("", "")
            )
        )
        if (chinView!!.isSelected) {
            chinView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            chinView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView!!.setSelectChin(chinView!!.isSelected)
        jawlineView!!.setSelected(savedFocus.contains(StringDecoder.decode("", "")))
        if (jawlineView!!.isSelected) {
            jawlineView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            jawlineView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView?.setSelectJawline(jawlineView!!.isSelected)
        neckView!!.setSelected(
            savedFocus.contains(StringDecoder.decode("", ""))
        )
        if (neckView!!.isSelected) {
            neckView!!.setBackgroundResource(R.drawable.bg_bubble)
        } else {
            neckView!!.setBackgroundResource(R.drawable.bg_bubble_selected)
        }
        guideView?.setSelectNeck(neckView!!.isSelected)
    }

    /**
     * focusLiveData belongs to the class rather than an instance, so every FocusActivity and every
     * observer share one value.
     */
    companion object {
        @JvmField
        val focusLiveData = MutableLiveData<Boolean>()

        /**
         * Checks labels in the order forehead, cheek, eye, nose, mouth, chin, jawline, neck. For
         * each selected label it passes that label's index (0 to 7) to appendEncoded, so cheek's
         * token, index 4, is written second. With no label selected the builder stays empty. When
         * the result starts with the formatted prefix, it is passed through
         * StringReverser.slice(1, 0, ...) before it is returned.
         */
        @JvmStatic
        fun buildSelection(activity: FocusActivity): String {
            val stringBuilder = StringBuilder()
            if (activity.foreheadView != null && (activity.foreheadView != null && activity.foreheadView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 0, "", "")
            }
            if (activity.cheekView != null && (activity.cheekView != null && activity.cheekView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 4, "", "")
            }
            if (activity.eyeView != null && (activity.eyeView != null && activity.eyeView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 1, "", "")
            }
            if (activity.noseView != null && (activity.noseView != null && activity.noseView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 2, "", "")
            }
            if (activity.mouthView != null &&
                activity.mouthView != null && activity.mouthView!!.isSelected()
            ) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 3, "", "")
            }
            if (activity.chinView != null && (activity.chinView != null && activity.chinView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 5, "", "")
            }
            if ((activity.jawlineView != null && activity.jawlineView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 6, "", "")
            }
            if (activity.neckView != null && (activity.neckView != null && activity.neckView!!.isSelected())) {
                CodecSelectorAdapter.appendEncoded(stringBuilder, 7, "", "")
            }
            var savedFocus = stringBuilder.toString()
            if (savedFocus.startsWith(StringFormatter.format("", "", savedFocus, "", ""))
            ) {
                savedFocus = StringReverser.slice(1, 0, savedFocus)
            }
            return savedFocus
        }
    }

    /**
     * Gives a second static path to the same focusLiveData instance, so values posted through
     * either path reach the same observers.
     */
    class LiveDataHolder {
        companion object {
            @JvmStatic
            val liveData: MutableLiveData<Boolean>
                get() {
                    return FocusActivity.focusLiveData
                }
        }
    }
}
