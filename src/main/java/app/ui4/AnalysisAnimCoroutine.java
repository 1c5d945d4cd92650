/*
 * Suspend lambda that starts the analysis animation. When invoked, it builds an
 * AnalysisResultCoroutine for the same activity and runs it through CoroutineLauncher.withContext
 * on CoroutineContexts.main, suspending until that block finishes. The state field records the
 * resume point: invokeSuspend runs once at 0 to start the block, and again at 1 when withContext
 * resumes it. create and invoke make a fresh instance for each launch, so state does not carry
 * over between runs.
 */
package app.ui4;

import app.lang.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.dispatch.CoroutineContexts;
import kotlin.jvm.functions.Function2;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;
import app.strings.NetUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisAnimActivity;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisAnimActivity$startAnim$1", f = "GuideAnalysisAnimActivity.kt", l = {60}, m = "invokeSuspend")
public final class AnalysisAnimCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GuideAnalysisAnimActivity activity;
    // 0 before the first run and 1 while waiting on the main-thread block; any other value makes
    // invokeSuspend throw IllegalStateException.
    public int state;

    public AnalysisAnimCoroutine(GuideAnalysisAnimActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    // Runs the animation sequence on the main dispatcher
    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            Intrinsics.throwOnFailure(result);
        } else {
            Intrinsics.throwOnFailure(result);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatcher = CoroutineContexts.main;
            AnalysisResultCoroutine block = new AnalysisResultCoroutine(this.activity, null);
            // Set before the call so that a resume after suspension enters the label-1 branch
            // instead of starting the block a second time.
            this.state = 1;
            if (CoroutineLauncher.withContext(mainDispatcher, block, this) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new AnalysisAnimCoroutine(this.activity, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnalysisAnimCoroutine) (this.create(scope, (Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }
}
