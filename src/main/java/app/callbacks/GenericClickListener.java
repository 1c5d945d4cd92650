/*
 * Throttled click handler with three actions chosen by the kind given at construction. Kind 0
 * finishes the profile activity, kind 1 logs an event and dismisses the delete-user dialog, and
 * any other kind resets a goal fragment's selection to index 0 and redraws it.
 */
package app.callbacks;

import app.core.EventLogger;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.dialog.DeleteUserDialog;
import app.guide.pages.GoalSelectFragment;
import app.strings.NetUtils;

public final class GenericClickListener extends ThrottledViewClick {
    public final int kind; public final Object target;
    public GenericClickListener(Object target, int kind){ this.kind=kind; this.target=target;}
    @Override public final void onThrottledClick(android.view.View view) { switch(kind){
        case 0: { ((face.yoga.exercise.massage.skincare.activity.ProfileActivity)target).finish();
            return;
        }
        case 1: { DeleteUserDialog $this = (DeleteUserDialog) target;

                EventLogger.log($this.getContext(), NetUtils.decodeString("",""), null);

                $this.dismiss();
            return;
        }
        default: { GoalSelectFragment $this = (GoalSelectFragment) target;

            // The index is set before updateSelection, so the refresh reads the reset value.
            $this.selectedIndex=0;
            $this.updateSelection();
            return;
        }
    } }
}
