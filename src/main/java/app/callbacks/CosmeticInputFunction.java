/*
 * Kotlin callback for CosmeticInputActivity. Unless the activity is finishing or destroyed, it
 * dismisses the analysis dialog, starts MainActivity through its launcher with the arguments 3 and
 * 4, and then finishes the input screen.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.dialog.AnalysisCosmeticDialog;

public final class CosmeticInputFunction implements kotlin.jvm.functions.Function1 {
    public final CosmeticInputActivity activity;

    public final AnalysisCosmeticDialog dialog;

    public CosmeticInputFunction(CosmeticInputActivity activity, AnalysisCosmeticDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        String tag = CosmeticInputActivity.TAG;

        CosmeticInputActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return kotlin.Unit.INSTANCE;
        }

        this.dialog.dismiss();

        MainActivity.launcher.start2(activity, 3, 4);

        // Finishing after the new screen is started removes the input screen from the back stack,
        // so pressing back does not return to it.
        activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
