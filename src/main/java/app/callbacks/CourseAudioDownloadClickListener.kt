package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugCourseAudioActivity
import face.yoga.exercise.massage.skincare.activity.StringCallback
import app.ads.AudioStorage
import app.audio.AudioResources
import app.download.AudioDownloader
import app.tts.AudioParams
import app.tts.DownloadTask

/**
 * 下载音频按钮
 */
class CourseAudioDownloadClickListener(private val holder : DebugCourseAudioActivity.CourseAudioAdapter.CourseAudioViewHolder,
                                       private val item : TipData) : View.OnClickListener {
    override fun onClick(v : View) {
        val context = holder.itemView.context
        val text = item.tip ?: ""
        val callback = StringCallback()
        val params = AudioParams(0)
        params.text = text
        params.enabled = false
        val file = AudioStorage.getFile(context, AudioResources.getSource(context, params), params)
        AudioDownloader.enqueue(DownloadTask(file, text, true, callback))
    }
}
