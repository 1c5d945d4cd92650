// Stands in for app.result.Results, the Kotlin standard library's ResultKt under another name: its
// createFailure (published for inlined code, so not callable from Kotlin sources) wraps a failure.
package app.result;

public final class Results {
    private Results() {
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
