package app.sync;

import app.strings.NetUtils;

@Le.e_2(c = "face.yoga.exercise.massage.skincare.datasync.AvatarSyncWorker$pushBackupToFirebase$2$1$2$1", f = "AvatarSyncWorker.kt", l = 272, m = "invokeSuspend")
public final class PushBackupStepCoroutine extends Le.i_2 implements Se.p_2 {
    public int label;
    public final AvatarSyncWorker this$0;

    public PushBackupStepCoroutine(AvatarSyncWorker avatarSyncWorker, Je.f_2<? super PushBackupStepCoroutine> continuation) {
        this.this$0 = avatarSyncWorker;
        super(2, (Je.f_2) continuation);
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object obj, Je.f_2<?> continuation) {
        return (Je.f_2) new PushBackupStepCoroutine(this.this$0, (Je.f_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PushBackupStepCoroutine) (Object) create((df.D_2) obj, (Je.f_2) continuation)).invokeSuspend(Fe.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ke.a_2 coroutineSingletons = Ke.a_2.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Fe.k.b(obj);
                this.label = 1;
                AvatarSyncWorker.Companion companion = AvatarSyncWorker.Companion;
                if (Fe.q_2.a == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                Fe.k.b(obj);
                break;
            default:
                throw new IllegalStateException(NetUtils.decodeString("", ""));
        }
        return Fe.q_2.a;
    }
}
