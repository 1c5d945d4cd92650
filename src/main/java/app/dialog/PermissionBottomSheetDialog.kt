/*
 * A bottom sheet that carries a SelectionListener holder and an acted-on flag, which click
 * handlers set. Its public properties are plain aliases of these backing fields. Each start lays
 * the sheet out edge to edge, expands it, attaches a BottomSheetSlideCallback and logs an event.
 * Dismissing drops the holder but keeps the flag.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.systembars.BottomSheetEdgeToEdge
import app.strings.NetUtils
import app.ui4.SelectionListener
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R

/**
 * The context must be non-null; the nullable parameter is asserted before it reaches
 * BottomSheetDialog.
 */
class PermissionBottomSheetDialog(context: Context?, theme: Int) :
    BottomSheetDialog(context!!, theme) {
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    @JvmField var fragmentHolder: SelectionListener? = null
    /**
     * dismiss() does not reset this, so a reused instance keeps true after an earlier action.
     */
    @JvmField var permissionGranted = false
    var actionListener: SelectionListener?
        get() = fragmentHolder
        set(value) {
            fragmentHolder = value
        }
    var actionTaken: Boolean
        get() = permissionGranted
        set(value) {
            permissionGranted = value
        }
    var tvTitle: TextView?
        get() = titleView
        set(value) {
            titleView = value
        }
    var tvMsg: TextView?
        get() = messageView
        set(value) {
            messageView = value
        }

    companion object {
        /** The look of the dialog; 0 is the only one. */
        @JvmField
        var mode: Int = 0
    }

    override fun dismiss() {
        super.dismiss()
        // This is cleared after super.dismiss(), so the dialog no longer refers to the holder's
        // fragment.
        this.fragmentHolder = null
    }

    public override fun onStart() {
        super.onStart()

        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById(R.id.container))

        val bottomSheet = delegate?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior?.let {
                it.state = BottomSheetBehavior.STATE_EXPANDED
                val callback = BottomSheetSlideCallback(it)
                it.addBottomSheetCallback(callback)
            }
        }
        // This event is logged on every start, including each time the same dialog is shown again.
        EventLogger.logEvent(
            this.context,
            NetUtils.decodeString("", ""),
            NetUtils.decodeString("", "")
        )
    }
}
