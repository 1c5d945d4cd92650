package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@Le.e_2(c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$dauOfSummerCourse$1", f = "AppCoreEventUtils.kt", l = {161, 166, 171}, m = "invokeSuspend")
public final class DauSummerCourseCoroutine extends Le.i_2 implements Se.p_2 {
    public int label;

    public DauSummerCourseCoroutine(int i, Je.f_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object obj, Je.f_2<?> continuation2) {
        return (Je.f_2<Fe.q_2>) (Je.f_2) new DauSummerCourseCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        return ((DauSummerCourseCoroutine) (Object) create((df.D_2) obj, (Je.f_2) continuation2)).invokeSuspend(Fe.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        // Resumes at the step stored in label; each step checks an event and continues with the next one
        afterThirdCheck: {
            afterSecondCheck: {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                throw new IllegalStateException(NetUtils.decodeString("", ""));
                            }
                            Fe.k.b(obj);
                            break afterThirdCheck;
                        }
                        Fe.k.b(obj);
                        break afterSecondCheck;
                    }
                    Fe.k.b(obj);
                } else {
                    Fe.k.b(obj);
                    Context context = AppContextHolder.getContext();
                    String key = NetUtils.decodeString("", "");
                    this.label = 1;
                    obj = AppCoreEvents.hasSentEvent(context, key, this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                if (((Boolean) obj).booleanValue()) {
                    AppCoreEvents.sendCoreEventThrottled(AppCoreEvents.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
                }
                Context context2 = AppContextHolder.getContext();
                String key2 = NetUtils.decodeString("", "");
                this.label = 2;
                obj = AppCoreEvents.hasSentEvent(context2, key2, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            if (((Boolean) obj).booleanValue()) {
                AppCoreEvents.sendCoreEventThrottled(AppCoreEvents.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
            }
            Context context3 = AppContextHolder.getContext();
            String key3 = NetUtils.decodeString("", "");
            this.label = 3;
            obj = AppCoreEvents.hasSentEvent(context3, key3, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        if (((Boolean) obj).booleanValue()) {
            AppCoreEvents.sendCoreEventThrottled(AppCoreEvents.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
        }
        return Fe.q_2.a;
    }
}
