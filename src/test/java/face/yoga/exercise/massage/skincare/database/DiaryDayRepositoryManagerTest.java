package face.yoga.exercise.massage.skincare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import analysis.persistence.DiaryEntry;
import analysis.persistence.DiaryEntryDao;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiaryDayRepositoryManagerTest {

    private static final long TODAY = 20261216L;

    /** D2: logging a day that has no entry yet stores it as a new row. */
    @Test
    public void firstEntryOfDayIsInserted() {
        MemoryDiaryDao dao = new MemoryDiaryDao();
        DiaryDayRepositoryManager manager = new DiaryDayRepositoryManager();
        manager.diaryDayDao = dao;

        manager.saveDiaryDay(entry(TODAY, 3));

        assertEquals(1, dao.rows.size());
        DiaryEntry stored = dao.getEntryByTime(TODAY);
        assertNotNull(stored);
        assertEquals(3, stored.level);
    }

    /** D2: logging the same day again keeps one row, with the new values. */
    @Test
    public void savingDayAgainUpdatesItsEntry() {
        MemoryDiaryDao dao = new MemoryDiaryDao();
        DiaryDayRepositoryManager manager = new DiaryDayRepositoryManager();
        manager.diaryDayDao = dao;
        manager.saveDiaryDay(entry(TODAY, 3));
        long id = dao.getEntryByTime(TODAY).diaryId;

        manager.saveDiaryDay(entry(TODAY, 5));

        DiaryEntry stored = dao.getEntryByTime(TODAY);
        assertNotNull(stored);
        assertEquals(id, stored.diaryId);
        assertEquals(5, stored.level);
        assertEquals(1, dao.rows.size());
    }

    private static DiaryEntry entry(long day, int level) {
        DiaryEntry entry = new DiaryEntry();
        entry.updateTime = day;
        entry.level = level;
        return entry;
    }

    /** Keeps the diary rows in memory, keyed by id, as the diary table does. */
    private static final class MemoryDiaryDao implements DiaryEntryDao {
        final Map<Long, DiaryEntry> rows = new LinkedHashMap<>();
        long nextId = 1;

        @Override
        public DiaryEntry getEntryByTime(long day) {
            for (DiaryEntry row : rows.values()) {
                if (row.updateTime == day) {
                    return row;
                }
            }
            return null;
        }

        @Override
        public DiaryEntry getEntryById(long id) {
            return rows.get(id);
        }

        @Override
        public void deleteEntry(DiaryEntry entry) {
            rows.remove(entry.diaryId);
        }

        @Override
        public long insertEntry(DiaryEntry entry) {
            long id = entry.diaryId == 0 ? nextId++ : entry.diaryId;
            entry.diaryId = id;
            rows.put(id, entry);
            return id;
        }

        @Override
        public void updateEntry(DiaryEntry entry) {
            if (rows.containsKey(entry.diaryId)) {
                rows.put(entry.diaryId, entry);
            }
        }

        @Override
        public ArrayList getLatestEntries() {
            return new ArrayList<>(rows.values());
        }

        @Override
        public ArrayList getEntriesOrderedByDate() {
            return new ArrayList<>(rows.values());
        }

        @Override
        public ArrayList getEntriesInRange(long start, long end) {
            ArrayList<DiaryEntry> list = new ArrayList<>();
            for (DiaryEntry row : rows.values()) {
                if (row.updateTime >= start && row.updateTime <= end) {
                    list.add(row);
                }
            }
            return list;
        }

        @Override
        public ArrayList getAllEntries() {
            return new ArrayList<>(rows.values());
        }
    }
}
