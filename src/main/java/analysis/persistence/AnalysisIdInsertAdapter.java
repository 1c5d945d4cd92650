/*
 * A Room deletion-or-update adapter: Room runs the statement from createQuery for each entity and
 * calls bind to fill its placeholders.
 */
package analysis.persistence;

import app.strings.NetUtils;

/** Deletes the face analysis row with the timestamp of the given result. */
public final class AnalysisIdInsertAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public AnalysisIdInsertAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        AnalysisResult analysisResult = (AnalysisResult) obj;
        // Index 1 is the statement's first placeholder, so the query must pick its row by the
        // result's timestamp.
        statement.bindLong(1, analysisResult.timestamp);
    }
}
