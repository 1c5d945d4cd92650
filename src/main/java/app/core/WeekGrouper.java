/*
 * Splits day records into weekly buckets. The first bucket covers the week that contains the first
 * record's lastModifiedTime. Records outside that week are gathered, and a second bucket is built
 * from the week of the first such record. Within a bucket, only records that pass the exercise
 * filter are copied into ProfileSnapshot items. The first three of those items are also kept in a
 * separate short list.
 */
package app.core;

import analysis.persistence.DayStats;
import app.holder.ItemHolder;
import app.log2.ExerciseLists;
import app.model2.ProfileSnapshot;
import app.strings.NetUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class WeekGrouper {
    /**
     * An empty input gives a StatsResult with neither bucket set; records beyond the second week
     * end up in no bucket.
     */
    public static StatsResult groupByWeek(ArrayList arrayList) {
        StatsResult statsResult = new StatsResult();
        ArrayList weeks = new ArrayList();
        weeks.addAll(arrayList);
        if (weeks.isEmpty()) {
            return statsResult;
        }
        ArrayList items = new ArrayList();
        statsResult.first = createWeekBucket(weeks, new ItemHolder(items));
        if (!items.isEmpty()) {
            // A null holder means records outside this second week are dropped.
            statsResult.second = createWeekBucket(items, null);
        }
        return statsResult;
    }

    public static StatsResult.Slot createWeekBucket(ArrayList arrayList, ItemHolder itemHolder) {
        ArrayList arrayList1 = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // rank holds the first record's day start here and serves only as the anchor for the week
        // window.
        long rank = DayUtils.truncateToDayStartMillis(((DayStats) arrayList.get(0)).lastModifiedTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(rank);
        // Calendar field 5 is DAY_OF_MONTH and field 7 is DAY_OF_WEEK, with Sunday as 1. For a
        // Wednesday (4), this moves back 3 days to Sunday; the lines below then set the time to
        // 00:00:00.000.
        calendar.add(5, 1 - calendar.get(7));
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // On Sunday DAY_OF_WEEK is 1, so this adds 6 days to reach Saturday, and the time is set
        // to 23:59:59.999. The window is inclusive at both ends.
        calendar.add(5, 7 - calendar.get(7));
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.set(14, 999);
        long times[] = {timeInMillis, calendar.getTimeInMillis()};
        long l = times[0];
        long l2 = times[1];
        for (Object dayStats : arrayList) {
            long time = ((DayStats) dayStats).lastModifiedTime;
            if (l <= time && time <= l2) {
                rank = ((DayStats) dayStats).durationMillis;
                // A record in the week is kept when its durationMillis is among the ids from
                // collectFilteredIds(false) or when isFirstDay accepts its rank. Otherwise it is
                // skipped and not passed to the holder either.
                if (!ExerciseLists.collectFilteredIds(false).contains(rank)) {
                    if (!ExerciseLists.isFirstDay(((DayStats) dayStats).rank)) {
                        continue;
                    }
                }
                ProfileSnapshot item = new ProfileSnapshot();
                item.copyFrom((DayStats) dayStats);
                // The size is checked before the add, so others receives kept items 1 to 3. With
                // five kept records, items has five entries and others has the first three.
                if (arrayList1.size() < 3) {
                    arrayList2.add(item);
                }
                arrayList1.add(item);
                continue;
            }
            // Records outside the window go to the holder when one is given.
            if (itemHolder != null) {
                NetUtils.decodeString("", "");
                ((ArrayList) itemHolder.items).add((DayStats) dayStats);
            }
        }
        StatsResult.Slot weekBucket = new StatsResult.Slot();
        weekBucket.start = l;
        weekBucket.end = l2;
        weekBucket.items = arrayList1;
        weekBucket.others = arrayList2;
        return weekBucket;
    }
}
