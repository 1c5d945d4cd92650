package analysis.persistence;

import android.database.Cursor;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.NetUtils;
import app.util.PermissionUtils;

public final class DiaryDayDaoImpl implements DiaryEntryDao {
   public final PermissionUtils __converters;
   public final DiaryDayRepository_Impl __db;
   public final DiaryEntryDeleteAdapter __deleteAdapterOfDiaryEntry;
   public final DiaryEntryInsertAdapter __insertAdapterOfDiaryEntry;
   public final DiaryDayInsertAdapter __updateAdapterOfDiaryEntry;

   public DiaryDayDaoImpl(DiaryDayRepository_Impl database) {
      this.__converters = new PermissionUtils();
      this.__db = database;
      this.__insertAdapterOfDiaryEntry = new DiaryEntryInsertAdapter(this, database);
      new AtomicBoolean(false);
      this.__deleteAdapterOfDiaryEntry = new DiaryEntryDeleteAdapter(database);
      this.__updateAdapterOfDiaryEntry = new DiaryDayInsertAdapter(this, database);
   }

   @Override
   public final ArrayList getAllEntries() {
      s2.n query = StatementFactory.buildStatement(0, "", "", "", "");
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      ArrayList list;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public final DiaryEntry getEntryById(long id) {
      s2.n query = StatementFactory.buildStatement(1, "", "", "", "");
      query.M(1, id);
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      DiaryEntry entry;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         if (cursor.moveToFirst()) {
            entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
         } else {
            entry = null;
         }
      } finally {
         cursor.close();
         query.release();
      }
      return entry;
   }

   @Override
   public final ArrayList getEntriesInTimeRange(long startTime, long endTime) {
      s2.n query = StatementFactory.buildStatement(2, "", "", "", "");
      query.M(1, startTime);
      query.M(2, endTime);
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      ArrayList list;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public final void updateEntry(DiaryEntry entry) {
      s2.l_2 db = this.__db;
      db.b();
      db.c();
      try {
         this.__updateAdapterOfDiaryEntry.handle(entry);
         db.m();
      } finally {
         db.j();
      }
   }

   @Override
   public final void deleteEntry(DiaryEntry entry) {
      s2.l_2 db = this.__db;
      db.b();
      db.c();
      try {
         this.__deleteAdapterOfDiaryEntry.handle(entry);
         db.m();
      } finally {
         db.j();
      }
   }

   @Override
   public final ArrayList getEntries() {
      s2.n query = StatementFactory.buildStatement(0, "", "", "", "");
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      ArrayList list;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }

   @Override
   public final DiaryEntry findEntry(long key) {
      s2.n query = StatementFactory.buildStatement(1, "", "", "", "");
      query.M(1, key);
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      DiaryEntry entry;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         if (cursor.moveToFirst()) {
            entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
         } else {
            entry = null;
         }
      } finally {
         cursor.close();
         query.release();
      }
      return entry;
   }

   @Override
   public final long insertEntry(DiaryEntry entry) {
      s2.l_2 db = this.__db;
      db.b();
      db.c();
      long rowId;
      try {
         rowId = this.__insertAdapterOfDiaryEntry.insertAndReturnId(entry);
         db.m();
      } finally {
         db.j();
      }
      return rowId;
   }

   @Override
   public final ArrayList listEntries() {
      s2.n query = StatementFactory.buildStatement(0, "", "", "", "");
      s2.l_2 db = this.__db;
      db.b();
      Cursor cursor = db.l(query);
      ArrayList list;
      try {
         int idIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int updateTimeIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfWeekIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int dayOfMonthIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterProgressIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int mealCountIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int weightUnitIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int tagIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int journalNotesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterGoalIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int waterImagePathsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodLevelIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int diaryEntriesIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int moodRecommendationIdsIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int bodyManagementMeasuredIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int remarkIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extraIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int extensionIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int backupIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         int reservedIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
         list = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            DiaryEntry entry = new DiaryEntry();
            entry.id = cursor.getLong(idIndex);
            entry.dayTime = cursor.getLong(dayTimeIndex);
            entry.updateTime = cursor.getLong(updateTimeIndex);
            entry.dayOfWeek = cursor.getInt(dayOfWeekIndex);
            entry.dayOfMonth = cursor.getInt(dayOfMonthIndex);
            entry.waterProgress = cursor.getFloat(waterProgressIndex);
            entry.mealCount = cursor.getInt(mealCountIndex);
            entry.weight = cursor.getFloat(weightIndex);
            entry.weightUnit = cursor.getInt(weightUnitIndex);
            entry.tagIds = PermissionUtils.splitNonEmpty(cursor.isNull(tagIdsIndex) ? null : cursor.getString(tagIdsIndex));
            entry.journalNotes = PermissionUtils.splitNonEmpty(cursor.isNull(journalNotesIndex) ? null : cursor.getString(journalNotesIndex));
            entry.waterGoal = cursor.getInt(waterGoalIndex);
            entry.waterImagePaths = PermissionUtils.splitNonEmpty(cursor.isNull(waterImagePathsIndex) ? null : cursor.getString(waterImagePathsIndex));
            entry.moodEntries = PermissionUtils.splitNonEmpty(cursor.isNull(moodEntriesIndex) ? null : cursor.getString(moodEntriesIndex));
            entry.moodLevel = cursor.getInt(moodLevelIndex);
            entry.diaryEntries = PermissionUtils.splitNonEmpty(cursor.isNull(diaryEntriesIndex) ? null : cursor.getString(diaryEntriesIndex));
            entry.moodRecommendationIds = cursor.isNull(moodRecommendationIdsIndex) ? null : cursor.getString(moodRecommendationIdsIndex);
            entry.bodyManagementMeasured = cursor.getInt(bodyManagementMeasuredIndex);
            entry.remark = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
            entry.extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
            entry.extension = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
            entry.backup = cursor.isNull(backupIndex) ? null : cursor.getString(backupIndex);
            entry.reserved = cursor.isNull(reservedIndex) ? null : cursor.getString(reservedIndex);
            list.add(entry);
         }
      } finally {
         cursor.close();
         query.release();
      }
      return list;
   }
}
