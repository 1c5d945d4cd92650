package courseui

import android.content.Intent
import android.view.View
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.StringDecoder
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity
import recommend.RecommendData

/** A click on the course page's "pick for you" card: logged with the pick's id, then the picks' list opens. */
class PickClickListener(
    private val activity: CourseActivity,
    private val item: RecommendData.Item,
    private val itemId: String
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        EventLogger.logEvent(activity, StringDecoder.decode("", ""), "2_$itemId")
        val intent = Intent(activity, GoodsListActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), 11111)
        activity.startActivity(intent)
    }
}
