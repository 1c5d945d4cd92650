package app.music2

import android.content.Context
import android.widget.Toast

/** Shows a short message as a toast; a gravity of 0 keeps the system position. */
class ErrorToaster {
    fun show(context: Context?, message: CharSequence?, duration: Int, gravity: Int) {
        if (context == null || message == null) return
        try {
            val toast = Toast.makeText(context, message, duration)
            if (gravity != 0) {
                toast.setGravity(gravity, 0, 0)
            }
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
