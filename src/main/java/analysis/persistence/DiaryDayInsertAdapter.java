/*
 * Binds a DiaryEntry to a Room deletion-or-update statement whose SQL comes from
 * NetUtils.decodeString: parameters 1 to 23 carry the entry's fields and 24 repeats diaryId to
 * pick the row. List-valued fields are flattened to single strings with
 * PermissionUtils.joinStrings, and nullable text fields are bound as SQL NULL when absent.
 */
package analysis.persistence;

import app.strings.NetUtils;
import app.util.PermissionUtils;
import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

public final class DiaryDayInsertAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final DiaryDayDaoImpl database;

    /**
     * The DAO implementation is kept in the database field, while the repository goes to the Room
     * base class, which runs the statement against it.
     */
    public DiaryDayInsertAdapter(DiaryDayDaoImpl diaryDayDaoImpl, DiaryDayRepository_Impl database) {
        super(database);
        this.database = diaryDayDaoImpl;
    }

    @Override
    public final String createQuery() {
        return NetUtils.decodeString("",
                "");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DiaryEntry diaryDay = (DiaryEntry) obj;
        // Bind order must match the placeholder order in the decoded query; indexes are 1-based.
        statement.bindLong(1, diaryDay.diaryId);
        statement.bindLong(2, diaryDay.createTime);
        statement.bindLong(3, diaryDay.updateTime);
        statement.bindLong(4, diaryDay.status);
        statement.bindLong(5, diaryDay.level);
        statement.bindDouble(6, diaryDay.ratio);
        statement.bindLong(7, diaryDay.intensity);
        statement.bindDouble(8, diaryDay.averageScore);
        statement.bindLong(9, diaryDay.count);
        PermissionUtils converters = this.database.__converters;
        // joinStrings is called statically, so each list column holds one joined string.
        statement.bindString(10, PermissionUtils.joinStrings(diaryDay.tags));
        statement.bindString(11, PermissionUtils.joinStrings(diaryDay.notes));
        statement.bindLong(12, diaryDay.flags);
        statement.bindString(13, PermissionUtils.joinStrings(diaryDay.images));
        statement.bindString(14, PermissionUtils.joinStrings(diaryDay.symptoms));
        statement.bindLong(15, diaryDay.rating);
        statement.bindString(16, PermissionUtils.joinStrings(diaryDay.products));
        // title, content, summary, location, weather and mood may be null and are then bound with
        // bindNull, since bindString does not accept null.
        String title = diaryDay.title;
        if (title == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, title);
        }
        statement.bindLong(18, diaryDay.dayOfWeek);
        String content = diaryDay.content;
        if (content == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, content);
        }
        String summary = diaryDay.summary;
        if (summary == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, summary);
        }
        String location = diaryDay.location;
        if (location == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, location);
        }
        String weather = diaryDay.weather;
        if (weather == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, weather);
        }
        String mood = diaryDay.mood;
        if (mood == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, mood);
        }
        // id of the row to match
        statement.bindLong(24, diaryDay.diaryId);
    }
}
