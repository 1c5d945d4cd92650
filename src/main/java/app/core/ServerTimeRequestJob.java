/*
 * Coroutine body that ServerTimeManager launches on the IO dispatcher. create builds a fresh
 * instance around the given continuation, invoke creates one and runs invokeSuspend with Unit, and
 * invokeSuspend starts a ServerTimeRequest with a BooleanLongAction callback. It never suspends
 * and returns Unit.
 */
package app.core;

/**
 * Debug metadata ties this class to its Kotlin suspend lambda for stack traces.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.utils.ServerTimeManager$requestServerTimeIfNeeded$1", f = "ServerTimeManager.kt", l = {}, m = "invokeSuspend")
public final class ServerTimeRequestJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Never usable; always throws
    public ServerTimeRequestJob() {
        super(0);
        throw null;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation) new ServerTimeRequestJob(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ServerTimeRequestJob serverTimeRequestJob = (ServerTimeRequestJob) (Object) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return serverTimeRequestJob.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the incoming result is a failure.
        kotlin.ResultKt.throwOnFailure(result);
        ServerTimeManager serverTimeManager = ServerTimeManager.INSTANCE;
        BooleanLongAction callback = new BooleanLongAction();

        // The request runs in a new IO scope with its own Job, so cancelling this coroutine does
        // not cancel it.
        new ServerTimeRequest(callback).requestServerTime(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()));
        return kotlin.Unit.INSTANCE;
    }

    // Arity 2 matches the two arguments of Function2.
    public ServerTimeRequestJob(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
