/*
 * Coroutine body that maps a timestamp and an event id to one event name, then sends that event
 * once. It checks a key formed from the name and returns if the key is marked; otherwise it sends
 * the event and marks the key. Both inputs are fixed at construction and copied into each new
 * instance by create. savedEvent, savedKey and state carry the progress across the suspend in the
 * lookup.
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
   c = "face.yoga.exercise.massage.skincare.utils.AppCoreEventUtils$startNewUserFirstWorkout$1",
   f = "AppCoreEventUtils.kt",
   l = {270, 275},
   m = "invokeSuspend"
)
public final class StartNewUserFirstWorkoutSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   public String savedEvent;
   public String savedKey;
   public int state;
   // Fixed per instance. create passes both values on, so every launch maps the same inputs.
   public final long savedTimestamp;
   public final int savedEventId;

   public StartNewUserFirstWorkoutSuspend(long savedTimestamp, int savedEventId, Continuation<? super StartNewUserFirstWorkoutSuspend> completion) {
      super(2, (Continuation) completion);
      this.savedTimestamp = savedTimestamp;
      this.savedEventId = savedEventId;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new StartNewUserFirstWorkoutSuspend(this.savedTimestamp, this.savedEventId, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((StartNewUserFirstWorkoutSuspend) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
         .invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      String key;
      String event;
      switch (this.state) {
         case 0:
            ResultKt.throwOnFailure(result);
            // The timestamp is checked first: 1290 and 1291 each pick their own event whatever the
            // id. Only other timestamps reach the id switch, where ids listed together share one
            // event. For example, timestamp 5 with id 1120 takes the same branch as 1112.
            long timestamp = this.savedTimestamp;
            if (timestamp == 1290L) {
               event = StringCodec.decode("", "");
            } else if (timestamp == 1291L) {
               event = StringCodec.decode("", "");
            } else {
               switch (this.savedEventId) {
                  case 1111:
                     event = StringCodec.decode("", "");
                     break;
                  case 1112:
                  case 1117:
                  case 1118:
                  case 1120:
                  case 1121:
                  case 1122:
                  case 1124:
                  case 1125:
                  case 1126:
                  case 1127:
                     event = StringCodec.decode("", "");
                     break;
                  case 1114:
                     event = StringCodec.decode("", "");
                     break;
                  case 1129:
                  case 1130:
                  case 1131:
                  case 1132:
                  case 1133:
                     event = StringCodec.decode("", "");
                     break;
                  default:
                     // Unlisted ids give the empty name. The length check below then ends the
                     // coroutine with no lookup, send or mark.
                     event = "";
               }
            }

            if (event.length() == 0) {
               return Unit.INSTANCE;
            } else {
               // Example: an event name e gives the key "fkey_e", so each event has its own
               // once-only flag.
               key = "fkey_".concat(event);
               Context context = AppContextHolder.getContext();
               this.savedEvent = event;
               this.savedKey = key;
               this.state = 1;
               result = AppCoreEventUtils.hasSentEvent(context, key, this);
               if (result == suspended) {
                  return suspended;
               }
               break;
            }
         case 1:
            key = this.savedKey;
            event = this.savedEvent;
            ResultKt.throwOnFailure(result);
            break;
         case 2:
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(StringCodec.decode("", ""));
      }

      // true means the event was already sent, so nothing more happens. Otherwise the event is
      // sent and only then its key is marked, with state 2 so that a resume just returns Unit.
      if ((Boolean) result) {
         return Unit.INSTANCE;
      } else {
         AppCoreEventUtils.sendCoreEventThrottled(AppCoreEventUtils.INSTANCE, AppContextHolder.getContext(), event);
         Context context = AppContextHolder.getContext();
         // Cleared before the last suspend, because the send has already used them and
         // markEventSent receives key directly.
         this.savedEvent = null;
         this.savedKey = null;
         this.state = 2;
         return AppCoreEventUtils.markEventSent(context, key, this) == suspended ? suspended : Unit.INSTANCE;
      }
   }
}
