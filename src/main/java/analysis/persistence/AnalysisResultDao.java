/*
 * Declares the storage operations on face analysis results: count, fetch all, fetch one by id or a
 * page, insert, update and delete.
 */
package analysis.persistence;

import java.util.ArrayList;
import java.util.List;

public interface AnalysisResultDao {
    int count();

    void delete(AnalysisResult analysisResult);

    ArrayList<AnalysisResult> getAll();

    AnalysisResult getById(long id);

    ArrayList<AnalysisResult> getInRange(int limit, int offset);

    long insert(AnalysisResult analysisResult);

    void update(AnalysisResult analysisResult);

    /**
     * Delegates straight to getInRange, passing limit and then offset.
     */
    default List<AnalysisResult> queryResults(int limit, int offset) {
        return getInRange(limit, offset);
    }
}
