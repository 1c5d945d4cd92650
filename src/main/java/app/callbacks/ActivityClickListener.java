/*
 * Dispatches a click from the ThrottledViewClick base by action type, casting the stored target to
 * the class that branch expects; any value above 5 reaches the IconGridFragment branch. The
 * reminder branch checks its preconditions in order: exact-alarm scheduling first, then
 * notifications. Only when both pass does it create a default reminder and show it in the dialog.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.core.ReminderScheduler;
import app.core.ThrottledViewClick;
import app.guide.pages.IconGridFragment;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;
import face.yoga.exercise.massage.skincare.activity.ReminderActivity;
import face.yoga.exercise.massage.skincare.activity.TipActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;
import face.yoga.exercise.massage.skincare.dialog.DiaryValueDialog;
import face.yoga.exercise.massage.skincare.reminder.ReminderItem;

public final class ActivityClickListener extends ThrottledViewClick {
    public final int actionType;
    public final Object target;

    public ActivityClickListener(Object target, int actionType) {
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
                ((FocusAreActivity) host).finish();
                break;
            case 2:
                ReminderActivity activity = (ReminderActivity) host;

                // Each failed check returns at once, so the reminder dialog opens only after both
                // conditions hold. When exact alarms cannot be scheduled, the store page is opened
                // instead.
                if (!ReminderScheduler.canScheduleExactAlarms(activity)) {
                    ReminderScheduler.openStorePage(activity);
                    return;
                }

                boolean hasNotificationPermission = ReminderScheduler.areNotificationsEnabled(activity);
                if (!hasNotificationPermission) {
                    // Request code handed to requestNotificationPermission so the activity can
                    // match the permission result to this request.
                    final int PERMISSION_REQUEST_CODE = 1114;
                    activity.requestNotificationPermission(PERMISSION_REQUEST_CODE);
                    return;
                }

                // Create a default reminder
                ReminderItem defaultReminder = ReminderActivity.createDefaultReminder();
                activity.currentReminder = defaultReminder;
                // currentReminder and isAdding are both set before showReminderDialog, so the
                // activity state already holds the new reminder while the dialog is shown.
                activity.isAdding = true;

                activity.showReminderDialog(activity.currentReminder);
                break;
            case 3:
                TipActivity act = (TipActivity) host;

                // Type 3 closes TipActivity with RESULT_CANCELED, the counterpart of the RESULT_OK
                // exit in ActionClickListener2.
                final int RESULT_CANCELED = Activity.RESULT_CANCELED;
                act.setResult(RESULT_CANCELED);
                act.finish();
                break;
            case 4:
                ((GuideScanningActivity) host).takePicture();
                break;
            case 5:
                ((DiaryValueDialog) host).dismiss();
                break;
            default:
                ((IconGridFragment) host).highlightTile(4);
                break;
        }
    }
}
