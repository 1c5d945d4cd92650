package app.core;

@Le.e_2(c = "face.yoga.exercise.massage.skincare.utils.ServerTimeManager$requestServerTimeIfNeeded$1", f = "ServerTimeManager.kt", l = {}, m = "invokeSuspend")
public final class ServerTimeRequestJob extends Le.i_2 implements Se.p_2 {
    // Never usable; always throws
    public ServerTimeRequestJob() {
        super(0);
        throw null;
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object obj, Je.f_2<?> continuation) {
        return (Je.f_2) new ServerTimeRequestJob(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ServerTimeRequestJob serverTimeRequestJob = (ServerTimeRequestJob) create((df.D_2) scope, (Je.f_2) continuation);
        Fe.q_2 unit = Fe.q_2.a;
        return serverTimeRequestJob.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        Fe.k.b(result);
        ServerTimeManager serverTimeManager = ServerTimeManager.INSTANCE;
        BooleanLongAction callback = new BooleanLongAction();

        I7.a_2.r(df.E_2.a(df.T_2.b), null, null, new ServerTimeRequest(callback, null), 3);
        return Fe.q_2.a;
    }

    public ServerTimeRequestJob(int i, Je.f_2 continuation) {
        super(i, continuation);
    }
}
