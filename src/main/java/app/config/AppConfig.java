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
