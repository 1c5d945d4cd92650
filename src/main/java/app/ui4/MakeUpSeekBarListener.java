/*
 * Acts on a GuideMakeUpActivityNew only when the user releases its seek bar, mapping the final
 * progress to one of four stage setters. Drag and touch-start events do nothing.
 */
package app.ui4;

import android.widget.SeekBar;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideMakeUpActivityNew;

public final class MakeUpSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final GuideMakeUpActivityNew activity;

    public MakeUpSeekBarListener(GuideMakeUpActivityNew activity) {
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
        // A null seek bar counts as progress 0 and so selects stage one.
        int progress = seekBar != null ? seekBar.getProgress() : 0;

        // Every stage setter receives false. The ranges are 0–15, 16–48, 49–82 and 83–100; for
        // example, 50 selects stage three, and values above 100 select nothing.
        final boolean changeAtEnd = false;

        // Snap the released thumb to one of four options
        if (progress < 16) {
            activity.setStageOne(changeAtEnd);
        } else if (progress < 49) {
            activity.setStageTwo(changeAtEnd);
        } else if (progress < 83) {
            activity.setStageThree(changeAtEnd);
        } else if (progress <= 100) {
            activity.setStageDone(changeAtEnd);
        }
    }
}
