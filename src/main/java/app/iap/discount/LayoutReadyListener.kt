/*
 * Finishes the icon inset setup that DetailFragment.setupViews defers when its root is not laid
 * out yet: on the first layout it removes itself, then installs WindowInsetsHelper on the icon
 * under the same isFragmentAlive and context test.
 */
package app.iap.discount

import android.view.View
import app.audio2.AudioFileUtil
import app.callbacks.WindowInsetsHelper
import androidx.core.view.ViewCompat

internal class LayoutReadyListener(
    private val fragment: DetailFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        val isAlive = AudioFileUtil.isFragmentAlive(fragment, true)
        if (!isAlive && fragment.context != null) {
            val binding = fragment.binding!!
            ViewCompat.setOnApplyWindowInsetsListener(binding.icon, WindowInsetsHelper())
            ViewCompat.requestApplyInsets(binding.icon)
        }
    }
}
