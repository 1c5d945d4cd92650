/*
 * Maps the tip layout's slide progress onto the bottom view, moving the view down from its resting
 * place as progress falls, and records whether progress is at zero.
 */
package app.callbacks

import android.view.ViewGroup
import face.yoga.exercise.massage.skincare.activity.TipActivity
import face.yoga.exercise.massage.skincare.views.PrepareGoodsConstraintLayout

internal class TipSlideListener(private val activity: TipActivity) : PrepareGoodsConstraintLayout.ProgressListener { 
    override fun onProgressChanged(progress: Int) {

        // progress is treated as a percentage, so 100 gives 1.0.
        val f2 = progress / 100.0f
        activity.goodsShown = f2 == 0f

        if (activity.bottomView != null) {
            val params = activity.bottomView!!.getLayoutParams() as? ViewGroup.MarginLayoutParams
            val bottomMargin = params?.bottomMargin ?: 0
            // At progress 0, the offset is the view's height plus its bottom margin, and at 100 it
            // is 0; for example, a height of 200, a margin of 20 and progress 50 give 110.
            val toY = (1 - f2) * (activity.bottomView!!.getHeight() + bottomMargin)
            if (activity.bottomView != null) {
                activity.bottomView!!.setTranslationY(toY)
            }
        }
    }
}
