package app.calendar

import android.view.View
import app.guide2.FaceSelectionFragment
import face.yoga.exercise.massage.skincare.R

/** By [kind]: 0 the button of the plan's hint card (the card goes away); 3 flips the mouth part of the guide's face selection. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val holder = target as HintHolder
                holder.cancelled = true
                holder.handler?.removeCallbacksAndMessages(null)
                holder.view?.visibility = View.GONE
            }
            3 -> {
                val fragment = target as FaceSelectionFragment
                val mouth = fragment.mouth ?: return
                mouth.isSelected = !mouth.isSelected
                mouth.setBackgroundResource(if (mouth.isSelected) R.drawable.bg_part_selected else R.drawable.bg_part)
                fragment.focusView?.setSelectMouth(mouth.isSelected)
            }
        }
    }
}
