/*
 * Mutable box for one int that code can read and overwrite.
 */
package app.cosmetic.model;

public final class IntHolder {
    public int value;
}
