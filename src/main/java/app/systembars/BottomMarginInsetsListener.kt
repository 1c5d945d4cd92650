/*
 * On the first insets pass, moves a view's bottom margin by the bottom system bar inset, either
 * replacing or adding to the current margin as replaceBottomMargin says.
 */
package app.systembars

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.View
import android.view.ViewGroup

class BottomMarginInsetsListener(val replaceBottomMargin: Boolean) :
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsetsIgnoringVisibility(7)
        // The cast throws if the view's params are not MarginLayoutParams.
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        if (replaceBottomMargin) {
            params.bottomMargin = bars.bottom
        } else {
            // Adds to the existing margin, so 8 px plus a 24 px inset gives 32.
            params.bottomMargin += bars.bottom
        }
        // Setting the params back makes the view lay out again with the new margin.
        v.layoutParams = params
        // Applied once: the listener removes itself.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return insets
    }
}
