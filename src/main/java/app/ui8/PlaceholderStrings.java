/*
 * Holds one public static String field named placeholder that can be changed.
 */
package app.ui8;

public final class PlaceholderStrings {
    public static String placeholder = "";
}
