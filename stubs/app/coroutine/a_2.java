// Stands in for a_2, the Kotlin standard library's BaseContinuationImpl as obfuscated in the app
// (the library keeps it internal, so it cannot be extended from here): a continuation that runs
// invokeSuspend and hands its outcome to the continuation it completes.
package app.coroutine;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class a_2 implements Continuation<Object>, Serializable {
    public final Continuation<Object> completion;

    public a_2(Continuation<Object> completion) {
        this.completion = completion;
    }

    protected abstract Object invokeSuspend(Object result);

    protected void releaseIntercepted() {
    }

    @Override
    public final void resumeWith(Object result) {
        a_2 current = this;
        Object param = result;
        while (true) {
            Continuation<Object> completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = ResultKt.createFailure(exception);
            }
            current.releaseIntercepted();
            if (completion instanceof a_2) {
                current = (a_2) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }
}
