package app.events;

/**
 * Builds the event values of the onboarding screens: each chosen option appends its number and
 * the separator given as the text argument. The text comes as the app keeps its hidden strings
 * (text, key): it is appended as it is given, the key is not used.
 */
public final class BufferWriter {

    public static StringBuffer append(StringBuffer buffer, int value, String text, String key) {
        return buffer.append(value).append(text);
    }

    public static StringBuffer appendInt(StringBuffer buffer, int value, String text, String key) {
        return append(buffer, value, text, key);
    }

    public static StringBuffer appendCode(StringBuffer buffer, int value, String text, String key) {
        return append(buffer, value, text, key);
    }

    public static StringBuffer appendEntry(StringBuffer buffer, int value, String text, String key) {
        return append(buffer, value, text, key);
    }

    public static StringBuffer write(StringBuffer buffer, int value, String text, String key) {
        return append(buffer, value, text, key);
    }

    public static StringBuffer writeCode(StringBuffer buffer, int value, String text, String key) {
        return append(buffer, value, text, key);
    }

    /** Appends two hidden strings (text, key) one after the other; the keys are not used. */
    public static StringBuffer append(String text, String key, StringBuffer buffer, String text2, String key2) {
        return buffer.append(text).append(text2);
    }

    public static StringBuffer appendPair(String text, String key, StringBuffer buffer, String text2, String key2) {
        return append(text, key, buffer, text2, key2);
    }

    public static StringBuffer appendLabel(String text, String key, StringBuffer buffer, String text2, String key2) {
        return append(text, key, buffer, text2, key2);
    }
}
