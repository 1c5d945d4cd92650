/*
 * Shows a short, centred toast with a custom layout. The last toast is kept in a shared field so
 * each new call cancels the previous one first.
 */
package app.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import face.yoga.exercise.massage.skincare.R

object ToastHelper {

    var toast: Toast? = null

    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        if (toast != null) {
            toast?.cancel()
        }
        // The toast is built from the application context, while the layout is inflated from the
        // caller's context.
        toast = Toast(context.applicationContext)
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_exit_toast, null)
        val textView = inflate.findViewById<TextView>(R.id.tv_toast)
        // A null or empty msg leaves the layout's own text in place.
        if (!TextUtils.isEmpty(msg)) {
            textView.text = msg
        }
        toast?.apply {
            view = inflate
            setGravity(Gravity.CENTER, 0, 0)
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}
