/*
 * Maps the water intake SeekBar to one of three levels on GuideWaterIntakeActivity, but only when
 * the user releases the thumb. Progress changes during a drag and the start of a touch are
 * ignored.
 */
package app.ui4;

import android.widget.SeekBar;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideWaterIntakeActivity;

public final class GuideWaterIntakeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GuideWaterIntakeActivity activity;

    public GuideWaterIntakeSeekListener(GuideWaterIntakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // A null seekBar is treated as progress 0, which selects the low level.
        int progress = seekBar != null ? seekBar.getProgress() : 0;
        GuideWaterIntakeActivity guideWaterIntakeActivity = this.activity;
        // Buckets are: below 25 is low, 25 to 74 is medium, and 75 to 100 is high. For example, 60
        // gives medium and 80 gives high. A value above 100 matches no branch and changes nothing,
        // while a negative value falls into low. Each apply call receives false.
        if (progress < 50) {
            if (progress < 25) {
                int i = GuideWaterIntakeActivity.INITIAL_VALUE;
                guideWaterIntakeActivity.applyLowLevel(false);
                return;
            }
            int i2 = GuideWaterIntakeActivity.INITIAL_VALUE;
            guideWaterIntakeActivity.applyMediumLevel(false);
        } else if (progress < 100) {
            if (progress < 75) {
                int i3 = GuideWaterIntakeActivity.INITIAL_VALUE;
                guideWaterIntakeActivity.applyMediumLevel(false);
                return;
            }
            int i4 = GuideWaterIntakeActivity.INITIAL_VALUE;
            guideWaterIntakeActivity.applyHighLevel(false);
        } else if (progress == 100) {
            int i5 = GuideWaterIntakeActivity.INITIAL_VALUE;
            guideWaterIntakeActivity.applyHighLevel(false);
        }
    }
}
