package exercise;

/** Defaults of the exercise data that a workout carries. */
public final class ExerciseDefaults {
    /** The version of the exercise data when a workout names none. */
    public static int defaultVersion = 0;

    private ExerciseDefaults() {
    }
}
