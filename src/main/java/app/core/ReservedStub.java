/*
 * Empty final class that declares no members or behaviour.
 */
package app.core;

public final class ReservedStub {
}
