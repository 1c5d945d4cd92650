package app.ui.exercise;

import app.context.AppContextHolder;
import app.explore.ExploreData;

import df.D_2;

import Fe.k;
import Fe.q_2;
import Je.f_2;
import Le.e_2;
import Le.i_2;
import Se.p_2;

@e_2(c = "face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity$toFirstWorkoutPage$1$item$1", f = "GuideReminderActivity.kt", l = {}, m = "invokeSuspend")
public final class WorkoutFetchTaskItem extends i_2 implements p_2 {
    public WorkoutFetchTaskItem(int arity, f_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final f_2<q_2> create(Object value, f_2<?> continuation) {
        return (f_2<q_2>) (f_2) new WorkoutFetchTaskItem(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WorkoutFetchTaskItem) (Object) create((D_2) scope, (f_2) continuation)).invokeSuspend(q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        k.b(result);
        AppContextHolder.init();
        return ExploreData.getWorkoutData(1302L);
    }
}
