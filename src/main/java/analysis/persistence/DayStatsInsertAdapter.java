/*
 * Binds every DayStats field into a Room insert statement whose SQL text comes from
 * NetUtils.decodeString. The 1-based parameter indexes follow the same field order as
 * DayStats.toJson, so the query's placeholders must list columns in that order.
 */
package analysis.persistence;

import app.strings.NetUtils;

public final class DayStatsInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public DayStatsInsertAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("",
                "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DayStats dayStats = (DayStats) obj;
        // int fields widen to long for bindLong; weight and height use bindDouble.
        statement.bindLong(1, dayStats.sessionCount);
        statement.bindLong(2, dayStats.pageCount);
        statement.bindLong(3, dayStats.startTime);
        statement.bindLong(4, dayStats.endTime);
        statement.bindLong(5, dayStats.updatedAt);
        statement.bindLong(6, dayStats.durationMillis);
        statement.bindLong(7, dayStats.heartRate);
        statement.bindLong(8, dayStats.calories);
        statement.bindLong(9, dayStats.steps);
        statement.bindLong(10, dayStats.lastSyncTime);
        statement.bindLong(11, dayStats.lastModifiedTime);
        statement.bindLong(12, dayStats.score);
        statement.bindLong(13, dayStats.level);
        statement.bindLong(14, dayStats.rank);
        statement.bindLong(15, dayStats.status);
        statement.bindDouble(16, dayStats.weight);
        statement.bindDouble(17, dayStats.height);
        statement.bindLong(18, dayStats.mood);
        String note = dayStats.note;
        // Null references go through bindNull: bindString does not accept null, and unboxing a
        // null Integer with intValue would throw NullPointerException.
        if (note == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, note);
        }
        String title = dayStats.title;
        if (title == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, title);
        }
        String tag = dayStats.tag;
        if (tag == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, tag);
        }
        Integer goal = dayStats.goal;
        if (goal == null) {
            statement.bindNull(22);
        } else {
            statement.bindLong(22, goal.intValue());
        }
        Integer reminder = dayStats.reminder;
        if (reminder == null) {
            statement.bindNull(23);
        } else {
            statement.bindLong(23, reminder.intValue());
        }
        Integer flag = dayStats.flag;
        if (flag == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, flag.intValue());
        }
        // Parameter 25 is getType(), which returns rank, so the value bound at index 14 is bound
        // again here; the query needs a 25th placeholder for it.
        statement.bindLong(25, dayStats.getType());
    }
}
