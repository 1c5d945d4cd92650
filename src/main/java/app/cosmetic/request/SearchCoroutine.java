/*
 * Runs the search by barcode as a suspend lambda. On first entry it switches to the IO dispatcher
 * and runs a SearchRequest there with the same barcode and callback. It finishes once that block
 * completes, and label records whether it is starting or resuming.
 */
package app.cosmetic.request;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.callbacks.ScanCosmeticCallback;
import app.strings.NetUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

@DebugMetadata(
   c = "face.yoga.exercise.massage.skincare.http.impl.CosmeticRequest$searchByBarcode$1",
   f = "CosmeticRequest.kt",
   l = {306},
   m = "invokeSuspend"
)
public final class SearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Resume point: 0 before the IO switch, 1 after it.
   public int label;
   public final String barcode;
   public final ScanCosmeticCallback callback;

   public SearchCoroutine(String barcode, ScanCosmeticCallback callback, Continuation continuation) {
      // Arity 2 matches Function2's scope and continuation arguments.
      super(2, continuation);
      this.barcode = barcode;
      this.callback = callback;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // Each start gets a fresh instance bound to the caller's continuation, so label state is
      // never shared between runs.
      return (Continuation)(new SearchCoroutine(this.barcode, this.callback, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // The scope argument is ignored, and the body starts with Unit as its input.
      return ((SearchCoroutine)(Object)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);
         CoroutineDispatcher context = Dispatchers.getIO();
         String barcode = this.barcode;
         ScanCosmeticCallback callback = this.callback;
         SearchRequest request = new SearchRequest(barcode, callback, null);
         // Set before withContext, so resuming this continuation later enters case 1 instead of
         // searching again.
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
