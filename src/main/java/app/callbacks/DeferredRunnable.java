/*
 * Runnable that performs one of four deferred actions, chosen by a type code given with its
 * target. Type 0 shows an error toast on a Context, type 1 starts the shimmer on a
 * VideoCourseActivity, and type 2 and any other value pass the target to a static method of its
 * own class. Each branch casts the target, so every type must be paired with an object of the
 * matching class.
 */
package app.callbacks;

import android.content.Context;

import app.music2.ErrorToaster;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import com.inmobi.media.V8_2;

public final class DeferredRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DeferredRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                new ErrorToaster().show((Context) obj, NetUtils.decodeString("", ""), 0, 0);
                return;
            case 1:
                int flag = VideoCourseActivity.DEFAULT_FLAG;
                ((VideoCourseActivity) obj).startShimmer();
                return;
            case 2:
                V8_2.y((V8_2) obj);
                return;
            default:
                com.inmobi.media.m6_2.d((com.inmobi.media.m6_2) obj);
                return;
        }
    }
}
