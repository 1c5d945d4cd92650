package app.common;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Base of the style classes read from the explore config: the parsing of colours and of the
 * switches they share.
 */
public abstract class ColorParser {

    /**
     * "#RRGGBB" or several such colours separated by commas (a gradient); null when the string
     * is empty or a colour is not valid.
     */
    public static int[] colorStringToArray(String colors) {
        if (TextUtils.isEmpty(colors)) {
            return null;
        }
        String[] parts = colors.split(",");
        int[] result = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Color.parseColor(parts[i].trim());
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return result;
    }

    /** A background colour, one colour or a gradient. */
    public static int[] parseColor(String color) {
        return colorStringToArray(color);
    }

    public static boolean parseShowShadow(JSONObject style, boolean defaultValue) {
        return parseSwitch(style, "showshadow", defaultValue);
    }

    public static boolean parseMaxRadius(JSONObject style, boolean defaultValue) {
        return parseSwitch(style, "usemaxradius", defaultValue);
    }

    /** A switch given as true/false, 1/0 or "1"/"0". */
    private static boolean parseSwitch(JSONObject style, String key, boolean defaultValue) {
        if (style == null || !style.has(key)) {
            return defaultValue;
        }
        Object value = style.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "1".equals(value) || "true".equalsIgnoreCase((String) value);
        }
        return defaultValue;
    }
}
