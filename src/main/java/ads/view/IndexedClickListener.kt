package ads.view

import android.view.View
import app.guide2.FaceSelectionFragment
import face.yoga.exercise.massage.skincare.R

/** Face part buttons of the guide's face selection, by [kind]: 1 flips the eye part. */
class IndexedClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val fragment = target as FaceSelectionFragment
                val eye = fragment.eye ?: return
                eye.isSelected = !eye.isSelected
                eye.setBackgroundResource(if (eye.isSelected) R.drawable.bg_part_selected else R.drawable.bg_part)
                fragment.focusView?.setSelectEye(eye.isSelected)
            }
        }
    }
}
