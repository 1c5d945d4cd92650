/*
 * Names stages of a text-to-speech check. getEntries returns all constants as a Kotlin EnumEntries
 * list.
 */
package app.tts2;

public enum CheckStep {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE;

    private static final kotlin.enums.EnumEntries<CheckStep> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<CheckStep> getEntries() {
        return $ENTRIES;
    }
}
