package tasks

import android.net.Uri
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/** Plays the coach's video in the dialog's video view once the view is laid out. */
class VideoPlayCallback(private val kind: Int, private val target: Any, private val uri: Uri) : Runnable {
    override fun run() {
        val videoView = (target as CoachDialog).videoView ?: return
        videoView.setVideoURI(uri)
        videoView.start()
    }
}
