package app.config;

import static app.strings.NetUtils.decodeString;

public final class ThemeConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new NetConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

}
