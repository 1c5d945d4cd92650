/*
 * Routes a click from the ThrottledViewClick base by action type: 0 shows CourseActivity's need
 * dialog and 1 finishes ReminderActivity. Any other value highlights tile 3 of an
 * IconGridFragment.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.guide.pages.IconGridFragment;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.ReminderActivity;

public final class CourseOrReminderClickListener extends ThrottledViewClick {
    public final int actionType;
    /**
     * Cast in onThrottledClick to the class the action type names; a mismatched target throws
     * ClassCastException at click time.
     */
    public final Object target;

    public CourseOrReminderClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View v) {
        Object host = this.target;

        switch (actionType) {
            case 0:
                CourseActivity.Launcher launcher = CourseActivity.companion;
                ((CourseActivity) host).showNeedDialog();
                break;
            case 1:
                ((ReminderActivity) host).finish();
                break;
            default:
                ((IconGridFragment) host).highlightTile(3);
                break;
        }
    }
}
