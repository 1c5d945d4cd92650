/*
 * Throttled click handler for the unlock button of the locked-day guide dialog: when the dialog
 * holds both a day plan and a selected day, it sets clickedUnlock and hands the selected day to
 * the day-select listener. The dialog is dismissed in every case.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

import com.google.gson.avo.DayVo;

import app.util5.FeatureGate;

import app.workout.progress.DayProgressModel2;

public final class GuideUnpayLockConfirmListener extends ThrottledViewClick {
    public final GuideUnpayLockDialog dialog;

    public GuideUnpayLockConfirmListener(GuideUnpayLockDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        GuideUnpayLockDialog d = dialog;
        DayProgressModel2 localDayPlan = d.dayPlan;
        DayVo localSelected = d.selectedDay;
        // If either value is null, nothing is reported and clickedUnlock keeps its previous value.
        if (localDayPlan != null && localSelected != null) {
            d.clickedUnlock = true;
            GuideUnpayLockDialog.DaySelectListener sListener = d.listener;
            if (sListener != null) {
                // The second argument is computed from the plan by FeatureGate.countStreakDays at
                // click time.
                sListener.onDaySelected(localSelected, FeatureGate.countStreakDays(localDayPlan));
            }
        }
        d.dismiss();
    }
}
