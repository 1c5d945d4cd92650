/*
 * Acts as a Room deletion-or-update adapter for DayStats whose statement, with SQL text from
 * NetUtils.decodeString, takes one parameter, bound from sessionCount.
 */
package analysis.persistence;

import app.strings.NetUtils;

public final class DayStatsIdInsertAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DayStatsIdInsertAdapter(androidx.room.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((DayStats) obj).sessionCount);
    }
}
