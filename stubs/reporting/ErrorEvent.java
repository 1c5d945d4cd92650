// Stands in for reporting.ErrorEvent, an obfuscated class of an outside error-reporting library (not
// identified): the detail of one reported error.
package reporting;

public final class ErrorEvent {
    public static final class Detail {
    }
}
