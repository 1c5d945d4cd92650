/*
 * Single-method check that reports whether something is ready.
 */
package readiness;

public interface ReadyChecker {
    boolean isReady();
}
