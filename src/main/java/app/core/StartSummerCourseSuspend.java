/*
 * Coroutine body that marks one fixed key as sent and then finishes, sending no event itself.
 * state is 0 before the call and 1 while markEventSent is suspended. On resume, case 1 only checks
 * the result for failure and returns Unit.
 */
package app.core;

import android.content.Context;

import app.context.AppContextHolder;
import app.strings.StringCodec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$startSummerCourse$1",
   f = "AppCoreEventUtils.kt",
   l = {145},
   m = "invokeSuspend"
)
public final class StartSummerCourseSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   // Only 0 and 1 are valid; any other value reaches the default case and throws.
   public int state;

   public StartSummerCourseSuspend(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A new instance with state 0 for each launch; the value argument is not used.
      return (Continuation<Unit>) (Continuation) new StartSummerCourseSuspend(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StartSummerCourseSuspend) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String key;
      switch (this.state) {
         case 0:
            ResultKt.throwOnFailure(result);
            key = StringCodec.decode("", "");
            Context context = AppContextHolder.getContext();
            this.state = 1;
            // The returned value is ignored unless it is the suspend marker. In that case
            // invokeSuspend returns the marker and runs again in state 1 when the call completes.
            if (AppCoreEventUtils.markEventSent(context, key, this) == suspended) {
               return suspended;
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException(StringCodec.decode("", ""));
      }

      return Unit.INSTANCE;
   }
}
