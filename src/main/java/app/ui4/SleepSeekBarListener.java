/*
 * Acts on a GuideSleepNightActivity only when the user releases its seek bar, snapping the final
 * progress to low, medium or high and calling the matching method with false. Drag and touch-start
 * events do nothing.
 */
package app.ui4;

import android.widget.SeekBar;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSleepNightActivity;

public final class SleepSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final GuideSleepNightActivity activity;

    public SleepSeekBarListener(GuideSleepNightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A null seek bar counts as progress 0 and selects the low level.
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        // 0–24 gives low, 25–74 medium and 75–100 high. For example, 60 selects medium and 80
        // selects high, while values above 100 apply nothing.
        final boolean changeAtEnd = false;
        // Snap the released thumb to the nearest of three levels
        if (progress < 50) {
            if (progress < 25) {
                activity.applyLowLevel(changeAtEnd);
            } else {
                activity.applyMediumLevel(changeAtEnd);
            }
        } else if (progress < 100) {
            if (progress < 75) {
                activity.applyMediumLevel(changeAtEnd);
            } else {
                activity.applyHighLevel(changeAtEnd);
            }
        } else if (progress == 100) {
            activity.applyHighLevel(changeAtEnd);
        }
    }
}
