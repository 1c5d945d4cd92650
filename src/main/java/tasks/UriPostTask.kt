package tasks

import android.net.Uri
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity

/** Plays the coach's video in the screen's video view once the view is laid out. */
class UriPostTask(private val kind: Int, private val target: Any, private val uri: Uri) : Runnable {
    override fun run() {
        val videoView = (target as CoachChooseActivity).binding?.videoView ?: return
        videoView.setVideoURI(uri)
        videoView.start()
    }
}
