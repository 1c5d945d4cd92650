package app.ui8

import app.context.AppContextHolder
import face.yoga.exercise.massage.skincare.database.CosmeticRepository
import face.yoga.exercise.massage.skincare.vo.CosmeticVo

/** Run off the main thread after a product is removed from the list: kind 0 marks it deleted and saves it. */
class ArticleCardHolder(private val cosmetic: CosmeticVo, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                cosmetic.state = 1
                CosmeticRepository.getInstance(AppContextHolder.getAppContext()).updateCosmetic(cosmetic)
            }
        }
    }
}
