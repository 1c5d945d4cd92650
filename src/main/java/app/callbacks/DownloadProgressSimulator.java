/*
 * Coroutine body that fakes a download by reporting progress 0 through 100 to onProgress, pausing
 * 22 ms between steps, then calls onComplete once. It is a resumable state machine: state 0 starts
 * at step 0, state 1 resumes at the step saved in progressIndex plus one, and any other state
 * throws. A full run takes about 101 × 22 ms, roughly 2.2 s.
 */
package app.callbacks;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import app.strings.NetUtils;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity$simulateDownloadProgress$1", f = "CourseLoadingActivity.kt", l = {425}, m = "invokeSuspend")
public final class DownloadProgressSimulator extends SuspendLambda implements Function2<Object, Object, Object> {
    // Last step reported before suspending; read back on resume so counting continues from the
    // next value.
    public int progressIndex;
    public int state;
    public final ActivityUiUpdater onProgress;
    public final DataActionInvoker onComplete;

    public DownloadProgressSimulator(ActivityUiUpdater activityUiUpdater,
                                     DataActionInvoker dataActionInvoker, Continuation continuation2) {
        super(2, continuation2);
        this.onProgress = activityUiUpdater;
        this.onComplete = dataActionInvoker;
    }

    @Override
    public final Continuation<Unit> create(Object obj,
                                           Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DownloadProgressSimulator(this.onProgress,
                this.onComplete, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create, so state starts at 0 and
        // separate runs share no progress.
        return ((DownloadProgressSimulator) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            } else {
                int lastProgress = progressIndex;
                // If the delay ended with a failure, such as cancellation, it is rethrown here and
                // onComplete is not called.
                ResultKt.throwOnFailure(obj);
                i = lastProgress + 1;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            i = 0;
        }
        for (; i < 101; i++) {
            Integer times = new Integer(i);
            onProgress.invoke(times);
            progressIndex = i;
            // Progress and state are saved before the delay so a suspension can resume; e.g.
            // suspending at 57 resumes with i = 58.
            state = 1;
            if (DelayKt.delay(22L, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        onComplete.invoke();
        return Unit.INSTANCE;
    }
}
