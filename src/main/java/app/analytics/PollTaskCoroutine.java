/*
 * Polls the cosmetic analysis result for one poll id as a hand-written coroutine state machine. It
 * requests the data, stores the body through ScanSyncManager.saveScanResult, and while that
 * returns 202 it waits 15 seconds and requests again. Before each suspending call it saves label,
 * startTime and coroutineScope, and reads them back when invokeSuspend resumes. The poll ends on
 * any other status code, on a failure, when the scope is no longer active, or once two minutes
 * have passed since the first request. Each of these endings calls ScanSyncManager.cancelTask with
 * the id, and results and failures are logged through EventLogger.
 */
package app.analytics;

import android.content.Context;

import org.json.JSONException;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.cosmetic.request.CosmeticRequest;
import app.error.PhotoAnalysisException;
import app.strings.NetUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.CosmeticAnalysisHelper$putPollTask$job$1", f = "CosmeticAnalysisHelper.kt", l = {53, 103}, m = "invokeSuspend")
public final class PollTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Taken once on first entry and kept across resumes, so the two-minute limit counts from the
    // start of polling, not from the latest request.
    public long startTime;
    // 0 on first entry, 1 while suspended in the fetch, 2 while suspended in the delay; any other
    // value makes invokeSuspend throw.
    public int label;
    // Set by create() and stored again before each suspension, so the resumed branch can recheck
    // isActive on the same scope.
    public Object coroutineScope;
    public final String pollId;

    public PollTaskCoroutine(String str, Continuation x6Var) {
        super(2, x6Var);
        this.pollId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> x6Var) {
        PollTaskCoroutine pollTaskCoroutine = new PollTaskCoroutine(this.pollId, x6Var);
        pollTaskCoroutine.coroutineScope = obj;
        return (Continuation<Unit>) (Continuation) pollTaskCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object x6Var) {
        // Builds a fresh instance bound to the given scope and runs it from label 0 with a Unit
        // result.
        return ((PollTaskCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) x6Var)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        String pollId = this.pollId;
        CoroutineScope scope;
        Object response = null;
        Exception failure = null;
        long start;
        // 1: report a failed request, 4: request again while the scope is active, 5: handle the response
        int state;
        // A resume after the fetch (label 1) treats a failed result as a request failure and
        // reports it. A resume after the delay (label 2) goes straight back to requesting, and a
        // failed delay result is rethrown uncaught.
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(NetUtils.decodeString("", ""));
                }
                start = this.startTime;
                scope = (CoroutineScope) this.coroutineScope;
                ResultKt.throwOnFailure(obj);
                state = 4;
            } else {
                start = this.startTime;
                scope = (CoroutineScope) this.coroutineScope;
                try {
                    ResultKt.throwOnFailure(obj);
                    response = obj;
                    state = 5;
                } catch (Exception e) {
                    failure = e;
                    state = 1;
                }
            }
        } else {
            ResultKt.throwOnFailure(obj);
            scope = (CoroutineScope) this.coroutineScope;
            // Fixed here, before the first request, so every later elapsed value is measured from
            // this point.
            start = System.currentTimeMillis();
            state = 4;
        }
        while (true) {
            boolean finished;
            switch (state) {
                case 1:
                    // The three branches log different events for JSON errors, photo analysis
                    // errors and anything else; all then end the poll.
                    if (failure instanceof JSONException) {
                        kotlinx.coroutines.CoroutineScope helperScope = ScanSyncManager.scope;
                        failure.toString();
                        EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    } else if (failure instanceof PhotoAnalysisException) {
                        kotlinx.coroutines.CoroutineScope helperScope = ScanSyncManager.scope;
                        failure.toString();
                        EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                    } else {
                        EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                        kotlinx.coroutines.CoroutineScope helperScope = ScanSyncManager.scope;
                        failure.toString();
                    }
                    finished = true;
                    break;
                case 4:
                    // If the scope was cancelled in the meantime, it stops without requesting and
                    // drops the task.
                    if (CoroutineScopeKt.isActive(scope)) {
                        try {
                            String baseUrl = CosmeticRequest.baseUrl;
                            // State is saved before the call because a suspension returns at once;
                            // the resume then re-enters invokeSuspend at label 1 with only these
                            // fields.
                            this.coroutineScope = scope;
                            this.startTime = start;
                            this.label = 1;
                            response = CosmeticRequest.fetchBarcodeData(pollId, 1, this);
                            if (response == suspended) {
                                return suspended;
                            }
                            state = 5;
                        } catch (Exception e) {
                            failure = e;
                            state = 1;
                        }
                        continue;
                    }
                    ScanSyncManager.cancelTask(pollId);
                    return Unit.INSTANCE;
                default:
                    try {
                        String body = (String) response;
                        // The returned status code decides the next step: 202 keeps polling, while
                        // 200 or any other code ends the poll after logging.
                        int code = ScanSyncManager.saveScanResult(body);
                        if (code == 202) {
                            // The analysis is still running, so keep polling.
                            finished = false;
                            break;
                        }
                        // Measured from the first request; for example, a result on the third try,
                        // after two 15-second waits, gives at least 30000 ms.
                        long elapsed = System.currentTimeMillis() - start;
                        String outcome;
                        if (200 != code) {
                            outcome = NetUtils.decodeString("", "");
                        } else {
                            outcome = NetUtils.decodeString("", "");
                        }
                        EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), outcome + "_" + elapsed);
                        Context context = AppContextHolder.getContext();
                        String event = NetUtils.decodeString("", "");
                        StringBuilder builder = new StringBuilder();
                        // The same outcome and elapsed time are logged to a second event, prefixed
                        // with 3_.
                        EventLogger.log(context, event, builder.append("3_").append(outcome).append("_").append(elapsed).toString());
                        if (code != 200) {
                            // Non-200 codes also log the raw code, for example 3_1_500 for a code
                            // of 500.
                            EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "3_1_" + code);
                        }
                        finished = true;
                    } catch (Exception e) {
                        // A failure while saving or logging is handled like a failed request and
                        // ends the poll.
                        failure = e;
                        state = 1;
                        continue;
                    }
                    break;
            }
            if (finished) {
                ScanSyncManager.cancelTask(pollId);
                return Unit.INSTANCE;
            }
            // Give up after two minutes, otherwise poll again in 15 seconds.
            if (System.currentTimeMillis() - start >= 120000L) {
                ScanSyncManager.cancelTask(pollId);
                return Unit.INSTANCE;
            }
            // Saved before the delay so the resume at label 2 gets back the scope and start time.
            this.coroutineScope = scope;
            this.startTime = start;
            this.label = 2;
            if (DelayKt.delay(15000L, this) == suspended) {
                return suspended;
            }
            // After the wait, control returns to the active-scope check and requests again.
            state = 4;
        }
    }
}
