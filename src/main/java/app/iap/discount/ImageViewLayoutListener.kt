package app.iap.discount

import android.view.View
import B0.W_2
import app.audio2.AudioFileUtil
import app.callbacks.WindowInsetsHelper

class ImageViewLayoutListener(
    val fragment: IapDiscount50offNewYearEnterFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)

        if (!AudioFileUtil.isFragmentAlive(fragment, true) && fragment.context != null) {
            W_2.d_2.u(
                fragment.binding.imageView,
                WindowInsetsHelper()
            )
            W_2.c_2.c(fragment.binding.imageView)
        }
    }
}
