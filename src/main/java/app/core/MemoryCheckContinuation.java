package app.core;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import app.runnables.UiTask;

@Le.e_2(c = "face.yoga.exercise.massage.skincare.utils.MemoryUiUtils$checkMemory$2", f = "MemoryUiUtils.kt", l = {}, m = "invokeSuspend")
public final class MemoryCheckContinuation extends Le.i_2 implements Se.p_2 {
    public final Activity activity;

    public MemoryCheckContinuation(Activity activity, Je.f_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Je.f_2<Fe.q_2> create(Object value, Je.f_2<?> completion) {
        return (Je.f_2<Fe.q_2>) (Je.f_2) new MemoryCheckContinuation(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MemoryCheckContinuation) (Object) create((df.D_2) scope, (Je.f_2) completion)).invokeSuspend(Fe.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ke.a_2 coroutine = Ke.a_2.COROUTINE_SUSPENDED;
        Fe.k.b(result);
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        // 可用空间（MB）不少于 40 视为充足
        boolean value = (float) (stat.getAvailableBlocks() * blockSize) / 1048576.0f >= 40.0f;
        if (!value) {
            this.activity.runOnUiThread(new UiTask(this.activity, 1));
        }
        return value;
    }
}
