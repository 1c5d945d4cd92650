/*
 * Returns true if any argument is null, stopping at the first null; with no arguments it returns
 * false.
 */
package app.core;

public final class NullArgChecker{
    public static boolean hasNull(Object... objects) {
        boolean b=true;
        for (Object temp : objects) {
            if (temp == null) {
                b=false;
                break;
            }
        }
        return !b;
    }
}
