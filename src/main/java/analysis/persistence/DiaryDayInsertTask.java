/*
 * Acts as a Kotlin zero-argument function that, when invoked, marks its DiaryEntry with status 1
 * and saves it through the repository manager's diaryDayDao.updateEntry, returning Unit.
 */
package analysis.persistence;

import face.yoga.exercise.massage.skincare.database.DiaryDayRepositoryManager;

public final class DiaryDayInsertTask implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final DiaryEntry diaryDay;
    public final DiaryDayRepositoryManager appDatabase;

    public DiaryDayInsertTask(DiaryEntry diaryDay, DiaryDayRepositoryManager diaryDayRepositoryManager) {
        this.diaryDay = diaryDay;
        this.appDatabase = diaryDayRepositoryManager;
    }

    @Override
    public final kotlin.Unit invoke() {
        DiaryEntry diaryDay = this.diaryDay;
        // The status change lands on the shared entry object itself, before the update runs.
        diaryDay.status = 1;
        this.appDatabase.diaryDayDao.updateEntry(diaryDay);
        return kotlin.Unit.INSTANCE;
    }
}
