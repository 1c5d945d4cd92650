package app.config;

import static app.strings.NetUtils.decodeString;

public final class AppConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new AppConfigHolderFactory());

   
   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   public static final class Holder {
      public static AppConfig getInstance() {
         return (AppConfig) instance.getValue();
      }
   }

}
