package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import com.google.music.ui.MusicSettingActivity

/** The music card of the video course opens the music settings. */
class MusicEntryClickListener(private val activity: VideoCourseActivity) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        activity.startActivity(Intent(activity, MusicSettingActivity::class.java))
        activity.overridePendingTransition(2130772030, 2130772034)
    }
}
