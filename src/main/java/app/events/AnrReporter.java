/*
 * Holds one untyped target, and each method reads it as a different type: onAnr reads it as the
 * App, apply as CameraTasks.TaskParams, and invoke as a Target passed to
 * AnalysisLogger.recordTarget. The constructor argument must match the method that is later
 * called, or the cast throws ClassCastException.
 */
package app.events;

import anr.AnrError;
import anr.Reports;
import app.callback.handler.CallbackHandler;
import app.camera.CameraTasks;
import app.camera.NativeAdShownHandler;
import app.core.MemoryUtils;
import app.plan.ui.PlanTask;
import app.ui.text.DetailFragment;
import app.futures.Cancellable;
import androidx.camera.core.impl.utils.futures.Futures;
import face.yoga.exercise.massage.skincare.App;
import app.core.EventLogger;
import targets.Target;
import app.concurrent.Tasks2;
import com.google.common.util.concurrent.ListenableFuture;

// Reports ANRs for the app, records a target on the logger, and chains a camera task.
public final class AnrReporter implements DetailFragment.Invoker, Reports.Listener, Cancellable {
    public final Object target;

    public AnrReporter(AnalysisLogger.Entry entry, Target t) {
        this.target = t;
    }

    public AnrReporter(Object target) {
        this.target = target;
    }

    @Override
    public void onAnr(AnrError anrError) {
        App app = (App) this.target;
        int instanceId = App.instanceId;
        // The event log, the memory report and both handler calls share one try block. An
        // exception in any of them skips the remaining steps, and it is only printed, never
        // rethrown.
        try {
            EventLogger.logEvent(app, "anr_trigger", "time=" + System.currentTimeMillis());
            String memoryReport = MemoryUtils.getMemoryReport(app);
            CallbackHandler.getInstance().recordBrandSearch("ANR May be happend=" + memoryReport);
            CallbackHandler.getInstance().reportError(anrError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListenableFuture apply(Object o) {
        Void y = (Void) o;
        CameraTasks.TaskParams taskParams = (CameraTasks.TaskParams) this.target;
        ListenableFuture completeN;
        // When disabled, an already completed empty future is returned and no PlanTask is created.
        if (taskParams.enabled) {
            NativeAdShownHandler handler = taskParams.owner.handler;
            // getClass throws NullPointerException here if the owner has no handler, before a
            // PlanTask is built.
            handler.getClass();
            completeN = Tasks2.submit(new PlanTask(handler));
        } else {
            completeN = Futures.immediateFuture(null);
        }
        return completeN;
    }

    @Override
    public void invoke(Object obj) {
        ((AnalysisLogger) obj).recordTarget((Target) this.target);
    }
}
