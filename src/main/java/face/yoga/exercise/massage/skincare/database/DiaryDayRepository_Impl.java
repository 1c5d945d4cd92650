/*
 * Implements a Room database at schema version 1. It builds the SQLite open helper, sets up an
 * invalidation tracker and hands out one lazily created DAO. createOpenHelper passes a delegate to
 * the SQLite factory, and the factory later calls the delegate to create, drop, open, migrate and
 * validate the schema. onOpen stores the connection in mDatabase and starts the invalidation
 * tracker before the registered callbacks run. The volatile diaryDayDao field is shared across
 * threads through double-checked locking in getDiaryDayDao.
 */
package face.yoga.exercise.massage.skincare.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import analysis.persistence.DiaryDayDaoImpl;
import analysis.persistence.DiaryEntryDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.strings.NetUtils;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiaryDayRepository_Impl extends DiaryDayRepository {
  /**
   * Set to 0 in the static block and used as the starting index of every callback loop below.
   */
  public static final int ZERO;
  /**
   * Volatile so that a DAO written inside the synchronized block in getDiaryDayDao is fully
   * visible to threads that read it on the unlocked fast path.
   */
  public volatile DiaryDayDaoImpl diaryDayDao;

  static {
    ZERO = 0;
  }

  @Override
  public final void clearAllTables() {
    // Room's check throws if this is called on the main thread while main-thread queries are not
    // allowed, so table clearing must run on a background thread.
    assertNotMainThread();
    SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // The statement runs inside a Room transaction, and it is committed only if
      // setTransactionSuccessful is reached; if execSQL throws, endTransaction rolls it back.
      beginTransaction();
      _db.execSQL(NetUtils.decodeString("", ""));
      setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally keeps the connection from being left inside an open
      // transaction when the statement fails.
      endTransaction();
      // The cursor is closed at once, so only the side effect of running the query matters here.
      _db.query(NetUtils.decodeString("", "")).close();
      // The follow-up statement runs only when no enclosing transaction is still open, for example
      // when clearAllTables was not called from inside another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL(NetUtils.decodeString("", ""));
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps start with capacity 0, so the tracker watches no shadow tables and no views, only
    // the table name passed as the last argument.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, NetUtils.decodeString("", ""));
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version stored in the file to decide between create, migrate or plain open.
    RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Called once when the database file is first created; the three statements run in this
        // order before onCreate.
        _db.execSQL(NetUtils.decodeString("", ""));
        _db.execSQL(NetUtils.decodeString("", ""));
        _db.execSQL(NetUtils.decodeString("", ""));
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this when it falls back to destructive migration, before
        // createAllTables builds the schema again.
        _db.execSQL(NetUtils.decodeString("", ""));
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        _db.execSQL(NetUtils.decodeString("", ""));
        // If mCallbacks is null the loop is skipped; otherwise the size is read once and each
        // index from 0 up to that size is visited.
        int _i = ZERO;
        if (DiaryDayRepository_Impl.this.mCallbacks != null) {
          for (int _size = DiaryDayRepository_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // callbacks have no hook here; each entry is only checked for null
            (DiaryDayRepository_Impl.this.mCallbacks.get(_i)).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so the invalidation tracker and any query made from a
        // callback's onOpen use this open database.
        DiaryDayRepository_Impl.this.mDatabase = _db;
        // The tracker is initialised before user callbacks so that their onOpen already sees
        // change tracking in place.
        internalInitInvalidationTracker(_db);
        if (DiaryDayRepository_Impl.this.mCallbacks != null) {
          for (int _i = ZERO, _size = DiaryDayRepository_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            (DiaryDayRepository_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Same loop as onCreate: a null entry in mCallbacks throws a NullPointerException here,
        // but no callback method is called.
        int _i = ZERO;
        if (DiaryDayRepository_Impl.this.mCallbacks != null) {
          for (int _size = DiaryDayRepository_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // callbacks have no hook here; each entry is only checked for null
            (DiaryDayRepository_Impl.this.mCallbacks.get(_i)).getClass();
          }
        }
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected column set for one table, 23 entries in all. In each Column the
        // boolean is notNull (12 true, 11 false) and the next int is the primary-key position,
        // which is 1 only for the first column, so it is the sole primary-key column.
        HashMap<String, TableInfo.Column> _columnsDayInfo = new HashMap<String, TableInfo.Column>(23);
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 1, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsDayInfo.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        // Both sets are empty, so the expected table declares no foreign keys and no indices; an
        // extra index on disk makes the comparison below fail.
        HashSet _foreignKeysDay = new HashSet<>(0);
        HashSet _indicesDay = new HashSet<>(0);
        TableInfo _infoDay = new TableInfo(NetUtils.decodeString("", ""), _columnsDayInfo, _foreignKeysDay, _indicesDay);
        TableInfo _existingDay = TableInfo.read(_db, NetUtils.decodeString("", ""));
        // The expected layout is compared with the table read from the open database. On a
        // mismatch the message joins both descriptions, and RoomOpenHelper throws with it, so the
        // app stops rather than use a schema that does not match.
        if (!_infoDay.equals(_existingDay)) {
          return new RoomOpenHelper.ValidationResult(false, NetUtils.decodeString("", "") + _infoDay + NetUtils.decodeString("", "") + _existingDay);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }
    , NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
    // The helper is only configured here, with context, file name and the callback above. The file
    // is not opened until a readable or writable database is first requested.
    SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _configBuilder.name(configuration.name);
    _configBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the given spec map is ignored and a fixed-size empty
    // list is returned.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are needed, since getAutoMigrations produces none.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DiaryEntryDao is registered with an empty list, meaning Room must supply no type converters
    // for it.
    _typeConvertersMap.put(DiaryEntryDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final DiaryEntryDao getDiaryDayDao() {
    // Fast path: once the DAO exists, callers get it without taking the lock.
    if (this.diaryDayDao != null) {
      return this.diaryDayDao;
    }
    else {
      synchronized (this) {
        // The second check inside the lock ensures that when two threads race past the first
        // check, only one DiaryDayDaoImpl is built and both get the same instance.
        if(this.diaryDayDao == null) {
          this.diaryDayDao = new DiaryDayDaoImpl(this);
        }
        return this.diaryDayDao;
      }
    }
  }
}
