package app.callbacks

import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo

/** Work for the brand search screen on the main thread: [kind] 0 returns the found [brand]. */
class BrandRunnable(val kind: Int, val activity: BrandSearchActivity, val brand: CosmeticBrandVo?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.finishWithResult(brand, false)
        }
    }
}
