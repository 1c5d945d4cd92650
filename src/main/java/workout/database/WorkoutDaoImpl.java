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

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import face.yoga.exercise.massage.skincare.database.WorkoutRepository_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkoutDaoImpl implements DayStatsDao {

    public final Object database;

    public Object writeChain;

    public final Object updateAdapter;

    public final Object deleteAdapter;

    public WorkoutDaoImpl(WorkoutRepository_Impl database) {
        this.database = database;
        writeChain = new DayStatsInsertAdapter(database);
        new AtomicBoolean(false);
        updateAdapter = new DayStatsIdInsertAdapter(database);
        deleteAdapter = new SessionRecordInsertAdapter(database);
    }

    // Serial task queue: writeChain holds the tail task, updateAdapter the lock.
    public WorkoutDaoImpl(ExecutorService executor) {
        writeChain = Tasks.forResult(null);
        updateAdapter = new Object();
        deleteAdapter = new ThreadLocal<>();
        this.database = executor;
        executor.execute(new WorkerRunnable(this, 0));
    }

    @Override
    public long insert(DayStats dayStats) {
        long id;
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        db.c();
        try {
            id = ((DayStatsInsertAdapter) writeChain).f(dayStats);
            db.m();
            return id;
        } finally {
            db.j();
        }
    }

    @Override
    public void update(DayStats dayStats) {
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        db.c();
        try {
            ((SessionRecordInsertAdapter) deleteAdapter).e(dayStats);
            db.m();
        } finally {
            db.j();
        }
    }

    @Override
    public void delete(DayStats dayStats) {
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        db.c();
        try {
            ((DayStatsIdInsertAdapter) updateAdapter).e(dayStats);
            db.m();
        } finally {
            db.j();
        }
    }

    @Override
    public ArrayList getRange(int offset, int limit) {
        ArrayList arrayList;
        s2.n build = StatementFactory.buildStatement(2,
                "",
                "",
                "",
                "");
        build.M(1, offset);
        build.M(2, limit);
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    @Override
    public ArrayList getAll() {
        ArrayList arrayList;
        s2.n build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    @Override
    public ArrayList getPending() {
        ArrayList arrayList;
        s2.n build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    @Override
    public ArrayList getUnsynced() {
        ArrayList arrayList;
        s2.n build = StatementFactory.buildStatement(0,
                "",
                "",
                "",
                "");
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    @Override
    public ArrayList getBetween(long from, long to) {
        ArrayList arrayList;
        s2.n build = StatementFactory.buildStatement(2,
                "",
                "",
                "",
                "");
        build.M(1, from);
        build.M(2, to);
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
            cursor.close();
            build.release();
        }
        return arrayList;
    }

    @Override
    public int countSince(long since) {
        s2.n build = StatementFactory.buildStatement(1,
                "",
                "",
                "",
                "");
        build.M(1, since);
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int n;
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            } else {
                n = 0;
            }
            return n;
        } finally {
            cursor.close();
            build.release();
        }
    }

    @Override
    public DayStats getById(long id) {
        DayStats dayStats;
        Integer flag2 = null;
        s2.n build = StatementFactory.buildStatement(1, "", "",
                "", "");
        build.M(1, id);
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int columnIndex = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex2 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex3 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex4 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex5 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex6 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex7 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex8 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex9 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex10 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex11 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex12 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex13 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex14 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex15 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex16 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex17 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex18 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex19 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex20 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex21 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex22 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex23 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex24 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
            int columnIndex25 = u2.a_2.a(cursor, NetUtils.decodeString("", ""));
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
                Object flag;
                if (cursor.isNull(columnIndex19)) {
                    flag = null;
                } else {
                    flag = cursor.getString(columnIndex19);
                }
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
                flag = cursor.isNull(columnIndex22) ? null : Integer.valueOf(cursor.getInt(columnIndex22));
                dayStats.goal = (Integer) flag;
                flag = cursor.isNull(columnIndex23) ? null : Integer.valueOf(cursor.getInt(columnIndex23));
                dayStats.reminder = (Integer) flag;
                if (!cursor.isNull(columnIndex24)) {
                    flag2 = Integer.valueOf(cursor.getInt(columnIndex24));
                }
                dayStats.flag = flag2;
                dayStats.setType(cursor.getInt(columnIndex25));
            } else {
                dayStats = null;
            }
            return dayStats;
        } finally {
            cursor.close();
            build.release();
        }
    }

    @Override
    public int countById(long id) {
        s2.n build = StatementFactory.buildStatement(1,
                "",
                "",
                "",
                "");
        build.M(1, id);
        s2.l_2 db = (WorkoutRepository_Impl) this.database;
        db.b();
        Cursor cursor = db.l(build);
        try {
            int n;
            if (cursor.moveToFirst()) {
                n = cursor.getInt(0);
            } else {
                n = 0;
            }
            return n;
        } finally {
            cursor.close();
            build.release();
        }
    }

    // Runs the callable after the current tail task, so submitted work runs one at a time.
    public Task enqueueWrite(Callable callable) {
        Task task;
        synchronized (this.updateAdapter) {
            task = ((Task) this.writeChain).continueWith((ExecutorService) this.database,
                    new ReminderTaskContinuation(callable));
            this.writeChain = task.continueWith((ExecutorService) this.database, new DiaryDay());
        }
        return task;
    }

    public Task enqueueWriteTask(Callable callable) {
        Task task;
        synchronized (this.updateAdapter) {
            task = ((Task) this.writeChain).continueWithTask((ExecutorService) this.database,
                    new ReminderTaskContinuation(callable));
            this.writeChain = task.continueWith(
                    (ExecutorService) this.database, new DiaryDay()
            );
        }
        return task;
    }

}
