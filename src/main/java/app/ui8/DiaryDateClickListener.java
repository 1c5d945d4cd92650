/*
 * On a throttled click, turns the held diary entry's update time into epoch milliseconds and opens
 * the diary mask screen for that time. The update time is converted to a string and parsed with a
 * pattern from NetUtils in the default locale. A null parse result becomes -1.
 */
package app.ui8;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analysis.persistence.DiaryEntry;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DiaryDateClickListener extends ThrottledViewClick {
    public final StatsFragment owner;
    public final DiaryEntry entry;

    public DiaryDateClickListener(StatsFragment statsFragment, DiaryEntry diaryEntry) {
        this.owner = statsFragment;
        this.entry = diaryEntry;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Any throwable from parsing or launching, including the checked ParseException, goes
        // through rethrow and so leaves this method unchecked.
        try {
            FragmentActivity activity = this.owner.getActivity();
            if (activity != null) {
                DiaryEntry diaryEntry = this.entry;
                // Without an attached activity or an entry, the click does nothing.
                if (diaryEntry != null) {
                    Date parse = new SimpleDateFormat(NetUtils.decodeString("", ""), Locale.getDefault()).parse(String.valueOf(diaryEntry.updateTime));
                    long time = parse != null ? parse.getTime() : -1L;
                    DiaryMaskActivity.Launcher.launchWithOptions(DiaryMaskActivity.launcher, activity, time, null, 3, 24);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
