/*
 * Marks a single decoded event key as sent by calling markEventSent with the application context;
 * it neither checks nor sends anything itself. If the storage call suspends, label is already 1,
 * so the next invokeSuspend only checks the delivered result and finishes.
 */
package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$finishSummerCourse$1", f = "AppCoreEventUtils.kt", l = 153, m = "invokeSuspend")
public final class FinishSummerCourseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 before the markEventSent call, 1 while that call is pending.
     */
    public int label;

    public FinishSummerCourseCoroutine(int i, kotlin.coroutines.Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation2) {
        // Each run gets a fresh instance whose label starts at 0; the scope argument is unused.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new FinishSummerCourseCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        return ((FinishSummerCourseCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            // Resumed after markEventSent; any failure delivered in obj is rethrown here.
            kotlin.ResultKt.throwOnFailure(obj);
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            String key1 = NetUtils.decodeString("", "");
            Context context = AppContextHolder.getContext();
            this.label = 1;
            // COROUTINE_SUSPENDED means the write is still running, so the marker is passed up
            // unchanged.
            if (AppCoreEventUtils.markEventSent(context, key1, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
