package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.NetUtils;

@Le.e_2(c = "", f = "AppCoreEventUtils.kt", l = {361, 365}, m = "invokeSuspend")
public final class OneTimeCoreEventCoroutine extends Le.i_2 implements Se.p_2 {
    public String key;
    public int label;

    public OneTimeCoreEventCoroutine(int i, Je.f_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object obj, Je.f_2<?> continuation2) {
        return (Je.f_2<Fe.q_2>) (Je.f_2) new OneTimeCoreEventCoroutine(2, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object continuation2) {
        return ((OneTimeCoreEventCoroutine) (Object) create((df.D_2) obj, (Je.f_2) continuation2)).invokeSuspend(Fe.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        String key1;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(NetUtils.decodeString("", ""));
                }
                Fe.k.b(obj);
                return Fe.q_2.a;
            }
            key1 = this.key;
            Fe.k.b(obj);
        } else {
            Fe.k.b(obj);
            key1 = NetUtils.decodeString("", "");
            Context context = AppContextHolder.getContext();
            this.key = key1;
            this.label = 1;
            obj = AppCoreEvents.hasSentEvent(context, key1, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // Sends the event only once, then marks it as sent
        if (((Boolean) obj).booleanValue()) {
            return Fe.q_2.a;
        }
        AppCoreEvents.sendCoreEventThrottled(AppCoreEvents.instance, AppContextHolder.getContext(), NetUtils.decodeString("", ""));
        Context context = AppContextHolder.getContext();
        this.key = null;
        this.label = 2;
        if (AppCoreEvents.markEventSent(context, key1, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Fe.q_2.a;
    }
}
