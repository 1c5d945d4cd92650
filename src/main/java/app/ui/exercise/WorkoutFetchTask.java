package app.ui.exercise;

import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;

import app.strings.NetUtils;

import df.D_2;
import df.T_2;

import Fe.k;
import Fe.q_2;
import Je.f_2;
import Le.e_2;
import Le.i_2;
import Se.p_2;
import kf.b_2;

import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;

@e_2(c = "face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity$toFirstWorkoutPage$1", f = "GuideReminderActivity.kt", l = {440}, m = "invokeSuspend")
public final class WorkoutFetchTask extends i_2 implements p_2 {

    public int label;
    public WorkoutListData workoutListData;
    public final GuideReminderActivity activity;

    public WorkoutFetchTask(GuideReminderActivity activity, f_2<? super WorkoutFetchTask> continuation) {
        super(2, (f_2) continuation);
        this.activity = activity;
    }

    @Override
    public final f_2<q_2> create(Object value, f_2<?> continuation) {
        return (f_2<q_2>) (f_2) new WorkoutFetchTask(this.activity, (f_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WorkoutFetchTask) (Object) create((D_2) scope, (f_2) continuation)).invokeSuspend(q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WorkoutListData workoutListData;
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            workoutListData = this.workoutListData;
            k.b(result);
        } else {
            k.b(result);
            workoutListData = new WorkoutListData();
            b_2 dispatcher = T_2.b;
            WorkoutFetchTaskItem workoutFetchTaskItem = new WorkoutFetchTaskItem(2, null);
            this.workoutListData = workoutListData;
            this.label = 1;
            result = I7.a_2.x(dispatcher, workoutFetchTaskItem, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        workoutListData.workoutDataList.add((WorkoutData) result);
        this.activity.finish();
        return q_2.a;
    }
}
