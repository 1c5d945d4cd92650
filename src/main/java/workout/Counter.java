/*
 * Mutable holder for one int count, with no synchronization of its own.
 */
package workout;

public final class Counter {
    public int count;
}
