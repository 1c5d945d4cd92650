/*
 * Groups a field extractor, a bundle-to-object restorer, a window-insets handler that pads a view
 * and a listener that only casts.
 */
package app.ui3

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import M4.g_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class FeedbackInsetsHandler : g_2.a_2, D5.p_2.a_2, OnApplyWindowInsetsListener, x7.e_2<Any?, Any?> {
    
    override fun apply_2(input: Any?): Any? {
        return (input as W1.b_2).c
    }
    
    override fun c_5(bundle: Bundle): g_2 {
        // Rebuilds the object by copying a Uri and a string stored under the class's keys into a
        // builder.
        val builder = a0_2.g_2.a_2()
        builder.a = bundle.getParcelable<Uri>(a0_2.g_2.d)
        builder.b = bundle.getString(a0_2.g_2.e)
        bundle.getBundle(a0_2.g_2.f)
        return a0_2.g_2(builder)
    }
    
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(143)
        // The padding replaces any earlier padding with the inset sizes, and the insets are
        // returned unconsumed so child views still receive them.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        Log.e("jkl", "FeedbackActivity insets bottom = ${insets.bottom} top = ${insets.top}")
        return windowInsets
    }
    
    override fun invoke(listener: Any?) {
        listener as N4.b_2
    }
}
