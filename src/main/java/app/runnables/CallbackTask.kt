/*
 * Runs one of four hand-offs chosen by kind, casting its two arguments to the types that kind
 * needs. Kind 0 delivers a capture result to the output callback as a failure. Kind 1 links a
 * back-press dispatcher to the activity's back-invoke dispatcher, and the remaining kinds pass
 * their pair to static helpers.
 */
package app.runnables

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import app.tasks.CallbackResult
import com.inmobi.media.Hd_2
import com.inmobi.media.Ib_2
import com.inmobi.media.s_2
import com.inmobi.media.z5_2
import java.util.Objects

class CallbackTask(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        if (this.kind == 0) {
            val delayedPost = first as DelayedPost
            // checkCallbacks runs first, and a null output callback then throws, so a callback
            // must be registered before this task is posted.
            delayedPost.checkCallbacks()
            if (delayedPost.outputCallback() == null) {
                throw IllegalStateException("One and only one callback is allowed.")
            }
            val callback = delayedPost.outputCallback()
            Objects.requireNonNull(callback)
            callback!!.onFailure(second as CallbackResult?)

        } else if (this.kind == 1) {
            // The dispatcher link is made only on API level 33 and above. On older versions this
            // branch does nothing.
            val activity = this.first as ComponentActivity?
            val loader = this.second as OnBackPressedDispatcher?
            if (android.os.Build.VERSION.SDK_INT >= 33) loader!!.setOnBackInvokedDispatcher(activity!!.onBackInvokedDispatcher)

        } else if(this.kind == 2) {
            Hd_2.a(this.first as Intent, this.second as Context)

        }else {
            s_2.b(this.first as z5_2?, this.second as Ib_2?)
        }
    }
}
