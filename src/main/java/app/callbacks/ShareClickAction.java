/*
 * Throttled click handler that opens the URL of a ProductCache.ProductItem from a CourseActivity
 * and logs an event whose value is the tag with a 1_ prefix. For example, tag top is logged as
 * 1_top.
 */
package app.callbacks;

import android.view.View;

import app.core.EventLogger;
import app.core.AppUtils;
import app.core.ThrottledViewClick;
import app.goods.ProductCache;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class ShareClickAction extends ThrottledViewClick
{
    public final ProductCache.ProductItem data;

    public final CourseActivity activity;

    public final String tag;

    public ShareClickAction(CourseActivity activity, ProductCache.ProductItem data, String tag)
    {
        this.activity = activity;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        AppUtils.openUrl(this.activity, this.data.url);
        EventLogger.logEvent(this.activity, NetUtils.decodeString("", ""), "1_" + this.tag);
    }
}
