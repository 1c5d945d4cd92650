/*
 * Opens the goods list from a video course. It puts the activity's recommended product into the
 * static GoodsListActivity.selectedItem, starts the goods list with an integer extra, and then
 * logs an event.
 */
package app.callbacks;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.GoodsListActivity;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import app.goods.ProductCache;
import app.strings.NetUtils;

public final class VideoCourseGoodsClick extends ThrottledViewClick {
    
    public final VideoCourseActivity activity;
    
    public VideoCourseGoodsClick(VideoCourseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onThrottledClick(android.view.View p0) {
        ProductCache.ProductItem pickForYou = GoodsListActivity.selectedItem;
        pickForYou = activity.getPickForYou();

        android.content.Intent goodsListIntent = new android.content.Intent(activity, GoodsListActivity.class);
        // The product travels through a static field rather than the intent, so it must be set
        // before startActivity. It stays in place for any goods list opened later until something
        // replaces it.
        GoodsListActivity.selectedItem=pickForYou;

        goodsListIntent.putExtra(NetUtils.decodeString("",""), 11111);
        activity.startActivity(goodsListIntent);

        EventLogger.log(activity, NetUtils.decodeString("",""), "");
    }
}
