/*
 * Suspend-lambda body that WorkoutFetchTask runs on the IO dispatcher: it calls
 * AppContextHolder.init and then returns ExploreData.getWorkoutData(1302L). It contains no
 * suspension point, so invokeSuspend completes in one call, and its return value becomes the
 * result of withContext.
 */
package app.ui.exercise;

import app.context.AppContextHolder;
import app.explore.ExploreData;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity$toFirstWorkoutPage$1$item$1", f = "GuideReminderActivity.kt", l = {}, m = "invokeSuspend")
public final class WorkoutFetchTaskItem extends SuspendLambda implements Function2<Object, Object, Object> {
    public WorkoutFetchTaskItem(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Arity 2 matches Function2; the incoming value is ignored because the body has no
        // captured input.
        return (Continuation<Unit>) (Continuation) new WorkoutFetchTaskItem(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh instance and runs it with Unit, as the coroutine runtime expects.
        return ((WorkoutFetchTaskItem) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AppContextHolder.init();
        return ExploreData.getWorkoutData(1302L);
    }
}
