package app.systembars

import ads.view.StringReverser
import androidx.core.view.ViewCompat
import android.view.View

/**
 * Installs a [StringReverser] insets listener on a view and requests the insets
 * to be applied.
 */
object ViewInsetsHelper {

    @JvmStatic
    @JvmName("applyViewInsetsOf")
    fun applyViewInsets(view: View) = view.applyViewInsets()

    @JvmStatic
    fun View.applyViewInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this, StringReverser())
        ViewCompat.requestApplyInsets(this)
    }
}
