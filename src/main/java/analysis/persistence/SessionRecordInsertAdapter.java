/*
 * Binds a DayStats into Room's update statement as 26 arguments: 25 column values, then
 * sessionCount again for the statement's final placeholder. Most fields are bound as integers,
 * weight and height as doubles, and the nullable text and Integer fields as SQL NULL when absent.
 */
package analysis.persistence;

import app.strings.NetUtils;

/** Writes a changed day record over the stored one with the same id. */
public final class SessionRecordInsertAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public SessionRecordInsertAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DayStats dayStats = (DayStats) obj;
        // Arguments 1 to 25 must follow the statement's column order. Both argument 1 and argument
        // 26 carry sessionCount.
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
        // Weight and height are the only values bound with bindDouble.
        statement.bindDouble(16, dayStats.weight);
        statement.bindDouble(17, dayStats.height);
        statement.bindLong(18, dayStats.mood);
        bindText(statement, 19, dayStats.note);
        bindText(statement, 20, dayStats.title);
        bindText(statement, 21, dayStats.tag);
        // goal, reminder and flag are boxed Integers, so bindNumber may write NULL for them.
        bindNumber(statement, 22, dayStats.goal);
        bindNumber(statement, 23, dayStats.reminder);
        bindNumber(statement, 24, dayStats.flag);
        // The type comes from getType() rather than from a field.
        statement.bindLong(25, dayStats.getType());
        // sessionCount is repeated last to fill the placeholder that follows the 25 values. Moving
        // this line would shift which value lands there.
        statement.bindLong(26, dayStats.sessionCount);
    }

    private static void bindText(androidx.sqlite.db.SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Binds NULL for a missing Integer, and otherwise its int value widened to long. For example,
     * goal 3 binds 3.
     */
    private static void bindNumber(androidx.sqlite.db.SupportSQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.intValue());
        }
    }
}
