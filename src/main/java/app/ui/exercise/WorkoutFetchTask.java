/*
 * Coroutine body that loads one workout off the main thread and then opens the first-workout
 * screen with it. It runs as a two-state machine. State 0 starts an IO-dispatcher call to
 * WorkoutFetchTaskItem and may suspend there. State 1 resumes with that call's result, adds it to
 * a WorkoutListData, starts FirstWorkoutActivity with the list as an extra and finishes the
 * activity.
 */
package app.ui.exercise;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import android.content.Intent;

import app.strings.NetUtils;
import app.strings.StringCodec;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;

import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity$toFirstWorkoutPage$1", f = "GuideReminderActivity.kt", l = {440}, m = "invokeSuspend")
public final class WorkoutFetchTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // Resume point: 0 before the IO call, 1 after it.
    public int label;
    // Holds the list across the suspension, because the local variable is lost once
    // COROUTINE_SUSPENDED is returned.
    public WorkoutListData workoutListData;
    public final GuideReminderActivity activity;

    public WorkoutFetchTask(GuideReminderActivity activity, Continuation<? super WorkoutFetchTask> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same activity, so label starts at 0.
        return (Continuation<Unit>) (Continuation) new WorkoutFetchTask(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WorkoutFetchTask) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WorkoutListData workoutListData;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                // Any label other than 0 or 1 means the machine was resumed in a state it never
                // enters.
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            workoutListData = this.workoutListData;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            workoutListData = new WorkoutListData();
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            WorkoutFetchTaskItem workoutFetchTaskItem = new WorkoutFetchTaskItem(2, null);
            // The field and the label are stored before withContext, so a suspended call can
            // resume in the label-1 branch above.
            this.workoutListData = workoutListData;
            this.label = 1;
            result = kotlinx.coroutines.BuildersKt.withContext(dispatcher, workoutFetchTaskItem, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The IO result is cast unchecked; a value that is not WorkoutData throws
        // ClassCastException here, before any activity is started.
        workoutListData.workoutDataList.add((WorkoutData) result);
        Intent intent = new Intent(this.activity, FirstWorkoutActivity.class);
        intent.putExtra(StringCodec.decode("", ""), workoutListData);
        this.activity.startActivity(intent);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
