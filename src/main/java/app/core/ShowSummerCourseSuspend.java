/*
 * Coroutine body run as a resumable state machine. It sends one event and marks a key as sent. It
 * then looks up two other keys in turn and sends a matching event for each one already marked.
 * state records which suspending call is pending, and on resume the result parameter carries that
 * call's value.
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
   c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$showSummerCourse$1",
   f = "AppCoreEventUtils.kt",
   l = {126, 129, 134},
   m = "invokeSuspend"
)
public final class ShowSummerCourseSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   // 0 before the start; 1, 2 and 3 mean waiting on markEventSent, the first hasSentEvent and the
   // second hasSentEvent.
   public int state;

   public ShowSummerCourseSuspend(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each launch gets a fresh instance with state 0, and the value argument is not kept.
      return (Continuation<Unit>) (Continuation) new ShowSummerCourseSuspend(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ShowSummerCourseSuspend) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String key;
      Context context;
      // each labelled block is left when the coroutine resumes past it
      secondCheck: {
         firstCheck: {
            switch (this.state) {
               case 0:
                  // throwOnFailure rethrows a failure delivered to the coroutine, which ends it at
                  // that point.
                  ResultKt.throwOnFailure(result);
                  AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), StringCodec.decode("", ""));
                  key = StringCodec.decode("", "");
                  context = AppContextHolder.getContext();
                  this.state = 1;
                  // The value markEventSent returns is ignored unless it is the suspend marker. On
                  // resume, state 1 goes straight to the first lookup.
                  if (AppCoreEventUtils.markEventSent(context, key, this) == suspended) {
                     return suspended;
                  }
                  break;
               case 1:
                  ResultKt.throwOnFailure(result);
                  break;
               case 2:
                  ResultKt.throwOnFailure(result);
                  break firstCheck;
               case 3:
                  ResultKt.throwOnFailure(result);
                  break secondCheck;
               default:
                  throw new IllegalStateException(StringCodec.decode("", ""));
            }

            context = AppContextHolder.getContext();
            key = StringCodec.decode("", "");
            this.state = 2;
            result = AppCoreEventUtils.hasSentEvent(context, key, this);
            if (result == suspended) {
               return suspended;
            }
         }

         // The first lookup's Boolean, either just returned or delivered on resume in state 2.
         if ((Boolean) result) {
            AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), StringCodec.decode("", ""));
         }

         context = AppContextHolder.getContext();
         key = StringCodec.decode("", "");
         this.state = 3;
         result = AppCoreEventUtils.hasSentEvent(context, key, this);
         if (result == suspended) {
            return suspended;
         }
      }

      // The second lookup's Boolean, either returned by the call or delivered on resume in state
      // 3. After this the coroutine completes with Unit.
      if ((Boolean) result) {
         AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), StringCodec.decode("", ""));
      }

      return Unit.INSTANCE;
   }
}
