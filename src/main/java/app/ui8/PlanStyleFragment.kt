/*
 * Shows a demo page over a read-only vertical workout list that ends in a footer item. onViewReady
 * binds the views, stores false in a preference, and wires a MaskHintAnimator to the list and
 * content layout with DiaryMaskCloseListener. When possible it also wires a MaskHolderFragmentBase
 * to the tip and hint views with OverlayDismissListener. A second preference read then decides
 * which delayed runnable starts the demo. onDestroy strips both helpers of their references,
 * pending messages and listener, so queued work no longer reaches the destroyed fragment.
 */
package app.ui8

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ProgressRunnable
import app.log2.SettingsPrefs
import app.massage.ui.MaskHintAnimator
import app.massage.ui.MaskHolderFragmentBase
import app.strings.NetUtils
import app.tasks2.ActivityActionRunnable
import app.tasks2.UiActionRunnable
import app.options.EmptyItem as WorkoutFooterItem
import app.options.ListItem as WorkoutItem
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.utils.SmoothrLayoutManager

class PlanStyleFragment : BaseDiaryFragment() {
    /**
     * These views are public because the two mask listeners read and change them.
     */
    var recyclerView2: RecyclerView? = null
    var hintText: TextView? = null
    var contentLayout: ConstraintLayout? = null

    var overlayView: View? = null
    var tipView: View? = null
    var hintView: View? = null
    var rootLayout: RelativeLayout? = null
    var closeButton: View? = null
    var skipButton: View? = null

    var imageView: ImageView? = null
    var firstButton: View? = null

    /**
     * Both listeners use this field, and onDestroy releases it.
     */
    var scrollHelper: MaskHintAnimator? = null

    /**
     * Stays null unless contentLayout and overlayView were both found.
     */
    var overlayHelper: MaskHolderFragmentBase? = null

    override fun onViewReady() {
        super.onViewReady()

        hintText = findView(R.id.vertical_hint_text) as TextView?
        contentLayout = findView(R.id.demo_page_content) as ConstraintLayout?
        recyclerView2 = findView(R.id.recycle_view_2) as RecyclerView?

        val titleView = findView(R.id.demo_page_title) as TextView?
        overlayView = findView(R.id.demo_page_layer)
        tipView = findView(R.id.demo_page_hor_tip)
        hintView = findView(R.id.demo_page_ver_hint)
        imageView = findView(R.id.img_hand) as ImageView?
        rootLayout = findView(R.id.demo_page_root) as RelativeLayout?
        firstButton = findView(R.id.btn_first)
        closeButton = findView(R.id.btn_close)
        skipButton = findView(R.id.btn_skip)

        val context = requireContext()
        // This write runs on every view setup, before any mask exists.
        SettingsPrefs.putBooleanAndNotify(
            context,
            NetUtils.decodeString(
                "",
                ""
            ),
            false
        )

        // Throws IllegalStateException if the fragment is not attached to an activity.
        val activity = checkNotNull(getActivity())
        val hintAnimator = MaskHintAnimator(activity)
        scrollHelper = hintAnimator
        // Fails fast when demo_page_content is missing, so the hint animator always gets a
        // container.
        val layout = checkNotNull(contentLayout)
        hintAnimator.recyclerView = recyclerView2
        hintAnimator.container = layout

        scrollHelper?.maskClickListener = DiaryMaskCloseListener(this)

        // overlayView only gates this branch and is never handed to the overlay. A missing tip or
        // hint view throws at the checkNotNull calls.
        if (contentLayout != null && overlayView != null) {
            val activity1 = checkNotNull(getActivity())
            val overlay = MaskHolderFragmentBase(activity1)
            overlayHelper = overlay
            val layout1 = contentLayout
            val tip = checkNotNull(tipView)
            val hint = checkNotNull(hintView)
            overlay.container = layout1
            overlay.leftView = tip
            overlay.rightView = hint

            overlayHelper?.maskClickListener = OverlayDismissListener(this)
        }

        hintText?.setVisibility(View.GONE)

        val context1 = requireContext()
        // When true, the demo starts with ProgressRunnable code 3, the same path the overlay
        // dismissal takes. When false, it starts with ActivityActionRunnable code 5. Both run
        // after 50 ms, and neither is posted without contentLayout.
        if (SettingsPrefs.getBooleanPref(
                context1,
                NetUtils.decodeString(
                    "",
                    ""
                ),
                false
            )
        ) {
            contentLayout?.postDelayed(ProgressRunnable(this, 3), 50)
        } else {
            contentLayout?.postDelayed(
                ActivityActionRunnable(this, 5),
                50
            )
        }

        // Posted through closeButton, so it runs on the main thread and is not posted when the
        // button is absent.
        closeButton?.post(UiActionRunnable(this, 9))
    }

    /**
     * A null handler argument to removeCallbacksAndMessages drops every pending message, and
     * cancelled marks the helper as stopped. All of this happens before super.onDestroy.
     */
    override fun onDestroy() {
        val hintAnimator = scrollHelper
        if (hintAnimator != null) {
            hintAnimator.recyclerView = null
            hintAnimator.container = null
            hintAnimator.handler.removeCallbacksAndMessages(null)
            hintAnimator.activity = null
            hintAnimator.maskClickListener = null
            hintAnimator.maskContainer = null
            hintAnimator.cancelled = true
        }

        val overlay = overlayHelper
        if (overlay != null) {
            overlay.handler.removeCallbacksAndMessages(null)
            overlay.activity = null
            overlay.maskClickListener = null
            overlay.maskContainer = null
            overlay.cancelled = true
            // Clears any pressed state left on the tip view.
            overlay.leftView?.setPressed(false)
        }
        super.onDestroy()
    }

    override fun isEditable(): Boolean {
        return false
    }

    /**
     * The footer is appended after the generated items, so it is always the last entry.
     */
    override fun createItems(context: Context): ArrayList<WorkoutItem> {
        val result = WorkoutItem.createList(context, true)
        result.add(WorkoutFooterItem())
        return result
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = SmoothrLayoutManager(context, 1, false)
        // reverseLayout starts off, which is the same state DiaryMaskCloseListener restores.
        layoutManager.reverseLayout = false
        return layoutManager
    }

    companion object {
        private val TAG: String = NetUtils.decodeString(
            "",
            ""
        )
        const val DEFAULT_POSITION: Int = 0
    }
}
