// Stands in for ye.f_2, RxJava's ObservableSubscribeOn as obfuscated in the app (RxJava is not
// served): subscribes to its source on the scheduler.
package ye;

import java.util.concurrent.Executor;

public final class f_2 extends oe.h_2 {
    private final oe.h_2 source;
    private final Executor scheduler;

    public f_2(oe.h_2 source, Executor scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribe(we.c_2 observer) {
        scheduler.execute(() -> source.a(observer));
    }
}
