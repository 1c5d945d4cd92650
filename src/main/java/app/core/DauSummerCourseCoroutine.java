/*
 * Runs as a suspendable task that checks three stored event flags in turn. For each flag that
 * hasSentEvent reports as already set, it sends a matching core event through
 * sendCoreEventThrottled on the shared AppCoreEventUtils instance. Each hasSentEvent call may
 * suspend. The label field records which check is pending, so invokeSuspend resumes right after
 * that check with its Boolean answer in obj. create and invoke build a fresh instance and run it
 * from the start.
 */
package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$dauOfSummerCourse$1", f = "AppCoreEventUtils.kt", l = {161, 166, 171}, m = "invokeSuspend")
public final class DauSummerCourseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Resume point: 0 before the first check, and 1, 2 or 3 while the first, second or third
    // hasSentEvent call is pending.
    public int label;

    public DauSummerCourseCoroutine(int i, kotlin.coroutines.Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation2) {
        // The scope argument is not kept; each run gets its own instance with label 0 and the
        // given continuation as its completion.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new DauSummerCourseCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        // Starts the new instance with Unit, so a call either finishes with Unit or returns
        // COROUTINE_SUSPENDED.
        return ((DauSummerCourseCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Returned to the caller to signal that the task has suspended and will be resumed later.
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Resumes at the step stored in label; each step checks an event and continues with the next one
        afterThirdCheck: {
            afterSecondCheck: {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                // Any label outside 0 to 3 is an invalid resume state.
                                throw new IllegalStateException(NetUtils.decodeString("", ""));
                            }
                            // On resume, throwOnFailure rethrows an exception delivered in place
                            // of a result; otherwise obj holds the third check's Boolean.
                            kotlin.ResultKt.throwOnFailure(obj);
                            break afterThirdCheck;
                        }
                        kotlin.ResultKt.throwOnFailure(obj);
                        // Jumps to the second check's result test, with obj holding that check's
                        // Boolean.
                        break afterSecondCheck;
                    }
                    kotlin.ResultKt.throwOnFailure(obj);
                } else {
                    kotlin.ResultKt.throwOnFailure(obj);
                    Context context = AppContextHolder.getContext();
                    String key = NetUtils.decodeString("", "");
                    // label is set before the call so that a later resume lands at the first
                    // result test.
                    this.label = 1;
                    obj = AppCoreEventUtils.hasSentEvent(context, key, this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                // Events are sent only for keys whose flag is already set; an unset flag just
                // moves on to the next check.
                if (((Boolean) obj).booleanValue()) {
                    AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
                }
                Context context2 = AppContextHolder.getContext();
                String key2 = NetUtils.decodeString("", "");
                this.label = 2;
                obj = AppCoreEventUtils.hasSentEvent(context2, key2, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            if (((Boolean) obj).booleanValue()) {
                AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
            }
            Context context3 = AppContextHolder.getContext();
            String key3 = NetUtils.decodeString("", "");
            this.label = 3;
            obj = AppCoreEventUtils.hasSentEvent(context3, key3, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        if (((Boolean) obj).booleanValue()) {
            AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
        }
        // Finishes once all three checks have run; this task writes no flag itself.
        return kotlin.Unit.INSTANCE;
    }
}
