package J;

import app.strings.NetUtils;

/** Reads the strings that the app keeps hidden: each goes through the app's string decoder. */
public final class a_2 {
    private a_2() {
    }

    public static String c(String value, String key) {
        return NetUtils.decodeString(value, key);
    }
}
