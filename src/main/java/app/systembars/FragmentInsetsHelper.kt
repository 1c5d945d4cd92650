package app.systembars

import androidx.core.view.ViewCompat
import base.BaseFragment

/**
 * Installs a [PlayerViewHost] insets listener on a fragment's view, if it has one,
 * and requests the insets to be applied.
 */
object FragmentInsetsHelper {

    @JvmStatic
    fun applyFragmentInsets(fragment: BaseFragment) {
        (fragment.view)?.let { v ->
            ViewCompat.setOnApplyWindowInsetsListener(v, PlayerViewHost())
            ViewCompat.requestApplyInsets(v)
        }
    }
}
