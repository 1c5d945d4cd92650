package app.ui3

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

class FeedbackInsetsHandler : g_2.a_2<g_2>, D5.p_2.a_2<Any?>, B0.C_2, x7.e_2<Any?, Any?> {
    
    override fun apply_2(input: Any?): Any? {
        return (input as W1.b_2).c
    }
    
    override fun c_5(bundle: Bundle): g_2 {
        val builder = a0_2.g_2.a_2()
        builder.a = bundle.getParcelable<Uri>(a0_2.g_2.d)
        builder.b = bundle.getString(a0_2.g_2.e)
        bundle.getBundle(a0_2.g_2.f)
        return a0_2.g_2(builder)
    }
    
    override fun e(view: View, windowInsets: B0.x0_2): B0.x0_2 {
        val insets = windowInsets.a.f(143)
        view.setPadding(insets.a, insets.b, insets.c, insets.d)
        Log.e("jkl", "FeedbackActivity insets bottom = ${insets.d} top = ${insets.b}")
        return windowInsets
    }
    
    override fun invoke(listener: Any?) {
        listener as N4.b_2
    }
}
