/*
 * Bottom-sheet dialog that shows a guide with a got-it text and a close icon, each with its own
 * click listener. Touching outside cancels it. On every start it finds the sheet container, forces
 * it fully expanded and registers a state callback built from its behavior.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomSheetStateCallback
import app.dialog.DialogActionClickListener
import app.dialog.TakeGuideClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import face.yoga.exercise.massage.skincare.R

class CosmeticTakeGuideDialog(context: Context) : LifecycleBottomSheetDialog(context) {
    companion object {
        fun showDialog(context: FragmentActivity): CosmeticTakeGuideDialog {
            return CosmeticTakeGuideDialog(context).apply {
                setCanceledOnTouchOutside(true)
                setContentView(R.layout.dialog_take_guide)

                val tvGotIt = findViewById<TextView>(R.id.tv_take_guide)
                tvGotIt?.setOnClickListener(TakeGuideClickListener(this, 0))

                val ivClose = findViewById<ImageView>(2131362963)
                ivClose?.setOnClickListener(DialogActionClickListener(this, 0))
            }
        }
    }

    override val sheetContentView: View?
        get() = findViewById<View>(R.id.nsv)

    override fun onStart() {
        super.onStart()
        delegate.run {
            // The sheet container is found through the dialog's delegate and may be null, in which
            // case nothing is expanded.
            val bottomSheet: View? = findViewById(R.id.design_bottom_sheet)
            bottomSheet?.run {
                BottomSheetBehavior.from(this).run {
                    // Expanded at start so the sheet opens at full height rather than at its
                    // collapsed peek.
                    setState(BottomSheetBehavior.STATE_EXPANDED)
                    addBottomSheetCallback(BottomSheetStateCallback(this))
                }
            }
        }
    }
}
