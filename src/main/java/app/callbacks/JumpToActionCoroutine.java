/*
 * Coroutine body for CourseLoadingActivity: it stores the current time in settings under a key and
 * then reschedules reminders for the activity. It has no suspension points, so invokeSuspend
 * completes in one pass and returns Unit.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity;

import app.core.ReminderScheduler;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity$jumpToActionActivity$1",
   f = "CourseLoadingActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class JumpToActionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final CourseLoadingActivity activity;

   public JumpToActionCoroutine(CourseLoadingActivity activity, kotlin.coroutines.Continuation<? super JumpToActionCoroutine> continuation) {
      super(2, (kotlin.coroutines.Continuation)continuation);
      this.activity = activity;
   }

   @Override
   public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
      // Each launch gets a fresh instance bound to the same activity and the given continuation.
      return (kotlin.coroutines.Continuation<kotlin.Unit>)(kotlin.coroutines.Continuation)new JumpToActionCoroutine(this.activity, (kotlin.coroutines.Continuation)continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // invoke builds an instance through create and starts its body at once with Unit as the
      // initial result.
      return ((JumpToActionCoroutine)(Object)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result holds a failure, before any setting is written.
      kotlin.ResultKt.throwOnFailure(result);
      String key = NetUtils.decode("", "");
      long currentTimeMillis = System.currentTimeMillis();
      Long timestamp = new Long(currentTimeMillis);
      CourseLoadingActivity activity = this.activity;
      // The timestamp is boxed as a Long for putLongAndNotify. Reminders are rescheduled only
      // after the write, using the same activity as context.
      SettingsPrefs.putLongAndNotify(activity, key, timestamp);
      ReminderScheduler.getInstance();
      ReminderScheduler.rescheduleReminders(activity);
      return kotlin.Unit.INSTANCE;
   }
}
