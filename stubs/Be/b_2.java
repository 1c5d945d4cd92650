// Stands in for Be.b_2, RxJava's ExceptionHelper as obfuscated in the app (RxJava is not served):
// a(error) throws an Error as is and hands back any other error as a RuntimeException.
package Be;

public final class b_2 {
    private b_2() {
    }

    public static RuntimeException a(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
