/*
 * Empty final class with no state or behaviour.
 */
package app.model2;

public final class EmptyHolder {
}
