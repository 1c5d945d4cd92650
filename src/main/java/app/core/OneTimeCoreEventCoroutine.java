/*
 * Sends a core event only if its decoded flag key has not been recorded yet, and then records it.
 * hasSentEvent decides whether to send, sendCoreEventThrottled on the shared AppCoreEventUtils
 * instance sends, and markEventSent writes the flag. label tracks which of the two suspending
 * storage calls is pending, and key keeps the flag name alive between them.
 */
package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "", f = "AppCoreEventUtils.kt", l = {361, 365}, m = "invokeSuspend")
public final class OneTimeCoreEventCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Set only while hasSentEvent is pending, and cleared before markEventSent is awaited.
    public String key;
    // Resume states are 0 at start, 1 after hasSentEvent and 2 after markEventSent; any other
    // value throws IllegalStateException.
    public int label;

    public OneTimeCoreEventCoroutine(int i, kotlin.coroutines.Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation2) {
        // A new instance for each run keeps label and key from carrying over between runs.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new OneTimeCoreEventCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        return ((OneTimeCoreEventCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        String key1;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(NetUtils.decodeString("", ""));
                }
                kotlin.ResultKt.throwOnFailure(obj);
                return kotlin.Unit.INSTANCE;
            }
            // The local from the first pass is lost after suspending, so the key is read back from
            // the field.
            key1 = this.key;
            kotlin.ResultKt.throwOnFailure(obj);
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            key1 = NetUtils.decodeString("", "");
            Context context = AppContextHolder.getContext();
            this.key = key1;
            this.label = 1;
            // If the check finishes without suspending, obj already holds the Boolean and
            // execution falls straight through to the test below.
            obj = AppCoreEventUtils.hasSentEvent(context, key1, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // Sends the event only once, then marks it as sent
        if (((Boolean) obj).booleanValue()) {
            return kotlin.Unit.INSTANCE;
        }
        AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
        Context context = AppContextHolder.getContext();
        this.key = null;
        this.label = 2;
        // For example, a first run finds the flag unset, sends the event and marks the flag. A
        // second run then gets true from hasSentEvent and returns at the early exit without
        // sending.
        if (AppCoreEventUtils.markEventSent(context, key1, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return kotlin.Unit.INSTANCE;
    }
}
