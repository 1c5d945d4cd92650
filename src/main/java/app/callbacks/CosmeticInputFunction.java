package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.dialog.AnalysisCosmeticDialog;

public final class CosmeticInputFunction implements Se.l_2 {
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
            return Fe.q_2.a;
        }

        this.dialog.dismiss();

        MainActivity.launcher.start2(activity, 3, 4);

        activity.finish();
        return Fe.q_2.a;
    }
}
