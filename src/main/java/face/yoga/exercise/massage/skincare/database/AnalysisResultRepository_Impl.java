/*
 * Builds a Room database object for one table whose expected schema is twelve columns, and hands
 * out a single shared DAO for it. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in a
 * RoomOpenHelper and passes it as the callback to the SQLite open-helper factory taken from the
 * configuration. As a result, the delegate's hooks run when the file is created, migrated,
 * validated or opened. onOpen stores the connection and starts the tracker returned by
 * createInvalidationTracker. All SQL text and all table and column names are produced at run time
 * by NetUtils.decodeString.
 */
package face.yoga.exercise.massage.skincare.database;

import analysis.persistence.AnalysisResultDao;
import analysis.persistence.ScanResultDaoImpl;
import app.strings.NetUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AnalysisResultRepository_Impl extends AnalysisResultRepository {
  public static final int version = 0;

  /**
   * Null until the first getAnalysisResultDao call. It is volatile so that a thread reading it
   * outside the lock sees a fully built object.
   */
  public volatile ScanResultDaoImpl analysisResultDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating the schema, migrating it, or simply
    // opening it.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase _db) {
        // Runs only on a file that has no schema yet. Three statements are executed in order,
        // before onCreate is called.
        _db.execSQL(NetUtils.decodeString("", ""));
        _db.execSQL(NetUtils.decodeString("", ""));
        _db.execSQL(NetUtils.decodeString("", ""));
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase _db) {
        // Used on a destructive migration: one statement clears the schema so that createAllTables
        // can rebuild it.
        _db.execSQL(NetUtils.decodeString("", ""));
        final List<? extends RoomDatabase.Callback> _callbacks = AnalysisResultRepository_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AnalysisResultRepository_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored and the invalidation tracker is initialised on it before any
        // registered callback gets onOpen. Callbacks therefore see a database whose change
        // tracking is already running.
        AnalysisResultRepository_Impl.this.mDatabase = _db;
        AnalysisResultRepository_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AnalysisResultRepository_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Called before migration steps run. It removes the FTS sync triggers Room keeps, so that
        // migrations altering tables do not fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Compare the expected table layout with the one found in the database file.
        final HashMap<String, TableInfo.Column> _columnsAnalysisResult = new HashMap<String, TableInfo.Column>(12);
        // The Column arguments are name, type, not-null flag, primary-key position, default value
        // and origin. This first column is the only one with key position 1, so it is the sole
        // primary key, and it may not be null.
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 1, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
        // From here on, the remaining seven columns allow null and are not in the key. With the
        // first five that makes 12 columns, matching the map's initial capacity.
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        _columnsAnalysisResult.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
        // Both sets are empty, so the expected layout has no foreign keys and no indices.
        final HashSet _foreignKeysAnalysisResult = new HashSet(0);
        final HashSet _indicesAnalysisResult = new HashSet(0);
        final TableInfo _infoAnalysisResult = new TableInfo(NetUtils.decodeString("", ""), _columnsAnalysisResult, _foreignKeysAnalysisResult, _indicesAnalysisResult);
        // Reads the columns, foreign keys and indices the table actually has in the file.
        final TableInfo _existingAnalysisResult = TableInfo.read(_db, NetUtils.decodeString("", ""));
        // Any difference fails validation, such as a missing column or a changed not-null flag.
        // The message joins the expected and the found layout so both show up in the error Room
        // raises.
        if (!_infoAnalysisResult.equals(_existingAnalysisResult)) {
          return new RoomOpenHelper.ValidationResult(false, NetUtils.decodeString("", "")
                  + _infoAnalysisResult + NetUtils.decodeString("", "") + _existingAnalysisResult);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
    // The platform helper is built by the factory in the configuration, with the RoomOpenHelper as
    // its callback. config.name picks the file, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views to map, so only the single table named in the
    // constructor is watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, NetUtils.decodeString("", ""));
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread, because the statements below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the statement throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the change back.
      super.beginTransaction();
      _db.execSQL(NetUtils.decodeString("", ""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. The cursor is closed at once, so only the query's
      // effect on the database matters.
      _db.query(NetUtils.decodeString("", "")).close();
      // Skipped while an outer transaction is still open, for example when this method was called
      // inside one, because endTransaction above ends only the inner level.
      if (!_db.inTransaction()) {
        _db.execSQL(NetUtils.decodeString("", ""));
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so the spec map passed in is not used.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO type is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(AnalysisResultDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final AnalysisResultDao getAnalysisResultDao() {
    // Lock-free path once the DAO exists.
    if (analysisResultDao != null) {
      return analysisResultDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads passing the first check together still
        // create only one DAO. Every later call returns that same instance.
        if(analysisResultDao == null) {
          analysisResultDao = new ScanResultDaoImpl(this);
        }
        return analysisResultDao;
      }
    }
  }
}
