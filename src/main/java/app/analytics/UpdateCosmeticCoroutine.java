/*
 * Refreshes stored cosmetic data for each id in a list, one after another, as a hand-written
 * coroutine. For each id it requests the data and saves the body through
 * ScanSyncManager.saveScanResult. A failed request or save does not stop the loop: the error is
 * dropped and the next id is tried. Only the iterator and label are kept across a suspension, and
 * the routine returns Unit once the iterator runs out.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;

import app.cosmetic.request.CosmeticRequest;
import app.strings.NetUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.helper.CosmeticAnalysisHelper$updateCosmeticData$1", f = "CosmeticAnalysisHelper.kt", l = {166}, m = "invokeSuspend")
public final class UpdateCosmeticCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Saved before each suspending request so a resume continues with the item after the one just
    // requested.
    public Iterator iterator;
    // 0 on first entry, 1 while suspended in a request; any other value makes invokeSuspend throw.
    public int label;
    public final ArrayList itemList;

    public UpdateCosmeticCoroutine(ArrayList arrayList, Continuation x6Var) {
        super(2, x6Var);
        this.itemList = arrayList;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> x6Var) {
        // The new instance shares the same list but starts at label 0 with no iterator.
        return (Continuation<Unit>) (Continuation) new UpdateCosmeticCoroutine(this.itemList, x6Var);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object x6Var) {
        return ((UpdateCosmeticCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) x6Var)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Iterator it;
        Exception exc = null;
        // 0: report a failed item, 1: request the next item, 2: store the response
        int state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(NetUtils.decodeString("", ""));
            }
            // On resume, obj is the request's response; a failed result is treated like a request
            // failure for that item.
            it = this.iterator;
            try {
                ResultKt.throwOnFailure(obj);
                state = 2;
            } catch (Exception e) {
                exc = e;
                state = 0;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            // The iterator is created only on first entry, so an empty list returns Unit on the
            // first pass.
            it = this.itemList.iterator();
            state = 1;
        }
        while (true) {
            switch (state) {
                case 0:
                    {
                        kotlinx.coroutines.CoroutineScope helperScope = ScanSyncManager.scope;
                        exc.toString();
                        state = 1;
                        continue;
                    }
                case 1:
                    if (it.hasNext()) {
                        String str = (String) it.next();
                        try {
                            String baseUrl = CosmeticRequest.baseUrl;
                            this.iterator = it;
                            this.label = 1;
                            obj = CosmeticRequest.fetchBarcodeData(str, 0, this);
                            if (obj == suspended) {
                                return suspended;
                            }
                            state = 2;
                            continue;
                        } catch (Exception e) {
                            exc = e;
                            // The break leaves the switch, and the line after it switches to the
                            // failure state, which then moves on to the next item.
                            break;
                        }
                    }
                    return Unit.INSTANCE;
                default:
                    try {
                        // The returned status code is not checked here, so unlike in polling, a
                        // 202 is not retried.
                        ScanSyncManager.saveScanResult((String) obj);
                        state = 1;
                        continue;
                    } catch (Exception e) {
                        exc = e;
                        break;
                    }
            }
            state = 0;
        }
    }
}
