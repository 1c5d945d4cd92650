/*
 * Throttled click handler whose actionType picks an action on the target, cast to the class that
 * action needs. Type 0 finishes a BreathingCourseActivity, and 1 shows a ChoosePhotoDialog for a
 * ProfileActivity with a ProfilePhotoCallback bound to the same activity. Any other value selects
 * index 3 in a GoalSelectFragment.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.guide.pages.GoalSelectFragment;
import face.yoga.exercise.massage.skincare.activity.BreathingCourseActivity;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog;

public final class ProfileClickAction extends ThrottledViewClick
{
    /**
     * Any value besides 0 and 1 falls to the GoalSelectFragment branch, and a target of another
     * class makes the cast throw ClassCastException.
     */
    public final int actionType;

    public final Object target;

    public ProfileClickAction(Object context, int type)
    {
        this.actionType = type;
        this.target = context;
    }

    @Override
    public final void onThrottledClick(View view)
    {
        Object context = this.target;
        switch (actionType)
        {
            case 0:
            {
                ((BreathingCourseActivity) context).finish();
            }
            break;
            case 1:
            {
                ProfileActivity activity = (ProfileActivity) context;
                ChoosePhotoDialog.Factory.create(activity, new ProfilePhotoCallback(activity)).show();
            }
            break;
            default:
            {
                GoalSelectFragment fragment = (GoalSelectFragment) context;
                fragment.selectedIndex = 3;
                fragment.updateSelection();
            }
            break;
        }
    }
}
