// Stands in for app.ui7.ErrorNote, an obfuscated class of the same outside error-reporting library as
// reporting.ErrorReporter (not identified): one recorded error note.
package app.ui7;

public final class ErrorNote {
}
