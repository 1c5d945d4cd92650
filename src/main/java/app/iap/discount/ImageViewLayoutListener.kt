/*
 * A one-shot layout listener that attaches a WindowInsetsHelper to the fragment's image view when
 * AudioFileUtil.isFragmentAlive(fragment, true) is false and the fragment still has a context.
 */
package app.iap.discount

import android.view.View
import androidx.core.view.ViewCompat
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
            ViewCompat.setOnApplyWindowInsetsListener(
                fragment.binding.imageView,
                WindowInsetsHelper()
            )
            // The request makes the newly set listener receive insets now, not only on a later
            // insets change.
            ViewCompat.requestApplyInsets(fragment.binding.imageView)
        }
    }
}
