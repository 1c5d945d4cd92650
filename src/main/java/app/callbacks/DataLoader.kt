/*
 * A zero-argument function whose result depends on kind. Kind 0 loads all cosmetic records through
 * the repository into MainActivity.cosmeticList and returns Unit. Any other kind finds the body
 * view in a PlanFragment and returns a new WorkoutViewHolder wrapping it. Callers that need the
 * holder must cast the Any result.
 */
package app.callbacks

import android.view.View
import app.calendar.WorkoutViewHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import app.ui8.PlanFragment
import app.context.AppContextHolder

class DataLoader(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // MainActivity：从数据库读取化妆品列表
                val activity = target as MainActivity
                // The repository is obtained with the application context, not with the activity.
                val cosmeticsList = CosmeticRepository.getInstance(AppContextHolder.getAppContext()).getAllCosmeticVos()
                activity.cosmeticList = cosmeticsList
                Unit
            }
            else -> {
                val fragment = target as PlanFragment
                val view: View = fragment.findView(R.id.body)
                WorkoutViewHolder(view)
            }
        }
    }
}
