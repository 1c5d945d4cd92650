/*
 * Coroutine body that empties a HotViewHolder's item list, refills it with every workout from
 * WorkoutLists and returns that same list. HotViewUpdateJob runs it on the IO dispatcher through
 * withContext and uses the returned list to decide whether the card is shown. It never suspends,
 * so invokeSuspend always completes in one call.
 */
package app.calendar;

import app.analytics.WorkoutLists;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(
        c = "face.yoga.exercise.massage.skincare.viewhandler.views.HotViewHolder$update$1$list$1",
        f = "HotViewHolder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HotListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotViewHolder holder;

    public HotListLoader(HotViewHolder holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a fresh instance bound to the same holder; invoke below relies on this.
        return new HotListLoader(this.holder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HotListLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Clearing first stops repeated updates from stacking duplicates. The value returned is
        // holder.items itself, so the update job and the pager adapter see one shared list.
        this.holder.items.clear();
        ArrayList items = this.holder.items;
        List<Long> workoutIds = WorkoutLists.workoutIds;
        List workouts = WorkoutLists.getAllWorkouts();
        items.addAll(workouts);
        return this.holder.items;
    }
}
