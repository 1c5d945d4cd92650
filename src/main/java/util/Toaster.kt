package util

import android.view.View
import android.widget.Toast

/** Shows a short message in the window of a view. */
object Toaster {

    @JvmStatic
    fun show(view: View, message: String) {
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }
}
