/*
 * Opens the goods list from the course screen with the course's pick-for-you product preselected,
 * then logs an event. The product is handed over through the static GoodsListActivity.selectedItem
 * field rather than through the intent.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import app.goods.ProductCache;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity;

public final class CourseGoodsClickListener extends ThrottledViewClick {
   public final CourseActivity course;

   public CourseGoodsClickListener(CourseActivity course) {
      this.course = course;
   }

   @Override
   public final void onThrottledClick(View view) {
      ProductCache.ProductItem previousItem = GoodsListActivity.selectedItem;
      CourseActivity course = this.course;
      ProductCache.ProductItem pickForYou = course.getPickForYouProduct();
      Intent intent = new Intent(course, GoodsListActivity.class);
      // Assigned before startActivity so the new screen can read it; any value left by an earlier
      // launch is overwritten with whatever getPickForYouProduct returned.
      GoodsListActivity.selectedItem = pickForYou;
      intent.putExtra(NetUtils.decodeString("", ""), 11111);
      course.startActivity(intent);
      EventLogger.logEvent(course, NetUtils.decodeString("", ""), "");
   }
}
