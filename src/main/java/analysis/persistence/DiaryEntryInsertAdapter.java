package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepository_Impl;

import app.strings.NetUtils;
import app.util.PermissionUtils;

public final class DiaryEntryInsertAdapter extends s2.e_2 {
    public final DiaryDayDaoImpl converters;

    public DiaryEntryInsertAdapter(DiaryDayDaoImpl daoImpl, DiaryDayRepository_Impl repositoryImpl) {
        super(repositoryImpl);
        this.converters = daoImpl;
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("Lk4RRTBUak8DIHVCflIhIBlOZ09vYCZpVXJKXyhhSGBHKCJpBmBmYDBkUFRYbRBgfGBXYTtlIixUc0dhOGVRLAdzKWkMQyVuNWlAaV5uFSwwc19lKnArblNgH2A7YUVlFWBuYBZhOGc0dGdsVGUFYHxgR2E9Zyd0Y2FHZT5gHWAUaytuK3M5dTRzVCxRcx5pPmNScipSLXVAaV1lLCxRbQhvJmBOYC5pNHRVckhIFGI5dEBgY2AneFFyUGk_ZUJgS2AqYQtyKiwxb0BoVHIGYHxgXW87ZSIsVHJSdClgHWACeDYxAiwqZSl0BmAdYBB4JDNTLC9lOnQAYB9gKXhFNQcpYlYjTB9FAiAcbkRsGWk2KAwsbzBrLAssDCxzLA4sWCx9LF0sdSxuLAssDixKLG8sDCxwLH0sCywMLHMsDixYLH0p", "Utmb43L1");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        DiaryEntry diaryEntry = (DiaryEntry) obj;
        statement.M(1, diaryEntry.diaryId);
        statement.M(2, diaryEntry.createTime);
        statement.M(3, diaryEntry.updateTime);
        statement.M(4, diaryEntry.status);
        statement.M(5, diaryEntry.level);
        statement.B(6, diaryEntry.ratio);
        statement.M(7, diaryEntry.intensity);
        statement.B(8, diaryEntry.averageScore);
        statement.M(9, diaryEntry.count);
        PermissionUtils permissionUtils = this.converters.converters;
        statement.t(10, PermissionUtils.joinStrings(diaryEntry.tags));
        statement.t(11, PermissionUtils.joinStrings(diaryEntry.notes));
        statement.M(12, diaryEntry.flags);
        statement.t(13, PermissionUtils.joinStrings(diaryEntry.images));
        statement.t(14, PermissionUtils.joinStrings(diaryEntry.symptoms));
        statement.M(15, diaryEntry.rating);
        statement.t(16, PermissionUtils.joinStrings(diaryEntry.products));
        String title = diaryEntry.title;
        if (title == null) {
            statement.m0(17);
        } else {
            statement.t(17, title);
        }
        statement.M(18, diaryEntry.dayOfWeek);
        String content = diaryEntry.content;
        if (content == null) {
            statement.m0(19);
        } else {
            statement.t(19, content);
        }
        String summary = diaryEntry.summary;
        if (summary == null) {
            statement.m0(20);
        } else {
            statement.t(20, summary);
        }
        String location = diaryEntry.location;
        if (location == null) {
            statement.m0(21);
        } else {
            statement.t(21, location);
        }
        String weather = diaryEntry.weather;
        if (weather == null) {
            statement.m0(22);
        } else {
            statement.t(22, weather);
        }
        String mood = diaryEntry.mood;
        if (mood == null) {
            statement.m0(23);
        } else {
            statement.t(23, mood);
        }
    }
}
