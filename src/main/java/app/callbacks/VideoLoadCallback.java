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
        activity.courseDetail= null;
        VideoCourseActivity.showMenuItems(this.activity);
        VideoCourseActivity.updateTagChecks(this.activity);
        VideoCourseActivity.showTagList(this.activity);
    }

    @Override
    public final void onDataReady(Object data) {
        WorkoutInfo info = (WorkoutInfo)data;
        activity.courseDetail  = info;
        VideoCourseActivity.showMenuItems(this.activity);
        VideoCourseActivity.updateTagChecks(this.activity);
        VideoCourseActivity.showTagList(this.activity);
    }
}
