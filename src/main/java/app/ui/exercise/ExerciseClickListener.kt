package app.ui.exercise

import android.view.View
import app.core.ThrottledViewClick
import app.cosmetic.camera.CosmeticCameraFragment
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity

/**
 * The clicks of two pages, told apart by [kind]: 1 picks the fourth skin type of the guide and goes
 * on; 2 goes back from the camera of the back's second part to the first part.
 */
class ExerciseClickListener(private val target: Any, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (kind) {
            1 -> {
                val activity = target as GuideSkinTypeActivity
                activity.selectedIndex = 4
                activity.refreshCheckStates()
                activity.onPageHidden()
                activity.onNextClicked()
            }
            else -> (target as CosmeticCameraFragment).getViewModel().goBack()
        }
    }
}
