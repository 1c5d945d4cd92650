/*
 * Glide DataFetcher callback for a VideoCourseActivity. Both outcomes store course needs on the
 * activity and then redraw the need items, effects and tips, in that order.
 */
package app.callbacks;

import com.bumptech.glide.load.data.DataFetcher;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import app.model2.WorkoutInfo;

public final class VideoLoadCallback implements DataFetcher.DataCallback {
    public final VideoCourseActivity activity;

    public VideoLoadCallback(VideoCourseActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onLoadFailed(Exception e) {
        NetUtils.decodeString("", "");
        // On failure the needs are set to null, so the three show methods run without workout
        // info.
        activity.setCourseNeeds(null);
        this.activity.showNeedItems();
        this.activity.showEffects();
        this.activity.showTips();
    }

    @Override
    public final void onDataReady(Object data) {
        // The loaded data must be a WorkoutInfo; anything else throws ClassCastException.
        WorkoutInfo info = (WorkoutInfo)data;
        activity.setCourseNeeds(info);
        this.activity.showNeedItems();
        this.activity.showEffects();
        this.activity.showTips();
    }
}
