package callbacks

import android.content.Intent
import android.view.View
import analytics.Analytics
import app.core.ThrottledViewClick
import cipher.StringCipher
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import recommend.RecommendData

/** A click on the course page's "pick for you" card: logged with the pick's id, then the picks' list opens. */
class RecommendItemClickListener(
    private val activity: VideoCourseActivity,
    private val item: RecommendData.Item,
    private val itemId: String
) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        Analytics.event(activity, StringCipher.decode("", ""), "2_$itemId")
        val intent = Intent(activity, GoodsListActivity::class.java)
        intent.putExtra(StringCipher.decode("", ""), 11111)
        activity.startActivity(intent)
    }
}
