/*
 * Coroutine body that sends an event only once. It asks whether a fixed key is marked as sent and
 * returns if so. Otherwise it sends the event and then marks the key. state and savedKey carry the
 * progress across the two suspending calls.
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
   c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$startNewUserAllFirstWorkout$1",
   f = "AppCoreEventUtils.kt",
   l = {315, 319},
   m = "invokeSuspend"
)
public final class StartNewUserAllFirstWorkoutSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the key across the suspend in the lookup, because locals are lost when invokeSuspend
   // returns the suspend marker.
   public String savedKey;
   public int state;

   public StartNewUserAllFirstWorkoutSuspend(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new StartNewUserAllFirstWorkoutSuspend(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StartNewUserAllFirstWorkoutSuspend) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
         .invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String key;
      // State 0 starts the work, state 1 resumes with the lookup's Boolean, and state 2 resumes
      // after marking and only finishes.
      switch (this.state) {
         case 0:
            ResultKt.throwOnFailure(result);
            key = StringCodec.decode("", "");
            Context context = AppContextHolder.getContext();
            this.savedKey = key;
            this.state = 1;
            result = AppCoreEventUtils.hasSentEvent(context, key, this);
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            key = this.savedKey;
            ResultKt.throwOnFailure(result);
            break;
         case 2:
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(StringCodec.decode("", ""));
      }

      // The key is marked only after the send call has returned.
      if ((Boolean) result) {
         return Unit.INSTANCE;
      } else {
         AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), StringCodec.decode("", ""));
         Context context = AppContextHolder.getContext();
         // Cleared before the final suspend, since the key is passed directly to markEventSent and
         // is not read again.
         this.savedKey = null;
         this.state = 2;
         return AppCoreEventUtils.markEventSent(context, key, this) == suspended ? suspended : Unit.INSTANCE;
      }
   }
}
