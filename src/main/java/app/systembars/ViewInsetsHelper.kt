package app.systembars

import ads.view.StringReverser
import B0.W_2
import android.view.View

/**
 * Installs a [StringReverser] insets listener on a view and requests the insets
 * to be applied.
 */
object ViewInsetsHelper {

    @JvmStatic
    fun View.applyViewInsets() {
        W_2.d_2.u(this, StringReverser())
        W_2.c_2.c(this)
    }
}
