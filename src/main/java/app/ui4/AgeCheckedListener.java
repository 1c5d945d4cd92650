/*
 * Restyles the age screen of a GuideAgeActivity whenever its check box toggles. Checking it paints
 * the header orange, bolds the check box font and colours the number picker's selected text
 * orange. Unchecking restores the char_age_bg header, the semibold font and black text. Each of
 * the three views is read from the activity and skipped when null, so the listener can fire before
 * every view is bound.
 */
package app.ui4;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import fonts.FontLoader;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAgeActivity;

public final class AgeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Activity whose header, check box and picker are restyled; its views are read on each
     * callback rather than cached here.
     */
    public final GuideAgeActivity activity;

    public AgeCheckedListener(GuideAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.headerView3 != null) {
                activity.headerView3.setBackgroundResource(R.drawable.bg_age_header_orange);
            }
            if (activity.checkBox != null) {
                activity.checkBox.setTypeface(FontLoader.getFont(R.font.nunitosans_bold, activity));
            }
            if (activity.numberPicker != null) {
                activity.numberPicker.setSelectedTextColor(ContextCompat.getColor(activity, R.color.OrangeColor));
            }
        } else {
            if (activity.headerView3 != null) {
                activity.headerView3.setBackgroundResource(R.drawable.char_age_bg);
            }
            if (activity.checkBox != null) {
                activity.checkBox.setTypeface(FontLoader.getFont(R.font.nunitosans_semibold, activity));
            }
            if (activity.numberPicker != null) {
                activity.numberPicker.setSelectedTextColor(ContextCompat.getColor(activity, R.color.black));
            }
        }
    }
}
