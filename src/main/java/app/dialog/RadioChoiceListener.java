/*
 * Saves a yes/no radio choice: each change of the checked button writes one preference pair
 * through PrefsUtil, with one pair for rb_yes, one for rb_no and one for any other id.
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;

public final class RadioChoiceListener implements RadioGroup.OnCheckedChangeListener {
    public final Activity activity;
    public RadioChoiceListener(Activity activity){
        this.activity=activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Activity act = activity;
        if (checkedId == R.id.rb_yes) {
            app.core.PrefsUtil.putPref(act, NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""));
        } else if (checkedId == R.id.rb_no) {
            app.core.PrefsUtil.putPref(act, NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""));
        } else {
            // Any id other than rb_yes and rb_no, including -1 when the group is cleared, lands
            // here.
            app.core.PrefsUtil.putPref(act, NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", ""));
        }
    }
}
