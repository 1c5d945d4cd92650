// Stands in for we.c_2, RxJava's LambdaObserver as obfuscated in the app (RxJava is not served):
// hands each value to one consumer and an error to the other.
package we;

public final class c_2 {
    private final se.a_2<Object> onNext;
    private final se.a_2<Object> onError;

    @SuppressWarnings("unchecked")
    public c_2(se.a_2<?> onNext, se.a_2<?> onError) {
        this.onNext = (se.a_2<Object>) onNext;
        this.onError = (se.a_2<Object>) onError;
    }

    public void next(Object value) {
        onNext.accept(value);
    }

    public void error(Throwable error) {
        onError.accept(error);
    }
}
