/*
 * Guide page that fills three text views with today's date and the dates one and two months ahead.
 * The format pattern comes from the string decoder and uses the device's default locale.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import android.widget.TextView;

import app.ui.exercise.GuideBaseActivity;
import app.strings.NetUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class GuideChangeFaceActivity extends GuideBaseActivity {
    public TextView dateText1;
    public TextView dateText2;
    public TextView dateText3;
    @Override
    public final int getContentLayoutId() {
        return 2131558763;
    }

    @Override
    public final void initViews() {
        super.initViews();
        dateText1 = (TextView) this.findViewById(2131364943);
        dateText2 = (TextView) this.findViewById(2131365051);
        dateText3 = (TextView) this.findViewById(2131365032);
        // One Calendar is reused and moved forward, so each later date builds on the one before
        // it.
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat(NetUtils.decodeString("",""), Locale.getDefault());
        TextView textView = dateText1;
        // A missing view is skipped, but the calendar still advances for the later labels.
        if (textView != null) {
            textView.setText(dateFormat.format(calendar.getTime()));
        }

        // Each following label shows the date one month later
        calendar.add(2, 1);
        textView = dateText2;
        if (textView != null) {
            textView.setText(dateFormat.format(calendar.getTime()));
        }

        // Field 2 is Calendar.MONTH, and adding a month clamps the day of month. For example, 31
        // January becomes 28 or 29 February and then 28 or 29 March, not 31 March.
        calendar.add(2, 1);
        textView = dateText3;
        if (textView != null) {
            textView.setText(dateFormat.format(calendar.getTime()));
        }
    }

    @Override
    public final void onPageHidden() {
    }
}
