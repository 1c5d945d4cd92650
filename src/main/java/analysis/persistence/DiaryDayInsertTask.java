package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager;

public final class DiaryDayInsertTask implements Se.a_2 {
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
        return Fe.q_2.a;
    }
}
