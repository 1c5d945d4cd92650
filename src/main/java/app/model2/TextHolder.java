/*
 * Mutable holder for one string, null until assigned.
 */
package app.model2;

public final class TextHolder {
    public String text;
}
