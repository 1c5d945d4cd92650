// Stands in for De.a_2, RxJava's Schedulers as obfuscated in the app (RxJava is not served): b is
// the scheduler for blocking work.
package De;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class a_2 {
    public static final Executor b = Executors.newCachedThreadPool();

    private a_2() {
    }
}
