package app.util6;

public final class ColorUtils {
    /** Weighted luminance of a "#RRGGBB" string; at or below 192 counts as dark. */
    public static boolean isDarkColor(String str) {
        try {
            float red = Integer.parseInt(str.substring(1, 3), 16);
            float green = Integer.parseInt(str.substring(3, 5), 16);
            if ((Integer.parseInt(str.substring(5, 7), 16) * 0.114f) + ((green * 0.587f) + (red * 0.299f)) <= 192.0f) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
