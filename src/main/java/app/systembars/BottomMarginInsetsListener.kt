package app.systembars

import B0.C_2
import B0.W_2
import B0.x0_2
import android.view.View
import android.view.ViewGroup

class BottomMarginInsetsListener(val replaceBottomMargin: Boolean) :
    C_2 {

    override fun e(v: View, insets: x0_2): x0_2 {
        val bars = insets.a.f(7)
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        if (replaceBottomMargin) {
            params.bottomMargin = bars.d
        } else {
            params.bottomMargin += bars.d
        }
        v.layoutParams = params
        // Applied once: the listener removes itself.
        W_2.d_2.u(v, null)
        return insets
    }
}
