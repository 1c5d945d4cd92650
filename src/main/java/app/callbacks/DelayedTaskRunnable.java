/*
 * Runnable whose int action chooses what to run against a target held as Object. Action 0
 * schedules a DelayedViewTask on a PromotionsActivity's main handler 200 ms later. Actions 1 and
 * the default pass the target on to other library code. Action 2 logs a FirebaseMessaging warning
 * and then calls trySetResult with null. Each branch casts the target, so the action and the
 * target's type must agree.
 */
package app.callbacks;

import android.util.Log;

import face.yoga.exercise.massage.skincare.activity.PromotionsActivity;

public final class DelayedTaskRunnable implements Runnable{
    public final int action;
    public final Object target;

    public DelayedTaskRunnable(Object promotionsActivity, int action) {
        this.action = action;
        this.target =promotionsActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                final PromotionsActivity promotionsActivity = (PromotionsActivity)this.target;
                // The view task runs on the activity's mainHandler after a further 200 ms, not
                // inside this run call.
                promotionsActivity.mainHandler.postDelayed(new DelayedViewTask(promotionsActivity, 0), 200);
                return;
            case 1:
                com.inmobi.media.j5_2.a((com.inmobi.media.Y3_2)this.target);
                return;
            case 2:
                final w8.V_2.a_2 request = (w8.V_2.a_2)this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                request.b.trySetResult(null);
                return;
            default:
                final androidx.camera.core.f_2 camRunnable = (androidx.camera.core.f_2)this.target;
                camRunnable.b();
        }
    }
}
