/*
 * Declares an empty, deprecated, final class that holds no state or behavior.
 */
package app.text.span;

@Deprecated
public final class LegacyTextStub {
}
