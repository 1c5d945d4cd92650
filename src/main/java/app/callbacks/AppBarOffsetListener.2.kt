package app.callbacks

import com.google.android.material.appbar.AppBarLayout
import databinding.ActivityVideoCourseBinding
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

class AppBarOffsetListener(
    private val activity: VideoCourseActivity,
    private val header: ActivityVideoCourseBinding,
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val verticalOffset = Math.abs(i)
        val threshold = header.playerLayout.container.height +
            header.headerLayout.height +
            activity.resources.getDimensionPixelOffset(2131165783) -
            header.toolbarBackground.height

        header.toolbarBackground.alpha =
            if (verticalOffset < threshold) (verticalOffset * 1f) / threshold else 1.0f
        if (header.toolbarBackground.alpha == 1.0f) {
            header.appBar.elevation = 10f
        } else {
            header.appBar.elevation = 0f
        }
    }
}
