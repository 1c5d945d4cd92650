/*
 * Saves a radio choice through FeatureChecker under the tag given at construction: rb_times_0
 * saves 0 and rb_times_1 saves 1.
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import app.log2.FeatureChecker;
import face.yoga.exercise.massage.skincare.R;

public final class ReminderRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final Activity activity;
    public final String tag;

    public ReminderRadioListener(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Activity act = activity;
        String key = tag;
        // Any other id, including rb_times_2 and -1 from a cleared group, saves -1.
        if (checkedId == R.id.rb_times_0)
            FeatureChecker.saveChoice(act, 0, key);
        else if (checkedId == R.id.rb_times_1)
            FeatureChecker.saveChoice(act, 1, key);
        else
            FeatureChecker.saveChoice(act, -1, key);
    }
}
