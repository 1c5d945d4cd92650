package app.tts2;

/**
 * Stages of the check. CHECK_COMPLETE is set once a ready voice is found.
 */
public enum CheckStep {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE;

    private static final Me.a_2 $ENTRIES = A6.b_2.e(values());

    public static Me.a_2<CheckStep> getEntries() {
        return $ENTRIES;
    }
}
