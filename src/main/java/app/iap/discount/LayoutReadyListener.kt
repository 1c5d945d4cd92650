package app.iap.discount

import android.view.View
import app.audio2.AudioFileUtil
import app.callbacks.WindowInsetsHelper
import B0.W_2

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
            W_2.d_2.u(binding.icon, WindowInsetsHelper())
            W_2.c_2.c(binding.icon)
        }
    }
}
