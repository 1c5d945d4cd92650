package config;

/** Values shared by the error reporting tasks. */
public final class Constants {

    /** Read by the reporting tasks before they report. */
    public static int value;

    private Constants() {
    }
}
