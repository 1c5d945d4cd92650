// Stands in for ye.e_2, RxJava's ObservableObserveOn as obfuscated in the app (RxJava is not
// served): hands its source's values and errors to the observer on the scheduler.
package ye;

import java.util.concurrent.Executor;

public final class e_2 extends oe.h_2 {
    private final oe.h_2 source;
    private final Executor scheduler;

    public e_2(oe.h_2 source, Executor scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribe(we.c_2 observer) {
        source.a(new we.c_2(
                (se.a_2<Object>) value -> scheduler.execute(() -> observer.next(value)),
                (se.a_2<Object>) error -> scheduler.execute(() -> observer.error((Throwable) error))));
    }
}
