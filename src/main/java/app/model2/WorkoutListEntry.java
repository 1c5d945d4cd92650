/*
 * Serializable mutable record pairing a WorkoutListData with a count, a timestamp and a position.
 */
package app.model2;

import com.google.gson.avo.module.WorkoutListData;

import java.io.Serializable;

public final class WorkoutListEntry implements Serializable {
    public int count;
    public WorkoutListData workoutList;
    public long timestamp;
    public int position;
}
