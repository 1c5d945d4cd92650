/*
 * kind picks the behavior. Kind 0 removes ad items from a PlanActivity when the Boolean result is
 * true and the subscription check passes. Any other kind posts a ShowFragEvent on the default
 * EventBus, whatever the argument.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.PlanActivity;

import app.subscription.SubscriptionChecker;
import app.events.ShowFragEvent;

public final class PlanCallback implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final Object owner;

   public PlanCallback(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      Object owner = this.owner;
      switch(this.kind) {
      case 0: {
         Boolean result = (Boolean)value;
         int defaultFlag = PlanActivity.defaultValue;
         // owner is cast only inside this branch, so for kind 0 it must be a PlanActivity, and for
         // other kinds it may be anything.
         if(result) {
            PlanActivity activity = (PlanActivity)owner;
            if(SubscriptionChecker.check(activity)) {
               activity.removeAdItems(true);
            }
         }

         return kotlin.Unit.INSTANCE;
      }
      default:
         org.greenrobot.eventbus.EventBus.getDefault().post(new ShowFragEvent());
         return kotlin.Unit.INSTANCE;
      }
   }
}
