/*
 * Room deletion adapter for DiaryEntry whose SQL comes from NetUtils.decodeString; bind fills the
 * first one-based placeholder with diaryId, the only value the statement receives.
 */
package analysis.persistence;

import app.strings.NetUtils;

public final class DiaryEntryDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public DiaryEntryDeleteAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DiaryEntry diaryEntry = (DiaryEntry) obj;
        statement.bindLong(1, diaryEntry.diaryId);
    }
}
