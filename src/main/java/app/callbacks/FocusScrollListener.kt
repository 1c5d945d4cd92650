package app.callbacks

import androidx.core.widget.NestedScrollView
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as FilterHelper
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as FilterItem
import androidx.media3.common.Format as ListItem
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity

class FocusScrollListener(private val target: Any) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = target as FocusAreActivity
        val title = activity.titleView ?: return
        val subtitle = activity.subtitleView ?: return
        // Fades the subtitle in while the title scrolls out of view.
        if (scrollY < title.height) {
            subtitle.alpha = scrollY * 1.0f / title.height
        } else {
            subtitle.alpha = 1.0f
        }
    }

    // Scores a decoder for the format: 1 when it takes the format's type and supports it
    fun matches(o: Any): Int {
        val filter = o as FilterItem
        val item = target as ListItem
        val id = item.sampleMimeType
        var matchesId = filter.mimeType == id

        if (!matchesId && filter.mimeType == FilterHelper.getAlternativeCodecMimeType(item)) {
            matchesId = true
        }

        return if (matchesId && filter.isFormatSupported(item)) 1 else 0
    }
}
