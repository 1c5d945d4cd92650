/*
 * Background job that loads a page of skin analysis results and groups them by calendar month for
 * a SkinResultFragment. Each result is copied into an EmptyBaseHolder. A TimeRange header covering
 * the whole month is inserted whenever a result falls outside the previous header's range. The
 * last header in the new list is saved on the fragment, so the next page can continue the same
 * month without repeating the header, and the list is then handed to the main thread through
 * ItemsAppendAction.
 */
package app.ui8;

import android.content.Context;

import ads.view.StringReverser;
import analysis.persistence.AnalysisResult;
import app.context.AppContextHolder;
import app.model2.EmptyBaseHolder;
import app.model2.ListEntry;
import app.model2.TimeRange;
import app.task.TaskRunner;
import face.yoga.exercise.massage.skincare.database.AnalysisResultStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class MonthGroupingAction implements kotlin.jvm.functions.Function0 {
    public final SkinResultFragment fragment;
    /**
     * When true, the fragment's saved header is ignored, so the first result always opens a new
     * month; the flag is also passed on to ItemsAppendAction.
     */
    public final boolean refreshAll;

    public MonthGroupingAction(SkinResultFragment skinResultFragment, boolean refreshAll) {
        this.fragment = skinResultFragment;
        this.refreshAll = refreshAll;
    }

    @Override
    public final Object invoke() {
        int defaultPosition = SkinResultFragment.DEFAULT_POSITION;
        SkinResultFragment skinResultFragment = this.fragment;
        Context context = skinResultFragment.getContext();
        // Nothing is loaded or posted when the fragment has no context.
        if (context != null) {
            AnalysisResultStore companion = AnalysisResultStore.Companion.getInstance(AppContextHolder.getAppContext());
            boolean refresh = this.refreshAll;
            TimeRange date = refresh ? null : skinResultFragment.getHeaderItem();
            int i2 = skinResultFragment.getPosition();
            // The query uses the fragment's max item count and current position. The order of the
            // results decides the grouping, because each result is compared only with the latest
            // header.
            ArrayList results = (ArrayList) companion.analysisResultDao.queryResults(skinResultFragment.getMaxItems(), i2);
            ArrayList arrayList = new ArrayList();
            Iterator it = results.iterator();
            while (it.hasNext()) {
                AnalysisResult result = (AnalysisResult) it.next();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(result.duration);
                // Treats result.duration as epoch milliseconds and moves to the first day of that
                // month at 00:00:00.000 by setting day of month, hour of day, minute, second and
                // millisecond in the default time zone.
                instance.set(5, 1);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                instance.set(14, 0);
                long timeInMillis = instance.getTimeInMillis();
                // Then moves to the last day of the same month at 23:59:59.999, so a result in a
                // 30-day month gets a range from day 1 at midnight to day 30 at 23:59:59.999.
                instance.set(5, instance.getActualMaximum(5));
                instance.set(11, 23);
                instance.set(12, 59);
                instance.set(13, 59);
                instance.set(14, 999);
                long timeInMillis2 = instance.getTimeInMillis();
                ListEntry fromEnd = arrayList.size() > 0 ? (ListEntry) StringReverser.getFromEnd(arrayList, 1) : null;
                EmptyBaseHolder emptyBaseHolder2 = new EmptyBaseHolder();
                // Copies each field of the stored result into a fresh holder, which is what the
                // list receives.
                emptyBaseHolder2.timestamp = result.timestamp;
                emptyBaseHolder2.duration = result.duration;
                emptyBaseHolder2.score = result.score;
                emptyBaseHolder2.leftSamples = result.leftSamples;
                emptyBaseHolder2.rightSamples = result.rightSamples;
                emptyBaseHolder2.topSamples = result.topSamples;
                emptyBaseHolder2.bottomSamples = result.bottomSamples;
                emptyBaseHolder2.imagePath = result.imagePath;
                emptyBaseHolder2.notes = result.notes;
                emptyBaseHolder2.label = result.label;
                emptyBaseHolder2.summary = result.summary;
                emptyBaseHolder2.details = result.details;
                boolean inRange = false;
                // A result belongs to the current header when its time lies between the start and
                // end, both inclusive; when there is no header, it never belongs.
                if (date != null) {
                    long time = emptyBaseHolder2.duration;
                    if (date.endMillis >= time && date.startMillis <= time) {
                        inRange = true;
                    }
                }
                // Start a new month header when the entry falls outside the current range
                if (!inRange) {
                    // The new header covers the result's month, is added just before the result,
                    // and becomes the range that the following results are compared with.
                    date = new TimeRange();
                    date.startMillis = timeInMillis;
                    date.endMillis = timeInMillis2;
                    arrayList.add(date);
                    boolean previousIsResult = fromEnd instanceof AnalysisResult;
                }
                arrayList.add(emptyBaseHolder2);
            }
            if (!arrayList.isEmpty()) {
                StringReverser.getFromEnd(arrayList, 1);
            }
            // Scans backwards for the last header and saves it on the fragment, so a later page
            // that starts in the same month does not repeat it.
            if (!arrayList.isEmpty()) {
                for (int size = arrayList.size() - 1; -1 < size; size--) {
                    ListEntry listEntry = (ListEntry) arrayList.get(size);
                    if (listEntry instanceof TimeRange) {
                        skinResultFragment.setHeaderItem((TimeRange) listEntry);
                        break;
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                ArrayList arrayList2 = (ArrayList) skinResultFragment.getItems();
                if (!arrayList2.isEmpty() && !(((ListEntry) arrayList.get(0)) instanceof TimeRange)) {
                    StringReverser.getFromEnd(arrayList2, 1);
                }
                // Appending happens on the main thread; a page with no results posts nothing.
                TaskRunner.runOnMainThread(context, new ItemsAppendAction(skinResultFragment, refresh, arrayList));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
