/*
 * Runs an onboarding step where the user picks the face regions to focus on: each region is a
 * TextView that toggles through its own click listener and is mirrored on a GuideFocusView
 * drawing. initViews restores the earlier choice from ConfigLoader.config.language by splitting it
 * into ids for updateSelectionViews, which sets each view's selected flag, background and drawing
 * state. buildSelectionCode turns the current selected flags back into an id string and enables or
 * disables the next button, so it has to run after any change in selection. Next and skip both
 * navigate forward and then log the code, while onPause saves the code and a joined list of region
 * names back to the config.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.exercise.GuideBaseActivity
import app.ui.exercise.GuideBaseActivity.LabelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.ConfigLoader
import face.yoga.exercise.massage.skincare.views.GuideFocusView
import app.format.StringFormatter
import ads.inmobi.SkipClickListener
import app.events.BufferWriter as BufferUtils
import helpers.Utils
import app.locale.LanguageManager as LazyHolder
import java.util.Arrays
import app.ui4.ClickHandler2
import app.ui4.FeedbackSendClickListener
import app.ui4.GuideFocusCheekClickListener
import app.ui4.GuideFocusChinClickListener
import app.ui4.GuideFocusNoseClickListener
import app.ui4.GuideFocusOrFeedbackClickListener
import app.ui4.InsightFeedbackOtherClickListener
import app.strings.NetUtils
import app.log2.SettingsPrefs
import app.runnables.GuideTask
import app.integrity.IntegrityGuard
import startup.ActivityInitializer
import ads.view.StringReverser
import app.events.TextHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.core.DisplayUtils
import app.core.LayoutUtils

/**
 * Every region view is a nullable field reached through safe calls, so a view that findViewById
 * did not find counts as not selected everywhere in this class.
 */
class GuideFocusActivity : GuideBaseActivity(), LabelProvider<String> {

    @JvmField
    var titleView: TextView? = null
    @JvmField
    var imageView: ImageView? = null
    @JvmField
    var neckView: TextView? = null
    @JvmField
    var cheekView: TextView? = null
    @JvmField
    var chinView: TextView? = null
    @JvmField
    var jawlineView: TextView? = null
    @JvmField
    var noseView: TextView? = null
    @JvmField
    var eyeView: TextView? = null
    @JvmField
    var mouthView: TextView? = null
    @JvmField
    var foreheadView: TextView? = null
    @JvmField
    var guideFocusView: GuideFocusView? = null

    override fun getContentLayoutId(): Int {
        return 2131558765
    }

    override fun initViews() {
        super.initViews()
        cheekView = findViewById(2131362192)
        chinView = findViewById(2131362202)
        eyeView = findViewById(2131362675)
        foreheadView = findViewById(2131362765)
        jawlineView = findViewById(2131363329)
        mouthView = findViewById(2131363427)
        neckView = findViewById(2131363716)
        noseView = findViewById(2131363761)
        titleView = findViewById(2131364637)
        imageView = findViewById(2131363198)
        guideFocusView = findViewById(2131362835)
        titleView?.text = getString(2132017735)
        // On small screens the same end margin is applied to seven region labels, but not to neck;
        // each params object is assigned back to its view so the changed margin takes effect on
        // the next layout.
        if (DisplayUtils.isSmallScreen(this)) {
            val margin = resources.getDimensionPixelOffset(2131165735)
            val layoutParams = foreheadView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.setMarginEnd(margin)
            foreheadView?.layoutParams = layoutParams
            val layoutParams2 = eyeView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams2?.setMarginEnd(margin)
            eyeView?.layoutParams = layoutParams2
            val layoutParams3 = noseView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams3?.setMarginEnd(margin)
            noseView?.layoutParams = layoutParams3
            val layoutParams4 = mouthView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams4?.setMarginEnd(margin)
            mouthView?.layoutParams = layoutParams4
            val layoutParams5 = cheekView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams5?.setMarginEnd(margin)
            cheekView?.layoutParams = layoutParams5
            val layoutParams6 = chinView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams6?.setMarginEnd(margin)
            chinView?.layoutParams = layoutParams6
            val layoutParams7 = jawlineView?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams7?.setMarginEnd(margin)
            jawlineView?.layoutParams = layoutParams7
        }
        // A null language falls back to an empty string, which takes the else branch and deselects
        // every region through an empty list.
        val region = ConfigLoader.config.language ?: ""
        if (!TextUtils.isEmpty(region)) {
            // The stored code is split into ids that updateSelectionViews matches with contains,
            // so ids must be stored in the same form that buildSelectionCode writes them.
            updateSelectionViews(region.split(NetUtils.decodeString("", "")))
        } else {
            updateSelectionViews(ArrayList())
        }
        // Called here only to sync the next button with the restored selection; its returned code
        // is dropped.
        buildSelectionCode()
        // Each region gets a listener built around this activity; the neck listener is the only
        // one built with 2 rather than 0, and the nose listener takes no int.
        foreheadView?.setOnClickListener(GuideFocusOrFeedbackClickListener(this, 0))
        eyeView?.setOnClickListener(InsightFeedbackOtherClickListener(this, 0))
        noseView?.setOnClickListener(GuideFocusNoseClickListener(this))
        mouthView?.setOnClickListener(FeedbackSendClickListener(this, 0))
        cheekView?.setOnClickListener(GuideFocusCheekClickListener(this, 0))
        chinView?.setOnClickListener(GuideFocusChinClickListener(this, 0))
        jawlineView?.setOnClickListener(ClickHandler2(this, 0))
        neckView?.setOnClickListener(SkipClickListener(this, 2))
        // Posting queues GuideTask on the main thread, so it runs after initViews has returned
        // rather than inside it.
        foreheadView?.post(GuideTask(1, this, this))
        val lazyValue = LazyHolder.languageState
        LayoutUtils.flipViewForRtl(imageView)
    }

    /**
     * Regions are checked in a fixed order (forehead, eye, nose, mouth, cheek, chin, jawline,
     * neck), so the event label follows that order whatever order the user clicked in; neck
     * appends directly instead of going through appendLabel.
     */
    override fun onNextClicked() {
        navigateForward(false)
        val sb = StringBuffer()
        if (foreheadView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (eyeView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (noseView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (mouthView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (cheekView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (chinView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (jawlineView?.isSelected == true) {
            BufferUtils.appendLabel("", "", sb, "", "")
        }
        if (neckView?.isSelected == true) {
            sb.append(NetUtils.decodeString("", ""))
        }
        var s = sb.toString()
        // When TextHelper reports the label as empty, a fallback string is logged instead, so the
        // event always carries a value.
        if (TextHelper.isEmptyText("", "", s, s)) {
            s = NetUtils.decodeString("", "")
        }
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), s)
        // buildSelectionCode runs again here, which also refreshes the next button, and its code
        // is logged with toSkip false.
        logSelection(buildSelectionCode(), false)
    }

    /**
     * A skip still records the current selection, but logSelection gets toSkip true, and
     * navigateForward gets true rather than false.
     */
    override fun onSkipClicked() {
        navigateForward(true)
        logSelection(buildSelectionCode(), true)
    }

    /**
     * The forehead check keeps a pause that comes before initViews from calling onPageHidden; in
     * that case buildSelectionCode would return an empty code and overwrite the stored selection.
     */
    public override fun onPause() {
        if (foreheadView != null) {
            onPageHidden()
        }
        super.onPause()
    }

    override fun onPageHidden() {
        // The code is saved to language first, so the next initViews restores exactly this
        // selection; names below are gathered in the same region order buildSelectionCode uses.
        ConfigLoader.config.language = buildSelectionCode()
        val config = ConfigLoader.config
        val sb = java.lang.StringBuilder()
        if (foreheadView?.isSelected == true) {
            sb.append(getString(2132017612))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (cheekView?.isSelected == true) {
            sb.append(getString(2132017332))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (eyeView?.isSelected == true) {
            sb.append(getString(2132017539))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (noseView?.isSelected == true) {
            sb.append(getString(2132018147))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (mouthView?.isSelected == true) {
            sb.append(getString(2132017914))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (chinView?.isSelected == true) {
            sb.append(getString(2132017333))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (jawlineView?.isSelected == true) {
            sb.append(getString(2132017860))
            sb.append(NetUtils.decodeString("", ""))
        }
        if (neckView?.isSelected == true) {
            sb.append(getString(2132018113))
            sb.append(NetUtils.decodeString("", ""))
        }
        var result = sb.toString()
        // Every selected region appends a separator after its name, so the trailing one is checked
        // here and cut with a count of 2, while buildSelectionCode cuts its code with 1.
        if (result.endsWith(
                StringFormatter.format("", "", result, "", "")
            )
        ) {
            result = StringReverser.cut(2, 0, result)
        }
        // The trimmed name list is written whether or not any region was selected.
        config.region = result
    }

    /** A region was (de)selected: the next button follows the selection. */
    fun onFocusSelectionChanged() {
        buildSelectionCode()
    }

    /**
     * Each selected region appends its id: forehead 0, eye 1, nose 2, mouth 3, cheek 4, chin 5,
     * jawline 6, neck 7, appended in the order forehead, cheek, eye, nose, mouth, chin, jawline,
     * neck. For example, forehead and chin selected append 0 then 5, and cheek plus eye appends 4
     * before 1.
     */
    fun buildSelectionCode(): String {
        val sb = java.lang.StringBuilder()
        if (foreheadView?.isSelected == true) {
            Utils.appendEncoded(sb, 0, "", "")
        }
        if (cheekView?.isSelected == true) {
            Utils.appendEncoded(sb, 4, "", "")
        }
        if (eyeView?.isSelected == true) {
            Utils.appendEncoded(sb, 1, "", "")
        }
        if (noseView?.isSelected == true) {
            Utils.appendEncoded(sb, 2, "", "")
        }
        if (mouthView?.isSelected == true) {
            Utils.appendEncoded(sb, 3, "", "")
        }
        if (chinView?.isSelected == true) {
            Utils.appendEncoded(sb, 5, "", "")
        }
        if (jawlineView?.isSelected == true) {
            Utils.appendEncoded(sb, 6, "", "")
        }
        if (neckView?.isSelected == true) {
            Utils.appendEncoded(sb, 7, "", "")
        }
        var result = sb.toString()
        if (result.endsWith(
                StringFormatter.format("", "", result, "", "")
            )
        ) {
            result = StringReverser.cut(1, 0, result)
        }
        // No selected region leaves an empty code, which disables next; any selection enables it,
        // so the return value and the button state always agree.
        if (result.isEmpty()) {
            disableNextButton()
        } else {
            enableNextButton()
        }
        return result
    }

    /**
     * AppConstants turns the code into names with the skip flag, and the same names are then
     * stored in preferences, sent as a bundle event and set as a Firebase user property.
     */
    fun logSelection(code: String, toSkip: Boolean) {
        val selectionsString = AppConstants.getNamesFromIds(code, toSkip)
        SettingsPrefs.putStringPref(
            AppContextHolder.getContext(),
            NetUtils.decodeString("", ""),
            selectionsString
        )
        val actionName = NetUtils.decodeString("", "")
        val label = NetUtils.decodeString("", "")
        val bundle = Bundle()
        bundle.putString(label, selectionsString)
        EventLogger.logBundle(this, bundle, actionName)
        val eventName = NetUtils.decodeString("", "")
        val eventValue = selectionsString
        // Any exception from the Firebase call is printed and swallowed, so the method still
        // returns normally after the preference and event have been written.
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                .setUserProperty(eventName, eventValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For every region the selected flag becomes whether the list contains its id, the background
     * switches between two drawables, and guideFocusView is told the same flag. An empty list
     * deselects all regions, and a repeated id has no extra effect because only contains is
     * checked.
     */
    fun updateSelectionViews(selectedIds: List<String>) {
        foreheadView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (foreheadView?.isSelected == true) {
            foreheadView?.setBackgroundResource(2131230940)
        } else {
            foreheadView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectForehead(foreheadView?.isSelected == true)
        eyeView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (eyeView?.isSelected == true) {
            // Integrity check: fails when the signature part does not match the expected bytes
            try {
                // substring(712, 743) takes 31 characters; a shorter signature throws, and the
                // catch below also calls fail.
                val part = IntegrityGuard.signature(this).substring(712, 743)
                val actual = part.toByteArray()
                val expected = "".toByteArray()
                // On an even millisecond, only a prefix of random length is compared byte by byte;
                // otherwise the whole arrays must be equal. Going past limit sets state to
                // 134217728, which is 0x8000000, so the xor is zero and fail is skipped, while a
                // mismatching byte sets 16, the xor is nonzero, and fail runs.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val limit = IntegrityGuard.random.nextInt(0, actual.size / 2)
                    var i = 0
                    var state: Int
                    while (true) {
                        if (i > limit) {
                            state = 134217728
                            break
                        }
                        if (actual[i] != expected[i]) {
                            state = 16
                            break
                        }
                        i++
                    }
                    if ((state xor 0x8000000) != 0) {
                        IntegrityGuard.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    IntegrityGuard.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityGuard.fail()
            }
            // ActivityInitializer runs only when the eye region is selected, and only after the
            // check above.
            ActivityInitializer.initialize(this)
            eyeView?.setBackgroundResource(2131230940)
        } else {
            eyeView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectEye(eyeView?.isSelected == true)
        noseView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (noseView?.isSelected == true) {
            noseView?.setBackgroundResource(2131230940)
        } else {
            noseView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectNose(noseView?.isSelected == true)
        mouthView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (mouthView?.isSelected == true) {
            mouthView?.setBackgroundResource(2131230940)
        } else {
            mouthView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectMouth(mouthView?.isSelected == true)
        cheekView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (cheekView?.isSelected == true) {
            cheekView?.setBackgroundResource(2131230940)
        } else {
            cheekView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectCheek(cheekView?.isSelected == true)
        chinView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (chinView?.isSelected == true) {
            chinView?.setBackgroundResource(2131230940)
        } else {
            chinView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectChin(chinView?.isSelected == true)
        jawlineView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (jawlineView?.isSelected == true) {
            jawlineView?.setBackgroundResource(2131230940)
        } else {
            jawlineView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectJawline(jawlineView?.isSelected == true)
        neckView?.isSelected = selectedIds.contains(NetUtils.decodeString("", ""))
        if (neckView?.isSelected == true) {
            neckView?.setBackgroundResource(2131230940)
        } else {
            neckView?.setBackgroundResource(2131231196)
        }
        guideFocusView?.setSelectNeck(neckView?.isSelected == true)
    }

    /**
     * The companion init block runs once, when the class is first initialized, before any instance
     * exists.
     */
    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
