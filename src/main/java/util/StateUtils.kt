package util

import android.content.Context
import androidx.fragment.app.Fragment
import app.util4.NetworkChecker

/** State checks of the network and of fragments. */
object StateUtils {

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = NetworkChecker.isNetworkAvailable(context)

    /**
     * True when the fragment can't be used (no live activity, not added, being removed or
     * detached), or, with [children] set, when it is hidden.
     */
    @JvmStatic
    fun isFragmentAlive(fragment: Fragment, children: Boolean): Boolean =
        app.util.isFragmentAlive(fragment, children)
}
