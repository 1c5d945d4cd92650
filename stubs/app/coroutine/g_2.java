// Stands in for g_2, the Kotlin standard library's restricted continuation base as obfuscated in
// the app (internal to the library): a continuation that runs in the context of the one it
// completes, or in none.
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class g_2 extends a_2 {
    public g_2(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
