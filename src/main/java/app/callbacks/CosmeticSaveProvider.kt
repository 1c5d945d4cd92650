/*
 * Works as a no-argument function whose result depends on kind. Kind 0 saves target as a
 * CosmeticVo through the repository, posts it to the repository's LiveData and returns Unit. Any
 * other kind wraps the plan fragment's tv_hint view in a new HintHolder and returns it.
 */
package app.callbacks

import app.calendar.HintHolder
import app.strings.NetUtils
import app.ui8.PlanFragment
import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

class CosmeticSaveProvider(
    private val target: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {

            0 -> {
                val repository = CosmeticRepository.getInstance(AppContextHolder.getContext())
                val cosmetic = target as CosmeticVo
                repository.updateCosmetic(cosmetic)
                // postValue can be called from any thread, and observers receive the saved object
                // on the main thread.
                repository.cosmeticsLiveData.postValue(cosmetic)
                Unit
            }

            else -> {
                val hintView = (target as PlanFragment).findView(R.id.tv_hint)
                NetUtils.decode("", "")
                HintHolder(hintView)
            }

        }
    }

}
