/*
 * Binds an AnalysisResult into Room's update statement. The same twelve values as the insert
 * adapter go in, in the same order, followed by the timestamp again as a thirteenth argument. Room
 * calls bind for each entity it updates.
 */
package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.AnalysisResultRepository_Impl;

import app.strings.NetUtils;

/** Rewrites the columns of the face analysis row with the same timestamp. */
public final class AnalysisResultReplaceAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final ScanResultDaoImpl converters;

    public AnalysisResultReplaceAdapter(ScanResultDaoImpl scanResultDaoImpl, AnalysisResultRepository_Impl database) {
        super(database);
        this.converters = scanResultDaoImpl;
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        AnalysisResult analysisResult = (AnalysisResult) obj;
        // Indexes 1 to 12 must follow the column order in the statement's SET part. Shifting one
        // index moves every later value into the wrong column.
        statement.bindLong(1, analysisResult.timestamp);
        statement.bindLong(2, analysisResult.duration);
        statement.bindLong(3, analysisResult.score);
        PointListJsonCodec pointListJsonCodec = this.converters.__converters;
        // The four sample lists are stored as JSON text produced by PointListJsonCodec.
        statement.bindString(4, PointListJsonCodec.toJson(analysisResult.leftSamples));
        statement.bindString(5, PointListJsonCodec.toJson(analysisResult.rightSamples));
        statement.bindString(6, PointListJsonCodec.toJson(analysisResult.topSamples));
        statement.bindString(7, PointListJsonCodec.toJson(analysisResult.bottomSamples));
        // bindText turns a null text field into SQL NULL, so the stored column is cleared rather
        // than left as it was.
        bindText(statement, 8, analysisResult.imagePath);
        bindText(statement, 9, analysisResult.notes);
        bindText(statement, 10, analysisResult.label);
        bindText(statement, 11, analysisResult.summary);
        bindText(statement, 12, analysisResult.details);
        // The timestamp is bound a second time, at index 13, after all twelve column values. There
        // it fills the statement's final placeholder, the one that picks which row is rewritten.
        statement.bindLong(13, analysisResult.timestamp);
    }

    /**
     * Binds NULL for a null value and the string otherwise. For example, a null label writes NULL
     * at index 10.
     */
    private static void bindText(androidx.sqlite.db.SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
