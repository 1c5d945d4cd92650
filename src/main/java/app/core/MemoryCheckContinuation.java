/*
 * Coroutine body that checks free space on the data partition. When less than 40 MB is free, it
 * posts a UiTask of kind 1 to the activity's UI thread. invoke builds a fresh instance through
 * create, holding the same activity, and runs invokeSuspend once. The result is a Boolean that is
 * true when space is sufficient.
 */
package app.core;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import app.runnables.UiTask;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "face.yoga.exercise.massage.skincare.utils.MemoryUiUtils$checkMemory$2", f = "MemoryUiUtils.kt", l = {}, m = "invokeSuspend")
public final class MemoryCheckContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Activity activity;

    public MemoryCheckContinuation(Activity activity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new MemoryCheckContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MemoryCheckContinuation) (Object) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutine = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        kotlin.ResultKt.throwOnFailure(result);
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        // getAvailableBlocks() returns an int, but blockSize is a long, so the product is computed
        // as a long and does not overflow. For example, 10240 blocks of 4096 bytes make 41943040
        // bytes, exactly 40 MB, which passes.
        long blockSize = stat.getBlockSize();
        // 可用空间（MB）不少于 40 视为充足
        boolean value = (float) (stat.getAvailableBlocks() * blockSize) / 1048576.0f >= 40.0f;
        if (!value) {
            this.activity.runOnUiThread(new UiTask(this.activity, 1));
        }
        return value;
    }
}
