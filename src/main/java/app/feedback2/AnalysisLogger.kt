package app.feedback2

import android.net.Uri
import androidx.appcompat.widget.alpha.activity.FeedbackActivity

/** Adds a picked photo to the feedback once it is known to fit the size limit. */
class AnalysisLogger(private val activity: FeedbackActivity, private val uri: Uri) : (Boolean) -> Unit {
    override fun invoke(withinLimit: Boolean) {
        if (withinLimit) {
            activity.photos.add(uri)
            activity.adapter.value.notifyDataSetChanged()
            activity.refreshPhotos()
        }
    }
}
