package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored form of a product's danger indicators (the numbers joined by commas), and the
 * rethrow of errors that must not be collected.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** "1,3" as [1, 3]; null or empty as an empty list. */
    public static List<Integer> parseDangerIndicator(String value) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String part : value.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                list.add(Integer.valueOf(trimmed));
            }
        }
        return list;
    }

    /** [1, 3] as "1,3"; null as null. */
    public static String joinIntegers(List<Integer> values) {
        if (values == null) {
            return null;
        }
        return TextUtils.join(",", values);
    }

    /** Throws again the errors a program cannot go on after; others return. */
    public static void rethrowIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
