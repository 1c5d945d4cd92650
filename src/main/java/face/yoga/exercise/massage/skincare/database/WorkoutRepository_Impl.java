/*
 * Room database implementation behind WorkoutRepository. It builds the SQLite open helper, whose
 * delegate creates, drops and validates the schema, using SQL and names decoded at run time
 * through NetUtils.decodeString. Room calls createOpenHelper and createInvalidationTracker when it
 * builds the database. On open, the delegate stores the connection in mDatabase and starts
 * invalidation tracking before any user callback runs. clearAllTables wipes data inside a
 * transaction, and getWorkoutDao lazily creates one WorkoutDaoImpl per instance, shared by every
 * caller.
 */
package face.yoga.exercise.massage.skincare.database;

import analysis.persistence.DayStatsDao;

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

import app.strings.NetUtils;

import workout.database.WorkoutDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WorkoutRepository_Impl extends WorkoutRepository {

    /**
     * Written only under the lock in getWorkoutDao. It is volatile so the unlocked fast-path read
     * sees a fully constructed object rather than a half-initialized one.
     */
    public volatile WorkoutDaoImpl workoutDao;

    public static final int VERSION;

    static {
        VERSION = 0;
    }


    //region Interface

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's argument 1 is the schema version Room compares with the stored version to
        // choose between create, migrate or plain open. The two trailing strings are the identity
        // hashes Room checks against the schema recorded in the file.
        final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Runs only when the database file has no schema yet. The three statements execute
                // in this order within Room's create path.
                database.execSQL(NetUtils.decodeString("", ""));
                database.execSQL(NetUtils.decodeString("", ""));
                database.execSQL(NetUtils.decodeString("", ""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Used on destructive migration. Callbacks are told only after the drop has run,
                // and a null callback list skips the notification.
                database.execSQL(NetUtils.decodeString("", ""));

                if (mCallbacks == null) return;

                for (RoomDatabase.Callback callback : mCallbacks) {
                    callback.onDestructiveMigration(database);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (mCallbacks == null) return;

                for (RoomDatabase.Callback callback : mCallbacks) {
                    callback.onCreate(database);
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // mDatabase must be assigned before internalInitInvalidationTracker works on this
                // connection, and before user onOpen callbacks, so that both see an initialized
                // database.
                mDatabase = database;

                internalInitInvalidationTracker(database);

                if (mCallbacks == null) return;

                for (RoomDatabase.Callback callback : mCallbacks) {
                    callback.onOpen(database);
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes full-text-search sync triggers before migration statements run, so those
                // statements execute without them.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Expected schema of 25 columns. The arguments are name, SQL type, notNull,
                // primary-key position, default value and created-from flag. Only the first column
                // has primary-key position 1. Six columns are nullable and the other 19 are NOT
                // NULL. Keys are column names, so a repeated name would keep only the later entry.
                final HashMap<String, TableInfo.Column> column = new HashMap<>(25);

                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 1, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), false, 0, null, 1));
                column.put(NetUtils.decodeString("", ""), new TableInfo.Column(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""), true, 0, null, 1));

                // Both sets are empty, so the expected table declares no foreign keys or indices.
                final HashSet<TableInfo.ForeignKey>    foreignKeys = new HashSet<>(0);
                final HashSet<TableInfo.Index>          indices     = new HashSet<>(0);
                final TableInfo                        infoLatest  = new TableInfo(NetUtils.decodeString("", ""), column, foreignKeys, indices);
                // Reads the table's actual layout from SQLite under the same decoded table name
                // used for infoLatest.
                final TableInfo                        infoCurrent = TableInfo.read(database, NetUtils.decodeString("", ""));

                // Equality covers the name, columns, foreign keys and indices. Any mismatch in
                // type, nullability or key position fails validation.
                if (infoLatest.equals(infoCurrent)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }

                // On mismatch, returns a message that joins the expected and found table info, and
                // Room reports it as an open failure.
                return new RoomOpenHelper.ValidationResult(false,
                    NetUtils.decodeString("", "")
                    + infoLatest
                    + NetUtils.decodeString("", "")
                    + infoCurrent
                );
            }
        }, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));

        // Rebuilds the platform helper configuration from Room's configuration. Making
        // roomOpenHelper the callback routes every create, upgrade and open event through the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);

        builder.name(configuration.name);
        builder.callback(roomOpenHelper);

        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String>  shadowTables = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // With no shadow or view tables, invalidation tracking watches only the single table named
        // here.
        return new InvalidationTracker(this, shadowTables, viewTables, NetUtils.decodeString("", ""));
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete below does blocking disk I/O.
        assertNotMainThread();

        final SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();

        try {
            // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back, so the table is never left partly cleared.
            beginTransaction();
            database.execSQL(NetUtils.decodeString("", ""));
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a query is issued and its cursor is closed at once. The
            // final statement runs only when no outer transaction is still open on this
            // connection.
            database.query(NetUtils.decodeString("", "")).close();

            if (!database.inTransaction()) {
                database.execSQL(NetUtils.decodeString("", ""));
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared. Arrays.asList() with no arguments yields an empty,
        // fixed-size list.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means Room needs no AutoMigrationSpec instances from the builder.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _ial = new HashMap<>();
        // DayStatsDao is listed with an empty list, so Room has no required type converters to
        // verify for it.
        _ial.put(DayStatsDao.class, Collections.emptyList());
        return _ial;
    }

    //endregion


    //region Public methods

    @Override
    public DayStatsDao getWorkoutDao() {
        // This is double-checked locking. After the first creation, callers return here without
        // taking the lock. The second null check under the lock stops a race: if threads A and B
        // both see null, A constructs the instance, and B then finds it non-null inside the lock
        // and returns A's instance.
        if (workoutDao != null) return workoutDao;

        synchronized (this) {
            if (workoutDao == null) {
                workoutDao = new WorkoutDaoImpl(this);
            }

            return workoutDao;
        }
    }

    //endregion
}
