/*
 * Kotlin Function0 that, on each invocation, builds a new CourseCallback for the held
 * CourseActivity, calls start on it, and returns Unit as a no-argument Kotlin function must.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class CourseInitAction implements kotlin.jvm.functions.Function0 {
    public final CourseActivity activity;

    public CourseInitAction(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        CourseActivity.Launcher launcher = CourseActivity.companion;
        new CourseCallback(this.activity).start();
        return kotlin.Unit.INSTANCE;
    }
}
