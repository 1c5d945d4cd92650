/*
 * Holds no state or behaviour beyond an explicit public no-argument constructor.
 */
package app.callback2;

public final class EmptyHelper {
    public EmptyHelper() {
    }
}
