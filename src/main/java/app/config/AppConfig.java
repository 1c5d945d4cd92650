package app.config;

import static app.strings.NetUtils.decodeString;

public final class AppConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new AppConfigHolderFactory());

   /** Extra logging of the sync and backup steps. */
   public static boolean debug = false;

   /** Set once a signed-in user's sync has started: its steps are logged. */
   public static boolean debugEnabled = false;

   /** Logging of the backup transfers. */
   public static boolean logEnabled = false;

   
   /**
    * Records the like (1), dislike (0) or neither (2) given to action actionId of workout
    * workoutId, replacing the one given before.
    */
   public static void updateLikeState(int actionId, long workoutId, int type) {
      java.util.List<app.dislike.Dislike> dislikes =
              face.yoga.exercise.massage.skincare.like.DislikePref.INSTANCE.getDislikes();
      app.dislike.Dislike record = null;
      for (app.dislike.Dislike dislike : dislikes) {
         if (dislike.workoutId == workoutId && dislike.actionId == actionId) {
            record = dislike;
            break;
         }
      }
      if (record == null) {
         record = new app.dislike.Dislike();
         record.workoutId = workoutId;
         record.actionId = actionId;
         dislikes.add(record);
      }
      record.type = type;
      record.time = System.currentTimeMillis();
   }

   public static void saveFeedback(int actionId, long workoutId, int type) {
      updateLikeState(actionId, workoutId, type);
   }

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   public static AppConfig getInstance() {
      return Holder.getInstance();
   }

   public static final class Holder {
      public static AppConfig getInstance() {
         return (AppConfig) instance.getValue();
      }
   }

}
