package ui.theme;

import android.content.Context;
import android.util.TypedValue;

/** Reads values of the current theme. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The boolean the theme gives {@code attr}, or {@code defaultValue} when it gives none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
