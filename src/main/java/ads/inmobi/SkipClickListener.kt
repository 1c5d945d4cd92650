package ads.inmobi

import android.app.Dialog
import android.view.View
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFocusActivity
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity
import face.yoga.exercise.massage.skincare.R

/**
 * The skip (and neck) buttons, by [kind]: 0 skips the first workout to the main screen,
 * 1 closes the rate dialog, 2 switches the neck area of the focus question, 3 runs the skip
 * action of an article's last page.
 */
class SkipClickListener @JvmOverloads constructor(val target: Any, val kind: Int = 0) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> FirstWorkoutActivity.goToMain(target as FirstWorkoutActivity)
            1 -> (target as Dialog).dismiss()
            2 -> {
                val activity = target as GuideFocusActivity
                val neck = activity.neckView
                val selected = !(neck?.isSelected ?: false)
                neck?.isSelected = selected
                neck?.setBackgroundResource(
                    if (selected) R.drawable.function_first_selected else R.drawable.function_first_unselected
                )
                activity.guideFocusView?.setSelectNeck(selected)
                activity.onFocusSelectionChanged()
            }
            3 -> (target as Runnable).run()
        }
    }
}
