/*
 * Runs the cosmetic update-info lookup for a list of ids as a suspend lambda. On first entry it
 * switches to the IO dispatcher and runs an UpdateInfoRequest there with the same list and
 * callback. It finishes once that block completes, and label records whether it is starting or
 * resuming.
 */
package app.cosmetic.request;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.analytics.AppUtils;
import app.strings.NetUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

@DebugMetadata(
   c = "face.yoga.exercise.massage.skincare.http.impl.CosmeticRequest$loadCosmeticUpdateInfo$1",
   f = "CosmeticRequest.kt",
   l = {128},
   m = "invokeSuspend"
)
public final class UpdateInfoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Resume point: 0 before the IO switch, 1 after it.
   public int label;
   public final ArrayList ids;
   public final AppUtils callback;

   public UpdateInfoCoroutine(ArrayList ids, AppUtils callback, Continuation continuation) {
      // Arity 2 matches Function2's scope and continuation arguments.
      super(2, continuation);
      this.ids = ids;
      this.callback = callback;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // Each start gets a fresh instance with the same list reference, bound to the caller's
      // continuation.
      return (Continuation)(new UpdateInfoCoroutine(this.ids, this.callback, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // The scope argument is ignored, and the body starts with Unit as its input.
      return ((UpdateInfoCoroutine)(Object)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         CoroutineDispatcher context = Dispatchers.getIO();
         ArrayList ids = this.ids;
         AppUtils callback = this.callback;
         UpdateInfoRequest request = new UpdateInfoRequest(ids, callback, null);
         // Set before withContext, so resuming this continuation later enters case 1 instead of
         // sending again.
         this.label = 1;
         Object launched = BuildersKt.withContext(context, request, this);
         // The IO block has not finished; returning the marker suspends the caller until
         // resumeWith re-enters here.
         if (launched == coroutine_SUSPENDED) {
            return coroutine_SUSPENDED;
         }
         return unit;
      case 1:
         // Rethrows any exception the request raised on the IO thread.
         ResultKt.throwOnFailure(result);
         return unit;
      default:
         // Only labels 0 and 1 are valid resume points.
         throw new IllegalStateException(NetUtils.decodeString("", ""));
      }
   }
}
