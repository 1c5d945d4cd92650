/*
 * Shows eight face-area labels (forehead through neck) as toggles and keeps the chosen set in each
 * label's selected flag, which drives its background and the matching highlight in the
 * GuideFocusView. onViewReady binds the views, reads a saved selection string from the fragment
 * arguments, splits it into a list and applies it with updateSelection, then attaches click
 * listeners. onPause writes getSelectedFeatures back into the same arguments, so the choice
 * survives leaving and returning. onNextClick stores and reports a value through preferences, a
 * bundle event and a Firebase user property, and onStateChanged copies the selection into the
 * shared ScanSettings.
 */
package app.guide2

import face.yoga.exercise.massage.skincare.R
import app.format.StringFormatter
import ads.view.IndexedClickListener
import ads.view.StringReverser
import app.context.AppContextHolder as ContextHolder
import app.calendar.ClickListener
import app.callback2.ClickDispatcher
import app.callbacks.CodecSelectorAdapter
import app.core.AppConstants
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.events.BundleLogger
import app.events.TextHighlighter
import app.exercise.ui.FragmentClickListener
import app.log2.SettingsPrefs
import app.locale.LanguageManager
import app.model2.ScanSettings
import app.plan.ui.BaseGuideFragment
import app.strings.NetUtils
import app.text.StringSearch
import app.text.StringUtils
import com.google.android.insight.ui.detail.MultiActionClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import app.progress.ProgressStore
import app.counter.CounterStore
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import face.yoga.exercise.massage.skincare.views.GuideFocusView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 面部区域选择 UI 与交互。
 */
class FaceSelectionFragment : BaseGuideFragment() {

    /**
     * INITIAL_FLAG is the first argument given to the DeferredRunnable posted in onViewReady; the
     * init block runs once, when the companion is first initialized.
     */
    companion object {
        const val INITIAL_FLAG = 0

        init {
            NetUtils.decodeString("", "")
        }
    }

    @JvmField var forehead: TextView? = null
    var eye: TextView? = null
    @JvmField var nose: TextView? = null
    var mouth: TextView? = null
    @JvmField var cheek: TextView? = null
    var chin: TextView? = null
    @JvmField var jawline: TextView? = null
    @JvmField var neck: TextView? = null
    /**
     * Used only inside onViewReady, so they are kept private.
     */
    private var hintText: TextView? = null
    private var illustration: ImageView? = null
    @JvmField var focusView: GuideFocusView? = null

    override fun getLayoutId() = R.layout.fragment_fac_selection

    /**
     * The views must be bound before updateSelection runs, because that method reads and writes
     * these same fields.
     */
    override fun onViewReady() {
        super.onViewReady()
        forehead = findView(R.id.forehead) as TextView?
        eye = findView(R.id.eye) as TextView?
        nose = findView(R.id.nose) as TextView?
        mouth = findView(R.id.mouth) as TextView?
        cheek = findView(R.id.cheek) as TextView?
        chin = findView(R.id.chin) as TextView?
        jawline = findView(R.id.jawline) as TextView?
        neck = findView(R.id.neck) as TextView?
        hintText = findView(R.id.hint_text) as TextView?
        illustration = findView(R.id.illustration) as ImageView?
        focusView = findView(R.id.guide_focus) as GuideFocusView?

        hintText?.let {
            val hint = getString(R.string.guide_select_face_hint)
            TextHighlighter.highlight("", "", hint, hint, it)
        }

        // With no arguments or no saved entry this yields an empty string, which later becomes an
        // empty selection.
        val selectedFaces = arguments?.getString(NetUtils.decodeString("", ""), "") ?: ""

        val ctx = context
        // The isAdded check keeps resource access off a detached fragment; on small screens the
        // same end margin goes to seven labels, and neck is not adjusted; assigning layoutParams
        // back makes each view lay out again with the new margin.
        if (ctx != null && isAdded && DisplayUtils.isSmallScreen(ctx)) {
            val margin = ctx.resources.getDimensionPixelOffset(R.dimen.dp_centerhorizontal)
            (forehead?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                forehead?.layoutParams = it
            }
            (eye?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                eye?.layoutParams = it
            }
            (nose?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                nose?.layoutParams = it
            }
            (mouth?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                mouth?.layoutParams = it
            }
            (cheek?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                cheek?.layoutParams = it
            }
            (chin?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                chin?.layoutParams = it
            }
            (jawline?.layoutParams as ConstraintLayout.LayoutParams).let {
                it.marginEnd = margin
                jawline?.layoutParams = it
            }
        }

        // An empty saved string becomes an empty list, so every label starts deselected and drawn
        // with bg_part.
        if (!TextUtils.isEmpty(selectedFaces)) {
            val list = StringSearch.split(selectedFaces, arrayOf(NetUtils.decodeString("", "")))
            updateSelection(list)
        } else {
            updateSelection(ArrayList())
        }

        // Each label gets its own listener built around this fragment; forehead, jawline and neck
        // use dedicated toggle listeners, and the others use shared listener classes with an
        // integer argument.
        forehead?.setOnClickListener(ForeheadToggleListener(this))
        eye?.setOnClickListener(IndexedClickListener(this, 1))
        nose?.setOnClickListener(MultiActionClickListener(this, 4))
        mouth?.setOnClickListener(ClickListener(this, 3))
        cheek?.setOnClickListener(FragmentClickListener(this, 1))
        chin?.setOnClickListener(ClickDispatcher(this, 2))
        jawline?.setOnClickListener(JawlineToggleListener(this))
        neck?.setOnClickListener(NeckToggleListener(this))

        // The runnable is queued on the forehead view and runs on the UI thread after the current
        // work; nothing is queued when the fragment has no activity.
        activity?.let {
            forehead?.post(
                DeferredRunnable(INITIAL_FLAG, this, it)
            )
        }

        val langState = LanguageManager.languageState
        LayoutUtils.flipViewForRtl(illustration)
    }

    /**
     * The forehead null check skips saving when the views were never bound, so an earlier saved
     * selection is not overwritten with an empty one.
     */
    override fun onPause() {
        if (forehead != null) {
            arguments?.putString(
                NetUtils.decodeString("", ""),
                getSelectedFeatures()
            )
        }
        super.onPause()
    }

    /**
     * dispatchState runs first; then the same value is written to preferences through the
     * application context, logged as a bundle event and set as a Firebase user property.
     */
    override fun onNextClick() {
        dispatchState()

        getSelectedFeatures()
        val msg = AppConstants.messages
        val value = NetUtils.decodeString("", "")
        val key = NetUtils.decodeString("", "")
        SettingsPrefs.putStringPref(ContextHolder.appContext(), key, value)

        val label = NetUtils.decodeString("", "")
        BundleLogger.logBundleEvent(
            context,
            NetUtils.decodeString("", ""),
            value,
            label
        )

        val mEventName = NetUtils.decodeString("", "")
        // A failure from the analytics call is printed and swallowed, so the click still finishes.
        try {
            FirebaseAnalytics.getInstance(ContextHolder.appContext()).setUserProperty(mEventName, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignored while detached; only a GuideActivity host gets the current selection written into
     * state.language.
     */
    override fun onStateChanged(state: ScanSettings) {
        if (!isAdded) return
        if (activity is GuideActivity) {
            state.language = getSelectedFeatures()
        }
    }

    /**
     * Labels are checked in a fixed order, indices 0 to 7, and each selected one adds its index
     * through appendEncoded; for example, forehead and nose selected gives calls with 0 and then
     * 2, and no selection gives an empty string. A null label counts as not selected because of
     * the == true check.
     */
    fun getSelectedFeatures(): String {
        val result = StringBuilder()
        if (forehead?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 0, "", "")
        }
        if (eye?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 1, "", "")
        }
        if (nose?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 2, "", "")
        }
        if (mouth?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 3, "", "")
        }
        if (cheek?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 4, "", "")
        }
        if (chin?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 5, "", "")
        }
        if (jawline?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 6, "", "")
        }
        if (neck?.isSelected() == true) {
            CodecSelectorAdapter.appendEncoded(result, 7, "", "")
        }

        var str = result.toString()
        // When the built string ends with the text from StringFormatter.format, StringReverser.cut
        // is applied to it; otherwise the string is returned as built.
        val lang = StringFormatter.format("", "", str, "", "")
        if (StringUtils.endsWith(str, lang)) {
            str = StringReverser.cut(1, 0, str)
        }
        return str
    }

    /**
     * Replaces rather than merges: every label is set from the list, so any area missing from the
     * list is deselected. Each area gets the same three steps: set the flag from the list, pick
     * bg_part_selected or bg_part, and mirror the flag into focusView.
     */
    fun updateSelection(selectedFaces: List<String>) {
        // 0 forehead
        forehead?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (forehead?.isSelected() == true) {
            forehead?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            forehead?.setBackgroundResource(R.drawable.bg_part)
        }
        // Keeps the focus view's forehead highlight in step with the label; the setters for the
        // other areas below do the same.
        focusView?.setSelectForehead(forehead?.isSelected() == true)

        // 1 eye
        eye?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (eye?.isSelected() == true) {
            // Only the eye area refreshes ProgressStore and CounterStore, and only when a context
            // is available.
            context?.let {
                ProgressStore.refresh(it)
                CounterStore.refresh(it)
            }
            eye?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            eye?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectEye(eye?.isSelected() == true)

        // 2 nose
        nose?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (nose?.isSelected() == true) {
            nose?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            nose?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectNose(nose?.isSelected() == true)

        // 3 mouth
        mouth?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (mouth?.isSelected() == true) {
            mouth?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            mouth?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectMouth(mouth?.isSelected() == true)

        // 4 cheek
        cheek?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (cheek?.isSelected() == true) {
            cheek?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            cheek?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectCheek(cheek?.isSelected() == true)

        // 5 chin
        chin?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (chin?.isSelected() == true) {
            chin?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            chin?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectChin(chin?.isSelected() == true)

        // 6 jawline
        jawline?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (jawline?.isSelected() == true) {
            jawline?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            jawline?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectJawline(jawline?.isSelected() == true)

        // 7 neck
        neck?.isSelected = selectedFaces.contains(NetUtils.decodeString("", ""))
        if (neck?.isSelected() == true) {
            neck?.setBackgroundResource(R.drawable.bg_part_selected)
        } else {
            neck?.setBackgroundResource(R.drawable.bg_part)
        }
        focusView?.setSelectNeck(neck?.isSelected() == true)
    }
}
