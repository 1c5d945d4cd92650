package app.systembars

import B0.W_2
import base.BaseFragment

/**
 * Installs a [PlayerViewHost] insets listener on a fragment's view, if it has one,
 * and requests the insets to be applied.
 */
object FragmentInsetsHelper {

    @JvmStatic
    fun BaseFragment.applyFragmentInsets() {
        (this.view)?.let { v ->
            W_2.d_2.u(v, PlayerViewHost())
            W_2.c_2.c(v)
        }
    }
}
