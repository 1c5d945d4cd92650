package app.callbacks

import app.model2.CosmeticIngredientVo
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity

/** Work posted to the main thread with one value, selected by [kind]. */
class CameraFragment(private val kind: Int, private val target: Any, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                // The fetched ingredient is shown in the open ingredient dialog.
                val activity = target as CosmeticDetailActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.ingredientDialog?.bindIngredient(value as CosmeticIngredientVo)
            }
        }
    }
}
