/*
 * Stores and reads per-day statistics records through a Room database, and separately runs
 * submitted jobs one after another on an executor. The first constructor stores the Room database
 * and three write adapters. Every DayStatsDao method casts the shared database field back to the
 * Room implementation, so those methods only work on an instance built that way. Writes wrap one
 * adapter call in a transaction. Reads build a pooled query, bind their arguments, copy rows from
 * the cursor, then close the cursor and release the query in a finally block. The second
 * constructor puts an executor, a completed task and a lock object into the same fields, and the
 * two enqueue methods use them to chain each job onto the one before it.
 */
package workout.database;

import app.callbacks.ReminderTaskContinuation;
import analysis.persistence.DayStats;
import analysis.persistence.DayStatsDao;
import analysis.persistence.DayStatsIdInsertAdapter;
import analysis.persistence.DayStatsInsertAdapter;
import analysis.persistence.SessionRecordInsertAdapter;
import analysis.persistence.StatementFactory;
import app.strings.NetUtils;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import face.yoga.exercise.massage.skincare.database.WorkoutRepository_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkoutDaoImpl implements DayStatsDao {

    /**
     * Holds the Room database when the first constructor is used and the ExecutorService when the
     * second is used. Each method casts this field to the type it needs. Calling a DAO method on
     * an executor-built instance, or an enqueue method on a database-built one, therefore fails
     * with a ClassCastException.
     */
    public final Object database;

    /**
     * With the database constructor this is the adapter that insert calls. With the executor
     * constructor it is the tail of the task chain: it starts as an already completed task and
     * every enqueue call replaces it under the lock. It is not final because the enqueue methods
     * reassign it.
     */
    public Object writeChain;

    /**
     * With the database constructor this is the adapter that delete hands each record to. With the
     * executor constructor it is a plain Object whose monitor both enqueue methods synchronize on,
     * so it must not be replaced while jobs are being queued.
     */
    public final Object updateAdapter;

    /**
     * With the database constructor this is the adapter that update hands each record to. The
     * executor constructor stores a new ThreadLocal here instead.
     */
    public final Object deleteAdapter;

    /**
     * Builds the DAO around the given Room database. Each of the three adapters receives the same
     * database instance that the write methods later open their transactions on.
     */
    public WorkoutDaoImpl(WorkoutRepository_Impl database) {
        this.database = database;
        writeChain = new DayStatsInsertAdapter(database);
        new AtomicBoolean(false);
        updateAdapter = new DayStatsIdInsertAdapter(database);
        deleteAdapter = new SessionRecordInsertAdapter(database);
    }

    // Serial task queue: writeChain holds the tail task, updateAdapter the lock.
    public WorkoutDaoImpl(ExecutorService executor) {
        // Because the chain starts with an already completed task, the first job queued with
        // enqueueWrite or enqueueWriteTask has nothing to wait for and is scheduled on the
        // executor straight away.
        writeChain = Tasks.forResult(null);
        updateAdapter = new Object();
        deleteAdapter = new ThreadLocal<>();
        this.database = executor;
        // Submits a WorkerRunnable carrying this instance and 0 to the executor. This is the last
        // step of construction, after every field has been assigned, so the runnable receives an
        // instance whose fields are already set.
        executor.execute(new WorkerRunnable(this, 0));
    }

    /**
     * Inserts one record inside a transaction and returns the id that the insert adapter reports.
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
     * block rolls the insert back, and the exception then reaches the caller.
     */
    @Override
    public long insert(DayStats dayStats) {
        long id;
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        // Room throws here when called on the main thread, unless main-thread queries were allowed
        // when the database was built. Callers must run every DAO method from a background thread.
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            id = ((DayStatsInsertAdapter) writeChain).insertAndReturnId(dayStats);
            // This must come after the adapter call and before endTransaction. Only a transaction
            // marked successful is committed when it ends; without this call the insert would be
            // rolled back even though no error occurred.
            db.setTransactionSuccessful();
            return id;
        } finally {
            // Runs on success and on failure alike, so the transaction never stays open on this
            // thread after the method exits.
            db.endTransaction();
        }
    }

    /**
     * Passes one record to the adapter stored in deleteAdapter inside its own transaction and
     * returns nothing. It commits or rolls back the same way insert does.
     */
    @Override
    public void update(DayStats dayStats) {
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            ((SessionRecordInsertAdapter) deleteAdapter).handle(dayStats);
            // Reached only if the adapter call returned normally. An exception skips this line,
            // and the finally block then ends the transaction uncommitted.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Passes one record to the adapter stored in updateAdapter inside its own transaction. If that
     * call throws, the transaction ends unmarked and its changes are discarded.
     */
    @Override
    public void delete(DayStats dayStats) {
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            ((DayStatsIdInsertAdapter) updateAdapter).handle(dayStats);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads a page of records. offset is bound to the first placeholder and limit to the second.
     * Each row of the result becomes one DayStats, added in cursor order. An empty result gives an
     * empty list rather than null.
     */
    @Override
    public ArrayList getRange(int offset, int limit) {
        ArrayList arrayList;
        // The first argument equals the number of parameters bound below, two here. It has to stay
        // in step with the bindLong calls if the statement changes.
        RoomSQLiteQuery build = StatementFactory.buildStatement(2,
                "",
                "",
                "",
                "");
        // SQLite bind positions start at 1, so position 1 gets offset and position 2 gets limit.
        // Swapping these two lines swaps their roles in the query.
        build.bindLong(1, offset);
        build.bindLong(2, limit);
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        // Runs the statement on the calling thread and returns a cursor positioned before the
        // first row, which is why the loop below starts with moveToNext.
        Cursor cursor = db.query(build);
        try {
            // Every column index is looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // and the finally block still closes the cursor and releases the query in that case.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // Presizes the list to the row count so it never has to grow; a 30-row result, for
            // example, allocates room for 30 entries once.
            arrayList = new ArrayList(cursor.getCount());
            // On an empty cursor the first moveToNext returns false, so the loop body never runs
            // and the presized empty list is returned.
            while (cursor.moveToNext()) {
                DayStats dayStats = new DayStats();
                // Each index from the lookups above feeds the assignment in the same position
                // here. The first eighteen columns are read straight into primitive fields, the
                // next six are nullable, and the last is passed to setType.
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // From this column through the twenty-fourth, isNull is checked first. A SQL NULL
                // is stored as a Java null instead of being read through getString or getInt.
                dayStats.note = cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19);
                dayStats.title = cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20);
                dayStats.tag = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
                // Integer.valueOf boxes the value. goal, reminder and flag are Integer fields so
                // that they can hold null.
                dayStats.goal = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.reminder = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.flag = cursor.isNull(columnIndex24) ? null : Integer.valueOf(cursor.getInt(columnIndex24));
                // The final column is applied through setType instead of a direct field write, so
                // whatever that setter does runs for every loaded row.
                dayStats.setType(cursor.getInt(columnIndex25));
                arrayList.add(dayStats);
            }
        } finally {
            // Closing the cursor and releasing the query happen whether mapping finished or threw.
            // release hands the RoomSQLiteQuery back to Room's shared pool, so build must not be
            // touched after this point.
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    /**
     * Returns every row of a parameterless query, each mapped to a DayStats exactly as getRange
     * maps its rows. Zero rows give an empty list.
     */
    @Override
    public ArrayList getAll() {
        ArrayList arrayList;
        // Zero is passed because no bindLong call follows. A non-zero count here would declare
        // placeholders that are never bound.
        RoomSQLiteQuery build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        // The query runs immediately on the calling thread, which is why assertNotMainThread has
        // to come first.
        Cursor cursor = db.query(build);
        try {
            // These lookups must stay in the same order as the field assignments in the loop. The
            // Nth index drives the Nth assignment, so inserting a column in one list and not the
            // other shifts every later field.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // The capacity matches the number of rows, so adding records in the loop never
            // triggers a resize.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DayStats dayStats = new DayStats();
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // Nullable text columns use the isNull guard, so a NULL becomes null here rather
                // than whatever getString returns for it.
                dayStats.note = cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19);
                dayStats.title = cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20);
                dayStats.tag = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
                dayStats.goal = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.reminder = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.flag = cursor.isNull(columnIndex24) ? null : Integer.valueOf(cursor.getInt(columnIndex24));
                // Sets the last column through the setter, the same way every other list read
                // does.
                dayStats.setType(cursor.getInt(columnIndex25));
                arrayList.add(dayStats);
            }
        } finally {
            // Runs even when a column lookup or getter throws, so neither the cursor nor the
            // pooled query is leaked.
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    /**
     * Returns the rows of another parameterless statement, mapped with the same twenty-five column
     * sequence as getAll. Which rows qualify depends entirely on the statement built here.
     */
    @Override
    public ArrayList getPending() {
        ArrayList arrayList;
        // No parameters follow this call, so the declared argument count is zero, as in getAll.
        RoomSQLiteQuery build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        // Opens the cursor outside the try block. If the query itself throws, there is no cursor
        // yet to close.
        Cursor cursor = db.query(build);
        try {
            // Each column is located by name before iteration starts. A missing column aborts the
            // read before any record is built.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // The list is sized to the result, so a query that matches nothing allocates an empty
            // list and returns it.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DayStats dayStats = new DayStats();
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // The three text fields are the only String columns in the mapping; each keeps
                // NULL as null.
                dayStats.note = cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19);
                dayStats.title = cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20);
                dayStats.tag = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
                // The boxed integers keep NULL distinct from zero, which the primitive fields
                // above cannot do.
                dayStats.goal = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.reminder = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.flag = cursor.isNull(columnIndex24) ? null : Integer.valueOf(cursor.getInt(columnIndex24));
                dayStats.setType(cursor.getInt(columnIndex25));
                arrayList.add(dayStats);
            }
        } finally {
            // Cleanup order is cursor first, then the query handle. Both are in the finally block
            // so an exception during mapping cannot skip them.
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    /**
     * Reads every row of one more parameterless statement into DayStats objects, with the same
     * column mapping and cleanup as getAll and getPending. The method body is identical to theirs
     * apart from the statement text.
     */
    @Override
    public ArrayList getUnsynced() {
        ArrayList arrayList;
        // The zero argument count matches the absence of bindLong calls below.
        RoomSQLiteQuery build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        // The calling thread blocks here until SQLite returns the cursor.
        Cursor cursor = db.query(build);
        try {
            // The indices are resolved once per call rather than once per row, so the loop body
            // only reads values.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // Presized to the cursor's row count, so the list never resizes while rows are added.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DayStats dayStats = new DayStats();
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // A NULL in any of the three text columns becomes null on the record.
                dayStats.note = cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19);
                dayStats.title = cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20);
                dayStats.tag = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
                dayStats.goal = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.reminder = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.flag = cursor.isNull(columnIndex24) ? null : Integer.valueOf(cursor.getInt(columnIndex24));
                dayStats.setType(cursor.getInt(columnIndex25));
                arrayList.add(dayStats);
            }
        } finally {
            // Always closes the cursor and returns the query to the pool, including when mapping
            // throws partway through the rows.
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    /**
     * Reads records using two long bounds: from is bound first and to second, both passed exactly
     * as given. For example, getBetween(1000, 2000) binds 1000 at position 1 and 2000 at position
     * 2. How the bounds compare to the rows is set by the statement text.
     */
    @Override
    public ArrayList getBetween(long from, long to) {
        ArrayList arrayList;
        // Two parameters are declared here, matching the two bindLong calls that follow.
        RoomSQLiteQuery build = StatementFactory.buildStatement(2,
                "",
                "",
                "",
                "");
        // Position 1 takes from and position 2 takes to. Passing them in the wrong order inverts
        // the pair the statement receives, and nothing here checks that from is not greater than
        // to.
        build.bindLong(1, from);
        build.bindLong(2, to);
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        Cursor cursor = db.query(build);
        try {
            // Column lookup by name happens before iteration. An absent column throws here, and
            // the finally block still runs.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // The list is sized to the number of matched rows; when none match, an empty list is
            // returned.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DayStats dayStats = new DayStats();
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // Nullable text is stored as null when the column holds NULL.
                dayStats.note = cursor.isNull(columnIndex19) ? null : cursor.getString(columnIndex19);
                dayStats.title = cursor.isNull(columnIndex20) ? null : cursor.getString(columnIndex20);
                dayStats.tag = cursor.isNull(columnIndex21) ? null : cursor.getString(columnIndex21);
                dayStats.goal = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.reminder = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.flag = cursor.isNull(columnIndex24) ? null : Integer.valueOf(cursor.getInt(columnIndex24));
                dayStats.setType(cursor.getInt(columnIndex25));
                arrayList.add(dayStats);
            }
        } finally {
            // The finally block releases both resources whether the loop completed or threw.
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    /**
     * Returns the integer in the first column of the first result row, or 0 when the query yields
     * no rows. Only column 0 is read, so nothing is looked up by name.
     */
    @Override
    public int countSince(long since) {
        // One parameter is declared, matching the single bindLong below.
        RoomSQLiteQuery build = StatementFactory.buildStatement(1,
                "",
                "",
                "",
                "");
        // since is bound at position 1 exactly as passed.
        build.bindLong(1, since);
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        Cursor cursor = db.query(build);
        try {
            int n;
            // moveToFirst returns false for an empty result. In that case 0 is returned instead of
            // reading a row that does not exist.
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            } else {
                n = 0;
            }
            // Returning from inside try still runs the finally block, which closes the cursor and
            // releases the query before the value reaches the caller.
            return n;
        } finally {
            cursor.close();
            build.release();
        }
    }

    /**
     * Loads one record by id, or returns null when no row matches. If the query returns several
     * rows, only the first is mapped.
     */
    @Override
    public DayStats getById(long id) {
        DayStats dayStats;
        // flag2 starts as null and is replaced only when the twenty-fourth column holds a value,
        // so a NULL there leaves dayStats.flag null.
        Integer flag2 = null;
        RoomSQLiteQuery build = StatementFactory.buildStatement(1, "", "",
                "", "");
        // The id is bound at the single declared position.
        build.bindLong(1, id);
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        Cursor cursor = db.query(build);
        try {
            // All twenty-five columns are resolved before checking for a row. A missing column
            // therefore throws even when no record matches the id.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
            // moveToFirst is used instead of a loop because at most one record is returned. A
            // false result skips mapping entirely.
            if (cursor.moveToFirst()) {
                dayStats = new DayStats();
                dayStats.sessionCount = cursor.getInt(columnIndex);
                dayStats.pageCount = cursor.getInt(columnIndex2);
                dayStats.startTime = cursor.getLong(columnIndex3);
                dayStats.endTime = cursor.getLong(columnIndex4);
                dayStats.updatedAt = cursor.getLong(columnIndex5);
                dayStats.durationMillis = cursor.getLong(columnIndex6);
                dayStats.heartRate = cursor.getInt(columnIndex7);
                dayStats.calories = cursor.getInt(columnIndex8);
                dayStats.steps = cursor.getInt(columnIndex9);
                dayStats.lastSyncTime = cursor.getLong(columnIndex10);
                dayStats.lastModifiedTime = cursor.getLong(columnIndex11);
                dayStats.score = cursor.getInt(columnIndex12);
                dayStats.level = cursor.getInt(columnIndex13);
                dayStats.rank = cursor.getInt(columnIndex14);
                dayStats.status = cursor.getInt(columnIndex15);
                dayStats.weight = cursor.getDouble(columnIndex16);
                dayStats.height = cursor.getDouble(columnIndex17);
                dayStats.mood = cursor.getInt(columnIndex18);
                // A single Object variable carries each nullable value in turn and is cast when
                // assigned. Each branch stores either null or the type just read, so the String
                // and Integer casts always match.
                Object flag;
                if (cursor.isNull(columnIndex19)) {
                    flag = null;
                } else {
                    flag = cursor.getString(columnIndex19);
                }
                // The cast to String succeeds because flag holds either null or the result of
                // getString from the lines just above.
                dayStats.note = (String) flag;
                if (cursor.isNull(columnIndex20)) {
                    flag = null;
                } else {
                    flag = cursor.getString(columnIndex20);
                }
                dayStats.title = (String) flag;
                if (cursor.isNull(columnIndex21)) {
                    flag = null;
                } else {
                    flag = cursor.getString(columnIndex21);
                }
                dayStats.tag = (String) flag;
                // flag now switches from holding strings to holding boxed integers. The casts
                // below depend on this assignment coming first.
                flag = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.goal = (Integer) flag;
                flag = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.reminder = (Integer) flag;
                // This is the same null test as the other nullable columns, written so that flag2
                // keeps its initial null when the column is NULL.
                if (!cursor.isNull(columnIndex24)) {
                    flag2 = Integer.valueOf(cursor.getInt(columnIndex24));
                }
                dayStats.flag = flag2;
                // Uses the setter for the last column, as the list reads do.
                dayStats.setType(cursor.getInt(columnIndex25));
            } else {
                // No matching row: null is returned rather than an empty DayStats, so callers must
                // check for null.
                dayStats = null;
            }
            return dayStats;
        } finally {
            // Releases the cursor and the pooled query after both the found and not-found paths,
            // and also after an exception.
            cursor.close();
            build.release();
        }
    }

    /**
     * Returns the first column of the first row for the given id, or 0 if the query returns
     * nothing.
     */
    @Override
    public int countById(long id) {
        RoomSQLiteQuery build = StatementFactory.buildStatement(1,
                "",
                "",
                "",
                "");
        // The id is passed unchanged to the only placeholder.
        build.bindLong(1, id);
        RoomDatabase db = (WorkoutRepository_Impl) this.database;
        db.assertNotMainThread();
        Cursor cursor = db.query(build);
        try {
            int n;
            // An empty cursor makes moveToFirst return false, and 0 is returned without reading
            // any column.
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            } else {
                n = 0;
            }
            return n;
        } finally {
            cursor.close();
            // Released only after the value has been read from the cursor, since the return
            // expression is evaluated before finally runs.
            build.release();
        }
    }

    // Runs the callable after the current tail task, so submitted work runs one at a time.
    public Task enqueueWrite(Callable callable) {
        // Returns the task that runs the callable through a ReminderTaskContinuation on the
        // executor once the current tail finishes. The caller can use it to observe that job's
        // result. continueWith fires whether the previous task succeeded or failed, so one failed
        // job does not block the ones queued after it.
        Task task;
        // Reading the tail and replacing it must be one atomic step. Without the lock, two callers
        // could both chain onto the same tail, and their jobs would no longer wait for each other.
        synchronized (this.updateAdapter) {
            task = ((Task) this.writeChain).continueWith((ExecutorService) this.database,
                    new ReminderTaskContinuation(callable));
            // The new tail is a DiaryDay continuation of the returned task, not the task itself,
            // so the next job waits for that extra step too. For calls A then B: A waits on the
            // initial completed task, the tail becomes A's DiaryDay step, and B waits on that
            // step.
            this.writeChain = task.continueWith((ExecutorService) this.database, new DiaryDay());
        }
        return task;
    }

    /**
     * Works like enqueueWrite but uses continueWithTask, so the returned task completes only when
     * the task produced by the continuation completes. The DiaryDay tail is chained onto that, so
     * the next job waits for the inner task as well.
     */
    public Task enqueueWriteTask(Callable callable) {
        Task task;
        synchronized (this.updateAdapter) {
            // Chaining onto the current tail under the same lock means jobs from both enqueue
            // methods share one queue and run in the order they were submitted.
            task = ((Task) this.writeChain).continueWithTask((ExecutorService) this.database,
                    new ReminderTaskContinuation(callable));
            // This replaces the tail while the lock is still held, so a caller entering next
            // always sees this job as the one to wait for.
            this.writeChain = task.continueWith(
                    (ExecutorService) this.database, new DiaryDay()
            );
        }
        // Returned outside the lock. The caller can attach listeners without holding up other
        // threads that are queuing jobs.
        return task;
    }

}
