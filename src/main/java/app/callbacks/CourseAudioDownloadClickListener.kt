/*
 * Handles a click on a course audio row by turning the row's tip text into an audio request and
 * passing it to AudioDownloader.play.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugCourseAudioActivity
import face.yoga.exercise.massage.skincare.activity.StringCallback
import app.audio2.AudioFileUtil
import app.audio.SoundChannelPlayer as AudioDownloader
import app.tts.AudioParams
import app.tts.TtsRequest as DownloadTask

/**
 * 下载音频按钮
 */
class CourseAudioDownloadClickListener(private val holder : DebugCourseAudioActivity.CourseAudioAdapter.CourseAudioViewHolder,
                                       private val item : TipData) : View.OnClickListener {
    override fun onClick(v : View) {
        val context = holder.itemView.context
        // A null tip becomes empty text. The same text goes into the params used to resolve the
        // target file and into the task itself.
        val text = item.tip ?: ""
        val callback = StringCallback()
        val params = AudioParams(0)
        params.text = text
        params.isAudioMan = false
        val file = AudioFileUtil.getFile(context, params, false)
        AudioDownloader.play(DownloadTask(file, text, true, callback))
    }
}
