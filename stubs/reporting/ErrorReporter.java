// Stands in for reporting.ErrorReporter, an obfuscated class of an outside error-reporting library (not
// identified): the chain to the logger that reports error details and records error notes.
package reporting;

import app.ui7.ErrorNote;

public final class ErrorReporter {
    public Binding binding;

    public static final class Binding {
        public Outer outer;
    }

    public static final class Outer {
        public Logger logger;
    }

    public interface Logger {
        void report(ErrorEvent.Detail detail);

        void record(ErrorNote note);
    }
}
