package app.splash

import android.view.View
import android.widget.TextView
import face.yoga.exercise.massage.skincare.activity.SplashActivity

/** Posted on the splash screen's text once it is laid out: it becomes the progress text. */
class ProgressListener(val kind: Int, val host: Any, val view: View) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (host as SplashActivity).tvProgress = view as? TextView
        }
    }
}
