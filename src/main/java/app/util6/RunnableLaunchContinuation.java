/*
 * Adapts a plain Runnable to the Kotlin suspend-lambda shape that a coroutine builder runs, so
 * Java callers can launch a block in a coroutine. The builder calls invoke with a scope and a
 * continuation. invoke builds a fresh instance through create that carries the same Runnable, and
 * then calls invokeSuspend. invokeSuspend rethrows any failure held in the incoming result, runs
 * the Runnable once and returns Unit without suspending.
 */
package app.util6;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: CoroutinesHelper.kt */
@DebugMetadata(c = "com.google.android.insight.util.CoroutinesHelper$Companion$launch$1", f = "CoroutinesHelper.kt", l = {}, m = "invokeSuspend")
public final class RunnableLaunchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runnable runnable;

    public RunnableLaunchContinuation(Runnable runnable, Continuation<? super RunnableLaunchContinuation> continuation) {
        // Arity 2 matches Function2, whose two arguments are the receiver scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.runnable = runnable;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RunnableLaunchContinuation(this.runnable, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunnableLaunchContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result holds a failure, it is thrown here and the Runnable does not run.
        ResultKt.throwOnFailure(obj);
        this.runnable.run();
        return Unit.INSTANCE;
    }
}
