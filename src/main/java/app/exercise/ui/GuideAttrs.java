/*
 * Holds one public static array, attrIds, of seven integer ids in a fixed order.
 */
package app.exercise.ui;

public final class GuideAttrs {
    public static final int[] attrIds = {2130968652, 2130969066, 2130969443, 2130969444, 2130969445, 2130969533, 2130969725};
}
