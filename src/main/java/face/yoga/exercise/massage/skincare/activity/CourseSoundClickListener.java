/*
 * Reacts to a click on the course screen by opening the sound option screen through its launcher's
 * start3, passing this activity and the argument 1.
 */
package face.yoga.exercise.massage.skincare.activity;

import app.core.ThrottledViewClick;

import android.view.View;

public final class CourseSoundClickListener extends ThrottledViewClick {
    public final CourseActivity activity;

    public CourseSoundClickListener(CourseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        int defaultMode = SoundOptionActivity.DEFAULT_MODE;
        SoundOptionActivity.Launcher.start3(activity, 1);
    }
}
