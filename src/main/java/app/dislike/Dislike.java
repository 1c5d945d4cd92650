package app.dislike;

/**
 * The user's like (type 1), dislike (type 0) or neither (type 2) of one exercise of a workout,
 * with the time it was given; the later entry wins when backups are merged.
 */
public class Dislike {
    public long id;
    public int type;
    public long workoutId;
    public int actionId;
    public long time;

    /** The action the entry is about, under the name the exercise pages use. */
    public int getExerciseId() {
        return actionId;
    }

    /** The like state, under the name the exercise pages use: 0 dislike, 1 like, 2 neither. */
    public int getStatus() {
        return type;
    }
}
