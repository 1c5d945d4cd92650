/*
 * Declares lookup by time or id, insert returning a long, update, delete, and list queries for
 * DiaryEntry records, the lists as raw ArrayLists.
 */
package analysis.persistence;

import java.util.ArrayList;

public interface DiaryEntryDao {
    DiaryEntry getEntryByTime(long day);

    DiaryEntry getEntryById(long id);

    void deleteEntry(DiaryEntry entry);

    long insertEntry(DiaryEntry entry);

    void updateEntry(DiaryEntry entry);

    ArrayList getLatestEntries();

    ArrayList getEntriesOrderedByDate();

    ArrayList getEntriesInRange(long start, long end);

    ArrayList getAllEntries();
}
