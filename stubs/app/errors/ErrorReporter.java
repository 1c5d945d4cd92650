// Stands in for app.errors.ErrorReporter, an obfuscated class of an outside library (not identified):
// the chain from its binding to the owner's error handler.
package app.errors;

public final class ErrorReporter {
    public Binding binding;

    public static final class Binding {
        public Owner this$0;
    }

    public static final class Owner {
        public ErrorHandler errorHandler;
    }

    public interface ErrorHandler {
        void onError(Exception error);
    }
}
