package analysis.persistence;

import app.strings.NetUtils;
import app.util.PermissionUtils;
import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

public final class DiaryDayInsertAdapter extends s2.d_2 {
    public final DiaryDayDaoImpl database;

    public DiaryDayInsertAdapter(DiaryDayDaoImpl diaryDayDaoImpl, DiaryDayRepository_Impl database) {
        super(database);
        this.database = diaryDayDaoImpl;
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("",
                "");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        DiaryDay diaryDay = (DiaryDay) obj;
        statement.M(1, diaryDay.diaryId);
        statement.M(2, diaryDay.createTime);
        statement.M(3, diaryDay.updateTime);
        statement.M(4, diaryDay.status);
        statement.M(5, diaryDay.level);
        statement.B(6, diaryDay.ratio);
        statement.M(7, diaryDay.intensity);
        statement.B(8, diaryDay.averageScore);
        statement.M(9, diaryDay.count);
        PermissionUtils converters = this.database.converters;
        statement.t(10, PermissionUtils.joinStrings(diaryDay.tags));
        statement.t(11, PermissionUtils.joinStrings(diaryDay.notes));
        statement.M(12, diaryDay.flags);
        statement.t(13, PermissionUtils.joinStrings(diaryDay.images));
        statement.t(14, PermissionUtils.joinStrings(diaryDay.symptoms));
        statement.M(15, diaryDay.rating);
        statement.t(16, PermissionUtils.joinStrings(diaryDay.products));
        String title = diaryDay.title;
        if (title == null) {
            statement.m0(17);
        } else {
            statement.t(17, title);
        }
        statement.M(18, diaryDay.dayOfWeek);
        String content = diaryDay.content;
        if (content == null) {
            statement.m0(19);
        } else {
            statement.t(19, content);
        }
        String summary = diaryDay.summary;
        if (summary == null) {
            statement.m0(20);
        } else {
            statement.t(20, summary);
        }
        String location = diaryDay.location;
        if (location == null) {
            statement.m0(21);
        } else {
            statement.t(21, location);
        }
        String weather = diaryDay.weather;
        if (weather == null) {
            statement.m0(22);
        } else {
            statement.t(22, weather);
        }
        String mood = diaryDay.mood;
        if (mood == null) {
            statement.m0(23);
        } else {
            statement.t(23, mood);
        }
        // id of the row to match
        statement.M(24, diaryDay.diaryId);
    }
}
