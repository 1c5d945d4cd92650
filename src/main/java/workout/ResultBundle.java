/*
 * Pairs a string key with a copy of the given WorkoutPick list, so later changes to the source
 * list do not reach the bundle.
 */
package workout;

import java.util.ArrayList;

public final class ResultBundle {
    public final String key;
    public final ArrayList<WorkoutPick> items;

    public ResultBundle(String key, java.util.List<WorkoutPick> items) {
        this.key = key;
        this.items = new ArrayList<>(items);
    }
}
