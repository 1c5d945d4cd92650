package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager;

public final class DiaryDayInsertTask implements kotlin.jvm.functions.Function0 {
    public final DiaryDay diaryDay;
    public final DiaryDayRepositoryManager appDatabase;

    public DiaryDayInsertTask(DiaryDay diaryDay, DiaryDayRepositoryManager diaryDayRepositoryManager) {
        this.diaryDay = diaryDay;
        this.appDatabase = diaryDayRepositoryManager;
    }

    @Override
    public final Object invoke() {
        DiaryDay diaryDay = this.diaryDay;
        diaryDay.status = 1;
        this.appDatabase.diaryDayDao.update(diaryDay);
        return kotlin.Unit.INSTANCE;
    }
}
