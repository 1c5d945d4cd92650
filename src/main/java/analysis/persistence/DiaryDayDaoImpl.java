/*
 * Reads and writes DiaryEntry rows through a Room database handle, implementing DiaryEntryDao.
 * Each read method gets a RoomSQLiteQuery from StatementFactory, binds any long arguments, and
 * runs it on the calling thread. It then looks up every column index once by name and copies each
 * row into a new DiaryEntry, closing the cursor and releasing the query in a finally block. List
 * reads walk every row, while single-entry reads take only the first row and return null when the
 * cursor is empty. Writes hand the entry to the insert, update or delete adapter built in the
 * constructor, inside a transaction that commits only when the adapter returns normally.
 */
package analysis.persistence;

import android.database.Cursor;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.NetUtils;
import app.util.PermissionUtils;

/**
 * Every read and write method is synchronous and first calls assertNotSuspendingTransaction, so
 * callers must run these on a thread Room allows for blocking queries and never from inside a
 * coroutine-based Room transaction.
 */
public final class DiaryDayDaoImpl implements DiaryEntryDao {
   /**
    * Assigned first in the constructor, before any adapter is handed this, so an adapter
    * constructor that reads it through the DAO already sees a non-null value. The row mappers
    * below call PermissionUtils.splitNonEmpty statically rather than through this instance.
    */
   public final PermissionUtils __converters;
   /**
    * Single database handle shared by every query and transaction in this class and passed to all
    * three adapters, so their writes join the transactions opened here.
    */
   public final DiaryDayRepository_Impl __db;
   /**
    * Used only by deleteEntry through handle(entry); unlike the other two adapters it is built
    * from the database alone and gets no reference to this DAO.
    */
   public final DiaryEntryDeleteAdapter __deleteAdapterOfDiaryEntry;
   /**
    * Used only by insertEntry, whose return value is whatever insertAndReturnId yields for the
    * entry.
    */
   public final DiaryEntryInsertAdapter __insertAdapterOfDiaryEntry;
   /**
    * Used only by updateEntry through handle(entry); it receives both this DAO and the database
    * when constructed.
    */
   public final DiaryDayInsertAdapter __updateAdapterOfDiaryEntry;

   /**
    * The assignment order matters: __converters and __db are set before the insert adapter is
    * built with this, so they are the only fields already set while that adapter's constructor
    * runs. The update adapter, built last, can also see __insertAdapterOfDiaryEntry and
    * __deleteAdapterOfDiaryEntry.
    */
   public DiaryDayDaoImpl(DiaryDayRepository_Impl database) {
      this.__converters = new PermissionUtils();
      this.__db = database;
      this.__insertAdapterOfDiaryEntry = new DiaryEntryInsertAdapter(this, database);
      new AtomicBoolean(false);
      this.__deleteAdapterOfDiaryEntry = new DiaryEntryDeleteAdapter(database);
      this.__updateAdapterOfDiaryEntry = new DiaryDayInsertAdapter(this, database);
   }

   /**
    * Returns every row the statement yields as a freshly built list of new DiaryEntry objects. The
    * list is never null; when the cursor has no rows it comes back empty with capacity zero.
    */
   @Override
   public final ArrayList getAllEntries() {
      // The leading number given to buildStatement matches how many values the method binds
      // afterwards: zero here, one in the lookups by id or time, two in the range query. Keep them
      // in step if a bind is added or removed.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(0, "", "", "", "");
      androidx.room.RoomDatabase db = this.__db;
      // Throws before any SQL runs if the calling thread is inside a suspending Room transaction,
      // which a blocking query here could otherwise deadlock against.
      db.assertNotSuspendingTransaction();
      // The cursor is opened outside the try block, so if query itself throws there is nothing to
      // close. The query object, however, is then not released either.
      Cursor cursor = db.query(query);
      ArrayList list;
      try {
         // Each column index is resolved once per call, before the loop, so the per-row reads
         // below are plain positional lookups. getColumnIndexOrThrow throws
         // IllegalArgumentException when a named column is missing from the result, and the
         // finally block still closes the cursor and releases the query.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // The list is presized to the cursor's row count. For example, a count of 3 gives
         // capacity 3, and the loop below then adds exactly three entries without the list
         // growing.
         list = new ArrayList<>(cursor.getCount());
         // A fresh cursor sits before the first row, at position -1, so the first moveToNext lands
         // on row 0. The loop ends once moveToNext returns false after the last row.
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            // Numeric columns are read directly with no isNull check. What getLong, getInt or
            // getFloat return for an SQL NULL is left to the Cursor implementation, so these
            // columns are treated as always holding a value.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            // Pairing follows the assignments, not the index variable names: the column at
            // dayOfWeekIndex fills status, dayOfMonthIndex fills level, weightUnitIndex fills
            // count, and bodyManagementMeasuredIndex further down fills dayOfWeek.
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            // Tags, notes, images, symptoms and products each come from a single text column
            // passed through PermissionUtils.splitNonEmpty. An SQL NULL is turned into a Java null
            // before that call, so getString is never asked to read a NULL here.
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            // The remaining text columns are copied as-is. A NULL column leaves the field null
            // rather than setting it to an empty string, so readers of title, content, summary,
            // location, weather and mood must handle null.
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         // Runs on both success and exception. The cursor is closed first, then the query is
         // released, after which it must not be bound or executed again.
         cursor.close();
         query.release();
      }
      // Only reached if the try block finished, so list is always assigned here.
      return list;
   }

   /**
    * Looks up one entry by the given id and returns it, or null when the query yields no row. If
    * several rows match, only the first is read and the rest are ignored.
    */
   @Override
   public final DiaryEntry getEntryById(long id) {
      // Built with one as its leading number to match the single bindLong that follows.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(1, "", "", "", "");
      // Bind positions are one-based: position 1 is the first placeholder in the statement, and id
      // is bound there before the query runs.
      query.bindLong(1, id);
      androidx.room.RoomDatabase db = this.__db;
      // Same blocking-query guard as in getAllEntries, checked before the database is touched.
      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      DiaryEntry entry;
      try {
         // Column indexes are resolved even when the cursor turns out to be empty. A missing
         // column therefore throws here rather than producing a null result.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // moveToFirst returns false on an empty cursor, which sends the method to the null
         // branch. Otherwise only the row at position 0 is mapped.
         if (cursor.moveToFirst()) {
            entry = new DiaryEntry();
            // The column-to-field mapping is identical to getAllEntries, field for field, so a
            // schema change has to be made in every mapper in this class.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
         } else {
            // The null return is the only signal that no row matched; callers must check it before
            // using the entry.
            entry = null;
         }
      } finally {
         // Same cleanup order as the list reads: cursor closed, then query released, whether or
         // not a row was found.
         cursor.close();
         query.release();
      }
      return entry;
   }

   /**
    * Returns the rows the statement yields for the two bound bounds, as a new list that is empty
    * rather than null when nothing matches.
    */
   @Override
   public final ArrayList getEntriesInRange(long startTime, long endTime) {
      // The leading number 2 matches the two bindLong calls below.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(2, "", "", "", "");
      // The order of the two binds is fixed: startTime goes to placeholder 1 and endTime to
      // placeholder 2. For example, a call with 1000 and 2000 binds 1000 first and 2000 second,
      // and swapping the arguments swaps the placeholders they reach.
      query.bindLong(1, startTime);
      query.bindLong(2, endTime);
      androidx.room.RoomDatabase db = this.__db;
      // Checked before the query runs, as in every other method here.
      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      ArrayList list;
      try {
         // Column lookups repeat those of getAllEntries; a column absent from this statement's
         // result throws here.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // Capacity equals the number of rows the range query returned.
         list = new ArrayList<>(cursor.getCount());
         // Walks all rows from the first; the order of entries in the list is whatever order the
         // statement returns them in.
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            // Mapping is the same as in the other read methods, including the unchecked numeric
            // columns and the isNull checks on text columns.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            // Each row becomes a distinct DiaryEntry, so changing one list element never affects
            // another.
            list.add(entry);
         }
      } finally {
         // Cleanup runs even if a column read or splitNonEmpty throws partway through the loop.
         cursor.close();
         query.release();
      }
      return list;
   }

   /**
    * Writes the given entry through the update adapter inside its own transaction. If a
    * transaction is already open on this thread, Room nests this one within it.
    */
   @Override
   public final void updateEntry(DiaryEntry entry) {
      androidx.room.RoomDatabase db = this.__db;
      // Checked before beginTransaction, so a forbidden call fails without opening a transaction.
      db.assertNotSuspendingTransaction();
      // The transaction is begun outside the try block; if beginTransaction itself throws,
      // endTransaction is not reached, which is correct since nothing was opened.
      db.beginTransaction();
      try {
         // Any exception from the adapter skips setTransactionSuccessful and propagates to the
         // caller once the finally block has ended the transaction.
         this.__updateAdapterOfDiaryEntry.handle(entry);
         // Marks the work for commit; it must be the last call in the try block, since anything
         // that fails after it would still be committed.
         db.setTransactionSuccessful();
      } finally {
         // Commits if the transaction was marked successful and rolls back otherwise, so a failed
         // update leaves the stored row untouched.
         db.endTransaction();
      }
   }

   /**
    * Removes the given entry through the delete adapter inside its own transaction, with the same
    * commit-or-rollback handling as updateEntry. Nothing is returned, so callers cannot tell from
    * here how many rows were affected.
    */
   @Override
   public final void deleteEntry(DiaryEntry entry) {
      androidx.room.RoomDatabase db = this.__db;
      db.assertNotSuspendingTransaction();
      // As in updateEntry, the transaction is opened before the try so that endTransaction only
      // runs for a transaction that exists.
      db.beginTransaction();
      try {
         // An exception from the adapter prevents the commit and leaves the stored data unchanged
         // after endTransaction.
         this.__deleteAdapterOfDiaryEntry.handle(entry);
         db.setTransactionSuccessful();
      } finally {
         // Always runs, ending the transaction whether the delete succeeded or threw.
         db.endTransaction();
      }
   }

   /**
    * Returns every row the statement yields as a new list, using the same statement kind and row
    * mapping as getAllEntries.
    */
   @Override
   public final ArrayList getLatestEntries() {
      // No values are bound, matching the leading number 0.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(0, "", "", "", "");
      androidx.room.RoomDatabase db = this.__db;
      // Same guard as the other reads.
      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      ArrayList list;
      try {
         // Indexes are resolved once by name before reading rows; a missing column throws and the
         // finally block still cleans up.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // Capacity is set from the row count so the list does not resize while filling.
         list = new ArrayList<>(cursor.getCount());
         // Every row is visited once, from the first, and mapped into its own entry.
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            // Field mapping is identical to the other readers; change them together.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            // An empty cursor skips the loop entirely and the method returns an empty list.
            list.add(entry);
         }
      } finally {
         // The cursor is closed before the query is released, as in every read here.
         cursor.close();
         query.release();
      }
      return list;
   }

   /**
    * Looks up a single entry for the bound key and returns the first matching row, or null when
    * there is none.
    */
   @Override
   public final DiaryEntry getEntryByTime(long key) {
      // One value is bound below, matching the leading number 1.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(1, "", "", "", "");
      // The key goes into placeholder 1 as a long.
      query.bindLong(1, key);
      androidx.room.RoomDatabase db = this.__db;
      // Guard against blocking inside a suspending transaction, as in every method here.
      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      DiaryEntry entry;
      try {
         // Column lookups happen before the row check, so a missing column throws even when no row
         // matches.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // Only the first row is mapped; any further rows the statement returns are left unread.
         if (cursor.moveToFirst()) {
            entry = new DiaryEntry();
            // Same field mapping as getEntryById.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
         } else {
            // An empty result yields null rather than a blank entry.
            entry = null;
         }
      } finally {
         // Cleanup runs on every path, including the null result.
         cursor.close();
         query.release();
      }
      return entry;
   }

   /**
    * Inserts the entry through the insert adapter in its own transaction and returns the value the
    * adapter produced.
    */
   @Override
   public final long insertEntry(DiaryEntry entry) {
      androidx.room.RoomDatabase db = this.__db;
      // Checked before any transaction is opened, so a forbidden call leaves no transaction
      // behind.
      db.assertNotSuspendingTransaction();
      db.beginTransaction();
      long rowId;
      try {
         // The id is captured inside the transaction, but the method only returns it after
         // endTransaction has committed. An exception here rolls back and propagates, so no id is
         // ever returned for a failed insert.
         rowId = this.__insertAdapterOfDiaryEntry.insertAndReturnId(entry);
         // Marking success right after the insert means the commit covers only that single write.
         db.setTransactionSuccessful();
      } finally {
         // Ends the transaction on both paths; on an exception, rowId is never read.
         db.endTransaction();
      }
      // Reached only after a successful commit, so the returned value belongs to a row that is
      // stored.
      return rowId;
   }

   /**
    * Returns every row the statement yields as a new list. The order of entries is the order in
    * which the statement returns rows, since the loop adds them one by one without sorting.
    */
   @Override
   public final ArrayList getEntriesOrderedByDate() {
      // Zero bound values, matching the leading number 0.
      androidx.room.RoomSQLiteQuery query = StatementFactory.buildStatement(0, "", "", "", "");
      androidx.room.RoomDatabase db = this.__db;
      // Same blocking-query guard as the other methods.
      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      ArrayList list;
      try {
         // Indexes are looked up once per call; a column missing from the result throws before any
         // row is read.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extraIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int backupIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, NetUtils.decodeString("", ""));
         // Capacity equals the cursor's row count, so for example five rows give a list of
         // capacity five and size five.
         list = new ArrayList<>(cursor.getCount());
         // The loop preserves cursor order, so whatever ordering the statement applies carries
         // through unchanged to the returned list.
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            // Mapping matches every other reader in this class, including nulls for NULL text
            // columns.
            entry.diaryId = cursor.getLong(idIndex);
            entry.createTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.status = cursor.getInt(dayOfWeekIndex);
            entry.level = cursor.getInt(dayOfMonthIndex);
            entry.ratio = cursor.getFloat(waterProgressIndex);
            entry.intensity = cursor.getInt(mealCountIndex);
            entry.averageScore = cursor.getFloat(weightIndex);
            entry.count = cursor.getInt(weightUnitIndex);
            entry.tags = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.notes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.flags = cursor.getInt(waterGoalIndex);
            entry.images = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.symptoms = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.rating = cursor.getInt(moodLevelIndex);
            entry.products = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.title = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.dayOfWeek = cursor.getInt(bodyManagementMeasuredIndex);
            entry.content = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.summary = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.location = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.weather = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.mood = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         // The cursor is closed, then the query released, even if mapping a row threw.
         cursor.close();
         query.release();
      }
      // Always a non-null list on normal return; empty when the statement yields no rows.
      return list;
   }
}
