/*
 * Rest timer fragment whose default rest time is zero.
 */
package app.ui8;

import app.exercise.ui.RestTimerFragment;

public final class ZeroCountPage extends RestTimerFragment {
    @Override
    public final int getDefaultRestTime() {
        return 0;
    }
}
