/*
 * Declares the storage operations for DayStats records: counting, insert, update, delete, lookup
 * by id, and lists by time range, by offset and limit, and by pending or unsynced state; getByTime
 * forwards to getById.
 */
package analysis.persistence;

import java.util.ArrayList;

public interface DayStatsDao {
    void delete(DayStats dayStats);

    int countById(long id);

    int countSince(long time);

    long insert(DayStats dayStats);

    void update(DayStats dayStats);

    DayStats getById(long id);

    /** The record of the given time: records are keyed by their time. */
    default DayStats getByTime(long time) {
        return getById(time);
    }

    ArrayList<DayStats> getAll();

    ArrayList<DayStats> getBetween(long startTime, long endTime);

    ArrayList<DayStats> getPending();

    ArrayList<DayStats> getRange(int offset, int limit);

    ArrayList<DayStats> getUnsynced();
}
