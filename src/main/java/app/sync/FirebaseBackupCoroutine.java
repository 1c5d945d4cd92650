/*
 * Suspend lambda run inside a coroutine scope for an AvatarSyncWorker, carrying a float captured
 * when it is built. create makes a fresh copy bound to a new continuation, invoke creates one and
 * runs it at once, and invokeSuspend is the resumable body, driven by the label field. The body
 * reads AvatarSyncWorker.AvatarFiles and finishes with Unit.
 */
package app.sync;

import app.strings.NetUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.datasync.AvatarSyncWorker$getFirebaseBackup$2$1$1$1", f = "AvatarSyncWorker.kt", l = 229, m = "invokeSuspend")
public final class FirebaseBackupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float $it;
    /**
     * Resume point: 0 on first entry and 1 after a resumption; any other value throws
     * IllegalStateException.
     */
    public int label;
    public final AvatarSyncWorker this$0;

    public FirebaseBackupCoroutine(AvatarSyncWorker avatarSyncWorker, float it, kotlin.coroutines.Continuation<? super FirebaseBackupCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = avatarSyncWorker;
        this.$it = it;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each call needs a new instance because label is per-instance state, and a reused one
        // would start mid-way.
        return (kotlin.coroutines.Continuation) new FirebaseBackupCoroutine(this.this$0, this.$it, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument must be a CoroutineScope, or the cast throws ClassCastException.
        return ((FirebaseBackupCoroutine) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                // Rethrows the exception if the incoming result is a failure, before any work is
                // done.
                kotlin.ResultKt.throwOnFailure(obj);
                // label is advanced before the possible suspension so a later resume lands in case
                // 1.
                this.label = 1;
                AvatarSyncWorker.AvatarFiles companion = AvatarSyncWorker.AvatarFiles;
                // On COROUTINE_SUSPENDED the marker is handed back to the caller, and the lambda
                // is resumed later through case 1.
                if ((Object) kotlin.Unit.INSTANCE == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(NetUtils.decodeString("", ""));
        }
        return kotlin.Unit.INSTANCE;
    }
}
