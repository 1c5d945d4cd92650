package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity;

import app.core.ReminderScheduler;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;

@Le.e_2(
   c = "face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity$jumpToActionActivity$1",
   f = "CourseLoadingActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class JumpToActionCoroutine extends Le.i_2 implements Se.p_2 {
   public final CourseLoadingActivity activity;

   public JumpToActionCoroutine(CourseLoadingActivity activity, Je.f_2<? super JumpToActionCoroutine> continuation) {
      super(2, (Je.f_2)continuation);
      this.activity = activity;
   }

   @Override
   public final Je.f_2<Fe.q_2> create(Object value, Je.f_2<?> continuation) {
      return (Je.f_2<Fe.q_2>)(Je.f_2)new JumpToActionCoroutine(this.activity, (Je.f_2)continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((JumpToActionCoroutine)(Object)this.create((df.D_2)scope, (Je.f_2)continuation)).invokeSuspend(Fe.q_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Fe.k.b(result);
      String key = NetUtils.decode("", "");
      long currentTimeMillis = System.currentTimeMillis();
      Long timestamp = new Long(currentTimeMillis);
      CourseLoadingActivity activity = this.activity;
      SettingsPrefs.putLongAndNotify(activity, key, timestamp);
      ReminderScheduler.getInstance();
      ReminderScheduler.rescheduleReminders(activity);
      return Fe.q_2.a;
   }
}
