/*
 * A Room DAO implementation over AnalysisResult rows. Reads map cursor columns onto AnalysisResult
 * fields, and writes go to three adapters inside explicit transactions. Every method first calls
 * assertNotSuspendingTransaction on the shared database, then either runs a query built by
 * StatementFactory or opens a transaction. Each query method closes its cursor and releases its
 * statement in a finally block, so both are freed even when a column lookup throws. The four
 * sample columns hold text decoded by PointListJsonCodec.fromJson, and the other text columns read
 * SQL NULL as a Java null.
 */
package analysis.persistence;

import android.database.Cursor;

import face.yoga.exercise.massage.skincare.database.AnalysisResultRepository_Impl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.strings.NetUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanResultDaoImpl implements AnalysisResultDao {
    public final PointListJsonCodec __converters = PointListJsonCodec.INSTANCE;
    /**
     * Only delete uses this adapter, and it calls handle inside delete's transaction.
     */
    public final AnalysisIdInsertAdapter __deletionAdapterOfAnalysisResult;
    /**
     * Only update uses this adapter; it is built with this DAO as well as the database.
     */
    public final AnalysisResultReplaceAdapter __updateAdapterOfAnalysisResult;
    /**
     * The shared database. It opens every cursor here and owns the transactions that the write
     * methods begin and end.
     */
    public final AnalysisResultRepository_Impl __db;
    /**
     * insert returns the id from this adapter's insertAndReturnId. The adapter receives this DAO
     * as well as the database.
     */
    public final AnalysisResultInsertAdapter __upsertionAdapterOfAnalysisResult;

    /**
     * Every adapter gets the same database instance that the query methods use, so their writes
     * run inside the transactions opened on it.
     */
    public ScanResultDaoImpl(AnalysisResultRepository_Impl analysisResultRepository_Impl) {
        this.__db = analysisResultRepository_Impl;
        this.__upsertionAdapterOfAnalysisResult = new AnalysisResultInsertAdapter(this, analysisResultRepository_Impl);
        new AtomicBoolean(false);
        this.__deletionAdapterOfAnalysisResult = new AnalysisIdInsertAdapter(analysisResultRepository_Impl);
        this.__updateAdapterOfAnalysisResult = new AnalysisResultReplaceAdapter(this, analysisResultRepository_Impl);
    }

    @Override // analysis.persistence.AnalysisResultDao
    public int count() {
        // The leading argument is 0 here, 1 in getById and 2 in getInRange, matching how many
        // values each method binds.
        RoomSQLiteQuery buildStatement = StatementFactory.buildStatement(0, "", "", "", "");
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(buildStatement);
        try {
            // Returns the first column of the first row, or 0 when the query yields no rows.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even if
            // reading the cursor throws.
            query.close();
            buildStatement.release();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public void delete(AnalysisResult analysisResult) {
        // The check runs before beginTransaction, so misuse fails without leaving a transaction
        // open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAnalysisResult.handle(analysisResult);
            // Success is marked only after handle returns. If handle throws, this line is skipped
            // and endTransaction rolls the work back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public ArrayList<AnalysisResult> getAll() {
        // Loads every row the statement returns. The result is presized from the cursor's row
        // count, and no rows gives an empty list, never null.
        RoomSQLiteQuery buildStatement = StatementFactory.buildStatement(0, "", "", "", "");
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(buildStatement);
        try {
            // Column indices are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException before any row is read, and the finally block still frees
            // the cursor.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AnalysisResult analysisResult = new AnalysisResult();
                int i2 = columnIndex7;
                int i3 = columnIndex8;
                int i4 = columnIndex12;
                analysisResult.timestamp = query.getLong(columnIndex);
                analysisResult.duration = query.getLong(columnIndex2);
                // timestamp and duration are read as longs and score as an int; none of these
                // three goes through a null check.
                analysisResult.score = query.getInt(columnIndex3);
                String str = null;
                // A SQL NULL sample column is passed to fromJson as null rather than read as a
                // string.
                analysisResult.leftSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                analysisResult.rightSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                analysisResult.topSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                analysisResult.bottomSamples = PointListJsonCodec.fromJson(query.isNull(i2) ? null : query.getString(i2));
                // The plain text columns map SQL NULL to a Java null instead of an empty string;
                // details below follows the same rule in if form.
                analysisResult.imagePath = query.isNull(i3) ? null : query.getString(i3);
                analysisResult.notes = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                analysisResult.label = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                analysisResult.summary = query.isNull(columnIndex11) ? null : query.getString(columnIndex11);
                if (!query.isNull(i4)) {
                    str = query.getString(i4);
                }
                analysisResult.details = str;
                arrayList.add(analysisResult);
                columnIndex7 = i2;
                columnIndex8 = i3;
                columnIndex12 = i4;
            }
            return arrayList;
        } finally {
            query.close();
            buildStatement.release();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public AnalysisResult getById(long j2) {
        // The id is bound to placeholder 1, because SQLite bind indexes start at 1.
        RoomSQLiteQuery buildStatement = StatementFactory.buildStatement(1, "", "", "", "");
        buildStatement.bindLong(1, j2);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(buildStatement);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            AnalysisResult analysisResult = null;
            // Only the first row is read. The method returns null when no row matches, and any
            // extra rows are ignored.
            if (query.moveToFirst()) {
                analysisResult = new AnalysisResult();
                analysisResult.timestamp = query.getLong(columnIndex);
                analysisResult.duration = query.getLong(columnIndex2);
                analysisResult.score = query.getInt(columnIndex3);
                analysisResult.leftSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                analysisResult.rightSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                analysisResult.topSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                analysisResult.bottomSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex7) ? null : query.getString(columnIndex7));
                analysisResult.imagePath = query.isNull(columnIndex8) ? null : query.getString(columnIndex8);
                analysisResult.notes = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                analysisResult.label = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                analysisResult.summary = query.isNull(columnIndex11) ? null : query.getString(columnIndex11);
                analysisResult.details = query.isNull(columnIndex12) ? null : query.getString(columnIndex12);
            }
            return analysisResult;
        } finally {
            query.close();
            buildStatement.release();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public ArrayList<AnalysisResult> getInRange(int i2, int i3) {
        // Returns the matching rows in cursor order, each mapped exactly as in getAll.
        RoomSQLiteQuery buildStatement = StatementFactory.buildStatement(2, "", "", "", "");
        // The first int goes to placeholder 1 and the second to placeholder 2, each widened to
        // long. Swapping the caller's arguments swaps their roles in the query.
        buildStatement.bindLong(1, i2);
        buildStatement.bindLong(2, i3);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(buildStatement);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, NetUtils.decodeString("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AnalysisResult analysisResult = new AnalysisResult();
                int i4 = columnIndex7;
                int i5 = columnIndex8;
                int i6 = columnIndex12;
                analysisResult.timestamp = query.getLong(columnIndex);
                analysisResult.duration = query.getLong(columnIndex2);
                analysisResult.score = query.getInt(columnIndex3);
                String str = null;
                analysisResult.leftSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                analysisResult.rightSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
                analysisResult.topSamples = PointListJsonCodec.fromJson(query.isNull(columnIndex6) ? null : query.getString(columnIndex6));
                analysisResult.bottomSamples = PointListJsonCodec.fromJson(query.isNull(i4) ? null : query.getString(i4));
                analysisResult.imagePath = query.isNull(i5) ? null : query.getString(i5);
                analysisResult.notes = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                analysisResult.label = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                analysisResult.summary = query.isNull(columnIndex11) ? null : query.getString(columnIndex11);
                if (!query.isNull(i6)) {
                    str = query.getString(i6);
                }
                analysisResult.details = str;
                arrayList.add(analysisResult);
                columnIndex7 = i4;
                columnIndex8 = i5;
                columnIndex12 = i6;
            }
            return arrayList;
        } finally {
            query.close();
            buildStatement.release();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public long insert(AnalysisResult analysisResult) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The id is computed inside the try block, and the finally block then ends the
            // transaction. So on a normal return the row is committed before the caller receives
            // the id.
            long insertAndReturnId = this.__upsertionAdapterOfAnalysisResult.insertAndReturnId(analysisResult);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // analysis.persistence.AnalysisResultDao
    public void update(AnalysisResult analysisResult) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same commit rule as delete: an exception from the replace adapter skips
            // setTransactionSuccessful, so endTransaction discards the change.
            this.__updateAdapterOfAnalysisResult.handle(analysisResult);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
