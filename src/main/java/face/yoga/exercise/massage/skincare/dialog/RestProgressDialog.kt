/*
 * Builds a cancelable bottom-sheet dialog with a count title, a cancel icon, a give-up button and
 * a continue button. getInstance constructs the dialog, sets its layout, fills the texts and
 * attaches listeners, and onStart then expands the sheet. The progress value and Callback2 are
 * stored as properties and are not read here; the attached listeners receive the whole dialog.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.callbacks.DialogClickListener3
import app.dialog.DialogActionClickListener
import app.text.TextFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import face.yoga.exercise.massage.skincare.R

class RestProgressDialog(
    val activity: Activity,
    val progress: Int,
    val callback: Callback2?,
) : LifecycleBottomSheetDialog(activity) {
    override val sheetContentView: View?
        get() = findViewById<View?>(R.id.dialog_bg)

    /**
     * Resets the window style and then expands the bottom sheet on each start. A missing delegate
     * or bottom_sheet view leaves the sheet in its default state.
     */
    public override fun onStart() {
        super.onStart()
        LifecycleBottomSheetDialog.resetWindowStyle(this)
        val host = delegate
        if (host != null) {
            val bottomSheet = host.findViewById<View?>(R.id.bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    /**
     * Because this is a fun interface with one method, callers can pass a lambda.
     */
    fun interface Callback2 {
        fun onComplete()
    }

    companion object {
        fun getInstance(
            activity: Activity,
            progress: Int,
            callback: Callback2?,
        ): RestProgressDialog {
            val dialog = RestProgressDialog(activity, progress, callback)
            dialog.setCancelable(true)
            // Must come before the findViewById calls, which find nothing until the layout is set.
            dialog.setContentView(R.layout.dialog_rest_progress)
            val titleView = dialog.findViewById<TextView?>(R.id.tv_count)
            val cancelView = dialog.findViewById<View?>(R.id.btn_cancel)
            val dismissView = dialog.findViewById<TextView?>(R.id.btn_dismiss)
            val continueView = dialog.findViewById<TextView?>(R.id.btn_continue)
            val context = dialog.activity
            // Every view is null-checked, so a layout missing any of them still yields a usable
            // dialog, just without that text or listener.
            if (titleView != null) {
                // The title is the used-count string with a question mark appended.
                titleView.setText(context.getString(R.string.s_used_count_times) + "?")
            }

            if (cancelView != null) {
                // Cancel and continue reuse generic listeners given code 1, while give-up gets its
                // own dismiss listener.
                cancelView.setOnClickListener(DialogActionClickListener(dialog, 1))
            }

            if (dismissView != null) {
                dismissView.setText(TextFormatter.format(context.getString(R.string.i_give_up_on_rest)))
            }

            if (dismissView != null) {
                dismissView.setOnClickListener(RestProgressDismissListener(dialog))
            }

            if (continueView != null) {
                continueView.setText(TextFormatter.format(context.getString(R.string.continueText)))
            }

            if (continueView != null) {
                continueView.setOnClickListener(DialogClickListener3(dialog, 1))
            }

            return dialog
        }
    }
}
