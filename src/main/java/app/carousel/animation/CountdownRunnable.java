/*
 * Runnable that writes a countdown's hour, minute and second strings into a
 * IapGuideUnpayCountDownView, but only while that view is attached to a window. The days string
 * must parse as an integer or nothing is shown; a positive day count is folded into the hour text,
 * so that field can exceed 24.
 */
package app.carousel.animation;

import android.widget.TextView;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView;

public final class CountdownRunnable implements Runnable {
    public final IapGuideUnpayCountDownView view;
    public final String days;
    public final String hours;
    public final String minutes;
    public final String seconds;

    public CountdownRunnable(IapGuideUnpayCountDownView view, String days, String hours, String minutes, String seconds) {
        this.view = view;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        String days = this.days;
        String minutes = this.minutes;
        String seconds = this.seconds;

        int initialState = IapGuideUnpayCountDownView.INITIAL_STATE;
        IapGuideUnpayCountDownView view = this.view;
        // A runnable that runs after the view has left its window does nothing.
        if (view.isAttachedToWindow()) {
            int daysInt;
            // A days string that is not a whole number ends the run before any text is set.
            try {
                daysInt = Integer.parseInt(days);
            } catch (Exception e) {
                NetUtils.decodeString("", "");
                e.getMessage();
                return;
            }

            String hoursText = this.hours;

            try {
                // Whole days are folded into the hour count
                if (daysInt > 0) {
                    // Days "2" and hours "5" give 2 * 24 + 5 = 53, shown as "53"; an hours string
                    // that does not parse throws here, before any field is touched.
                    int totalHours = Integer.parseInt(days) * 24 + Integer.parseInt(hoursText);
                    hoursText = String.valueOf(totalHours);
                }

                // The fields are filled as named: secondText receives the hour text, dayLabel the
                // minutes and hourLabel the seconds; a null field is skipped.
                TextView txtSecondOrHour = view.secondText;
                if (txtSecondOrHour != null) {
                    txtSecondOrHour.setText(hoursText);
                }

                TextView txtMinuteOrDay = view.dayLabel;
                if (txtMinuteOrDay != null) {
                    txtMinuteOrDay.setText(minutes);
                }

                TextView txtMinute = view.hourLabel;
                if (txtMinute != null) {
                    txtMinute.setText(seconds);
                }
            } catch (Exception e) {
                NetUtils.decodeString("", "");
                e.getMessage();
            }
        }

    }
}
