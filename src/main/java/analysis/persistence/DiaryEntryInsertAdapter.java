/*
 * Binds a DiaryEntry to Room's insert statement, whose SQL text NetUtils.decodeString produces
 * from an encoded literal. bind fills 23 one-based placeholders in the field order the parcel code
 * uses, from diaryId at 1 to mood at 23. Longs and ints go through bindLong, the two floats
 * through bindDouble, the five lists become single strings through PermissionUtils.joinStrings,
 * and the six string fields are bound as SQL NULL when absent.
 */
package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

import app.strings.NetUtils;
import app.util.PermissionUtils;

public final class DiaryEntryInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * DAO implementation supplied by the constructor; bind reads its __converters field.
     */
    public final DiaryDayDaoImpl converters;

    public DiaryEntryInsertAdapter(DiaryDayDaoImpl daoImpl, DiaryDayRepository_Impl repositoryImpl) {
        // The database goes to the Room superclass, which prepares the statement from
        // createQuery's text.
        super(repositoryImpl);
        this.converters = daoImpl;
    }

    @Override
    public final String createQuery() {
        // The placeholders in this SQL must line up with the 23 indices bound in bind, or values
        // land in the wrong columns.
        return NetUtils.decodeString("Lk4RRTBUak8DIHVCflIhIBlOZ09vYCZpVXJKXyhhSGBHKCJpBmBmYDBkUFRYbRBgfGBXYTtlIixUc0dhOGVRLAdzKWkMQyVuNWlAaV5uFSwwc19lKnArblNgH2A7YUVlFWBuYBZhOGc0dGdsVGUFYHxgR2E9Zyd0Y2FHZT5gHWAUaytuK3M5dTRzVCxRcx5pPmNScipSLXVAaV1lLCxRbQhvJmBOYC5pNHRVckhIFGI5dEBgY2AneFFyUGk_ZUJgS2AqYQtyKiwxb0BoVHIGYHxgXW87ZSIsVHJSdClgHWACeDYxAiwqZSl0BmAdYBB4JDNTLC9lOnQAYB9gKXhFNQcpYlYjTB9FAiAcbkRsGWk2KAwsbzBrLAssDCxzLA4sWCx9LF0sdSxuLAssDixKLG8sDCxwLH0sCywMLHMsDixYLH0p", "Utmb43L1");
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        DiaryEntry diaryEntry = (DiaryEntry) obj;
        statement.bindLong(1, diaryEntry.diaryId);
        statement.bindLong(2, diaryEntry.createTime);
        statement.bindLong(3, diaryEntry.updateTime);
        statement.bindLong(4, diaryEntry.status);
        statement.bindLong(5, diaryEntry.level);
        // Floats are widened to double, the only floating-point type the statement binds.
        statement.bindDouble(6, diaryEntry.ratio);
        statement.bindLong(7, diaryEntry.intensity);
        statement.bindDouble(8, diaryEntry.averageScore);
        statement.bindLong(9, diaryEntry.count);
        PermissionUtils permissionUtils = this.converters.__converters;
        // Each list is collapsed into one text column by PermissionUtils.joinStrings, which
        // receives the field as is, null included.
        statement.bindString(10, PermissionUtils.joinStrings(diaryEntry.tags));
        statement.bindString(11, PermissionUtils.joinStrings(diaryEntry.notes));
        statement.bindLong(12, diaryEntry.flags);
        statement.bindString(13, PermissionUtils.joinStrings(diaryEntry.images));
        statement.bindString(14, PermissionUtils.joinStrings(diaryEntry.symptoms));
        statement.bindLong(15, diaryEntry.rating);
        statement.bindString(16, PermissionUtils.joinStrings(diaryEntry.products));
        // bindString does not accept null, so each nullable string is checked and a null is
        // written with bindNull instead.
        String title = diaryEntry.title;
        if (title == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, title);
        }
        statement.bindLong(18, diaryEntry.dayOfWeek);
        String content = diaryEntry.content;
        if (content == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, content);
        }
        String summary = diaryEntry.summary;
        if (summary == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, summary);
        }
        String location = diaryEntry.location;
        if (location == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, location);
        }
        String weather = diaryEntry.weather;
        if (weather == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, weather);
        }
        String mood = diaryEntry.mood;
        if (mood == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, mood);
        }
    }
}
