/*
 * Builds small radio-button dialogs for choosing a setting. Each method creates an AlertDialog
 * from AlertBuilder and fills a RadioGroup with buttons labelled with the title plus a decoded
 * suffix. It checks the button that matches the current value, then attaches a listener that saves
 * later changes under the given tag. showTwoChoiceDialog adds three buttons and saves through
 * ReminderRadioListener; showThreeChoiceDialog adds four and saves through ActivityRadioListener.
 */
package app.dialog;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;

public final class RadioDialogs {

    /**
     * title and checked must be non-null: title is concatenated and checked.equals is called
     * directly.
     */
    public static void showTwoChoiceDialog(Activity activity,
                                                   String title,
                                                   String checked,
                                                   String tag) {
        // create() runs before the view is set; setView on the AlertDialog still takes effect
        // because it happens before show().
        AlertDialog builder = new AlertBuilder(activity).a();
        RadioGroup group = new RadioGroup(activity);
        
        RadioButton r1 = new RadioButton(activity);
        // Button ids are the shared rb_times ids that the radio listeners map to indexes.
        r1.setId(R.id.rb_times_0);
        r1.setText(title.concat(NetUtils.decodeString("", "")));
        
        RadioButton r2 = new RadioButton(activity);
        r2.setId(R.id.rb_times_1);
        r2.setText(title.concat(NetUtils.decodeString("", "")));
        
        RadioButton r3 = new RadioButton(activity);
        r3.setId(R.id.rb_times_2);
        r3.setText(title.concat(NetUtils.decodeString("", "")));

        group.addView(r1);
        group.addView(r2);
        group.addView(r3);

        // A checked value that matches neither comparison checks the last button, so an unknown
        // value shows as the third choice.
        if (checked.equals(NetUtils.decodeString("", ""))) {
            r1.setChecked(true); r2.setChecked(false); r3.setChecked(false);
        } else if (checked.equals(NetUtils.decodeString("", ""))) {
            r1.setChecked(false); r2.setChecked(true); r3.setChecked(false);
        } else {
            r1.setChecked(false); r2.setChecked(false); r3.setChecked(true);
        }

        // The listener is attached after the initial check, so marking the current choice saves
        // nothing.
        group.setOnCheckedChangeListener(new ReminderRadioListener(activity, tag));
        // Cancelable lets the back key close the dialog without a change, leaving the stored
        // choice as it was.
        builder.setCancelable(true);
        builder.setView(group);
        builder.show();
    }

    /**
     * Same flow with a fourth button, rb_times_3.
     */
    public static void showThreeChoiceDialog(Activity activity,
                                                     String title,
                                                     String checked,
                                                     String tag) {
        AlertDialog builder = new AlertBuilder(activity).a();
        RadioGroup group = new RadioGroup(activity);
        
        RadioButton r1 = new RadioButton(activity);
        r1.setId(R.id.rb_times_0);
        r1.setText(title.concat(NetUtils.decodeString("", "")));
        
        RadioButton r2 = new RadioButton(activity);
        r2.setId(R.id.rb_times_1);
        r2.setText(title.concat(NetUtils.decodeString("", "")));

        RadioButton r3 = new RadioButton(activity);
        r3.setId(R.id.rb_times_2);
        r3.setText(title.concat(NetUtils.decodeString("", "")));
        
        RadioButton r4 = new RadioButton(activity);
        r4.setId(R.id.rb_times_3);
        r4.setText(title.concat(NetUtils.decodeString("", "")));

        group.addView(r1);
        group.addView(r2);
        group.addView(r3);
        group.addView(r4);

        // Three comparisons pick buttons one to three; any other value checks the fourth.
        if (checked.equals(NetUtils.decodeString("", ""))) {
            r1.setChecked(true); r2.setChecked(false); r3.setChecked(false); r4.setChecked(false);
        } else if (checked.equals(NetUtils.decodeString("", ""))) {
            r1.setChecked(false); r2.setChecked(true); r3.setChecked(false); r4.setChecked(false);
        } else if (checked.equals(NetUtils.decodeString("", ""))) {
            r1.setChecked(false); r2.setChecked(false); r3.setChecked(true); r4.setChecked(false);
        } else {
            r1.setChecked(false); r2.setChecked(false); r3.setChecked(false); r4.setChecked(true);
        }

        // ActivityRadioListener maps the first three ids to 0, 1 and 2 and every other id to -1.
        group.setOnCheckedChangeListener(new ActivityRadioListener(activity, tag));
        builder.setCancelable(true);
        builder.setView(group);
        builder.show();
    }
}
