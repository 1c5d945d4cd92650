/*
 * Builds a small dialog in code, with a title and two text buttons, and forwards its events to an
 * optional listener. create is the entry point: it sets cancelability from the type and then calls
 * build. build makes the views, wires the clicks and the show and dismiss callbacks, and keeps the
 * views in fields. Each button click calls its listener method and then dismiss, so the dismiss
 * callbacks follow every click.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R

/**
 * The onboarding dialog: type 1 asks to start the guide, type 2 asks for the camera before a
 * scan. The left button cancels, the right one confirms; both close the dialog.
 */
class GuideDialog(context: Context, val type: Int, @JvmField val listener: GuideDialogListener?) : Dialog(context) {

    /**
     * Set by build and null until then, so a dialog made with the constructor alone has no views.
     */
    var contentContainer: LinearLayout? = null
    var leftTextView: TextView? = null
    var rightTextView: TextView? = null

    /**
     * Every method defaults to doing nothing, so a listener overrides only the events it needs.
     */
    interface GuideDialogListener {
        fun onShow() {}
        fun onHide() {}
        fun onGuideStarted() {}
        fun onDialogDismissed() {}
        fun onConfirm() {}
        fun onCancel() {}
    }

    private fun build() {
        val density = context.resources.displayMetrics.density
        // This is 20 dp in pixels, so with density 3 it is 60 px, and the buttons use half of it,
        // 30 px, at their sides and bottom.
        val pad = (20 * density).toInt()
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(pad, pad, pad, pad)

        val title = TextView(context)
        title.text = context.getString(R.string.app_name)
        title.gravity = Gravity.CENTER
        container.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        val left = TextView(context)
        left.text = context.getString(android.R.string.cancel)
        left.gravity = Gravity.CENTER
        left.setPadding(pad / 2, pad, pad / 2, pad / 2)
        val right = TextView(context)
        right.text = context.getString(android.R.string.ok)
        right.gravity = Gravity.CENTER
        right.setPadding(pad / 2, pad, pad / 2, pad / 2)
        buttons.addView(left, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(right, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        container.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        left.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        right.setOnClickListener {
            // For type 1, onGuideStarted runs before onConfirm; other types get only onConfirm.
            if (type == 1) listener?.onGuideStarted()
            listener?.onConfirm()
            dismiss()
        }
        setOnShowListener { listener?.onShow() }
        // Runs after either button and after any other dismissal, calling onHide before
        // onDialogDismissed.
        setOnDismissListener {
            listener?.onHide()
            listener?.onDialogDismissed()
        }

        contentContainer = container
        leftTextView = left
        rightTextView = right
        setContentView(container)
    }

    /**
     * Passes straight to the companion's create, which gives Java callers a second entry point
     * with the same setup.
     */
    object Factory {
        @JvmStatic
        fun create(context: Context, type: Int, listener: GuideDialogListener?): GuideDialog =
            Companion.create(context, type, listener)
    }

    companion object {
        @JvmStatic
        fun create(context: Context, type: Int, listener: GuideDialogListener?): GuideDialog {
            val dialog = GuideDialog(context, type, listener)
            // Type 2 cannot be cancelled with back or a touch outside, so the user closes it only
            // through its buttons.
            dialog.setCancelable(type != 2)
            dialog.build()
            return dialog
        }
    }
}
