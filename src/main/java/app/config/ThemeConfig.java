package app.config;

import static app.strings.NetUtils.decodeString;

public final class ThemeConfig extends BaseConfig {

   public final static kotlin.Lazy instance
           = kotlin.LazyKt.lazy(new NetConfigFactory());

   @Override
   public final String getKey() {
      return decodeString("", "");
   }

   public static ThemeConfig getInstance() {
      return (ThemeConfig) instance.getValue();
   }

   /** Whether the remote setting picks the dark style of the purchase pages. */
   public final boolean isDarkTheme() {
      return app.analytics.AdConfig2.getOrComputeCache(this).equals(decodeString("", ""));
   }

}
