/*
 * Routes a throttled click to one of five actions, chosen by the kind given at construction, and
 * casts the shared target to the class that kind expects. Kind 0 calls showStateLayout(false) on a
 * video course activity. Kind 1 logs a start event and dismisses a coach dialog. Kind 2 dismisses
 * a login dialog. Kind 3 asks the hosting cosmetic input activity for its analysis dialog, and any
 * other kind finishes a welcome fragment with a result.
 */
package app.callbacks;

import app.cosmetic.camera.CosmeticCameraFragment;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import face.yoga.exercise.massage.skincare.dialog.CoachDialog;
import face.yoga.exercise.massage.skincare.dialog.LoginDialog;
import app.strings.NetUtils;
import app.anim.WelcomeFragment;

public final class ActionClickListener7 extends ThrottledViewClick {
    /**
     * The target must be an instance of the class its kind casts to, or the click throws
     * ClassCastException.
     */
    public final int kind; public final android.view.View.OnCreateContextMenuListener target;
    public ActionClickListener7(android.view.View.OnCreateContextMenuListener target, int kind){ this.kind=kind; this.target=target;}
    @Override public final void onThrottledClick(android.view.View view) { switch(kind){
        case 0: { int state = VideoCourseActivity.DEFAULT_FLAG;
            ((VideoCourseActivity)target).showStateLayout(false);
            return;
        }
        case 1: { CoachDialog $this = (CoachDialog) target;

                String eventName = NetUtils.decodeString("","");
                int state = CoachDialog.DEFAULT_STATE;
                $this.logStartEvent(eventName, "");
                $this.dismiss();
            return;
        }
        case 2: { LoginDialog $this = (LoginDialog) target;

                $this.dismiss();
                return;
            }
        case 3: { CosmeticCameraFragment $this = (CosmeticCameraFragment) target;

                androidx.fragment.app.FragmentActivity ctx = $this.getActivity();
                face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity analysisActivity = null;
                // If getActivity() returns null because the fragment is detached, or returns some
                // other activity class, the click does nothing.
                if (ctx instanceof face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity) {
                    analysisActivity = (face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity) ctx;
                }
                if (analysisActivity != null) {
                    analysisActivity.showAnalysisDialog();
                }
            return;
        }
        default: { ((WelcomeFragment)target).finishWithResult();
            return;
        }
    } }
}
