package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@Le.e_2(c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$finishSummerCourse$1", f = "AppCoreEventUtils.kt", l = 153, m = "invokeSuspend")
public final class FinishSummerCourseCoroutine extends Le.i_2 implements Se.p_2 {
    public int label;

    public FinishSummerCourseCoroutine(int i, Je.f_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object obj, Je.f_2<?> continuation2) {
        return (Je.f_2<Fe.q_2>) (Je.f_2) new FinishSummerCourseCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        return ((FinishSummerCourseCoroutine) (Object) create((df.D_2) obj, (Je.f_2) continuation2)).invokeSuspend(Fe.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            Fe.k.b(obj);
        } else {
            Fe.k.b(obj);
            String key1 = NetUtils.decodeString("", "");
            Context context = AppContextHolder.getContext();
            this.label = 1;
            if (AppCoreEvents.markEventSent(context, key1, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Fe.q_2.a;
    }
}
